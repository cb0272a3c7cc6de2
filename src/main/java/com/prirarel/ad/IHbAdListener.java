/*
 * Receives each ad event; a failure arrives as an HbAdError with a code and a message.
 */
package com.prirarel.ad;

/**
 * The developer's ad callbacks.
 */
public interface IHbAdListener
{
	void onAdShown();

	void onAdFailed( HbAdError error );

	void onAdClose();

	void onAdClicked();

	void onAdLoadSuccess();

	void onAwardVerify();
}
