package com.prirarel.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

/**
 * Base of the banner adapters. A banner loads when it shows, so load() does nothing and
 * isReady() is always true.
 */
public abstract class BaseHbBanner implements IHbAd
{
	/**
	 * Empty because show does the loading for a banner.
	 */
	@Override public void load( Activity activity, ViewGroup container, String adId, JSONObject extra,
		IHbAdListener listener )
	{
	}

	/**
	 * Always true, so a caller never waits on load before show.
	 */
	@Override public boolean isReady()
	{
		return true;
	}
}
