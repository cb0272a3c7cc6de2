/*
 * One platform ad's contract: load and show take the same Activity, container, ad id, JSON extras
 * and listener, isReady tells whether show can run now, and the on-methods forward the host
 * Activity's lifecycle. For banners, BaseHbBanner leaves load empty and isReady true, so show
 * alone has to bring the ad up.
 */
package com.prirarel.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * One ad of one platform: load, show, and the lifecycle forwards of its Activity.
 */
public interface IHbAd
{
	void load( Activity activity, ViewGroup container, String adId, JSONObject extra, IHbAdListener listener );

	void show( Activity activity, ViewGroup container, String adId, JSONObject extra, IHbAdListener listener );

	boolean isReady();

	void setVisibility( boolean visible );

	void onDestroy( Activity activity );

	void onNewIntent( Activity activity, Intent intent );

	void onConfigurationChanged( Activity activity, Configuration newConfig );

	void onSaveInstanceState( Activity activity, Bundle outState );

	void onPause( Activity activity );

	void onResume( Activity activity );

	void onStop( Activity activity );

	void onRestart( Activity activity );

	void onStart( Activity activity );
}
