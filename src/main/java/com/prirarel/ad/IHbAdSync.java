package com.prirarel.ad;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * An ad that loads and shows in one call, with the developer's extras.
 */
public interface IHbAdSync extends IHbAd
{
	/**
	 * extras is a map of strings apart from the JSON extra that load and show take.
	 */
	void loadAndShow( Activity activity, ViewGroup container, String adId, JSONObject extra, IHbAdListener listener,
		Map<String, String> extras );
}
