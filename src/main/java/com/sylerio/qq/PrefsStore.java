package com.sylerio.qq;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All of the pay flow's stored values live in one private prefs file.
 */
public class PrefsStore {

	private static final String prefsFileName = "sylerio_pay";

	/**
	 * MODE_PRIVATE keeps the file to this app.
	 */
	private static SharedPreferences getPrefs(Context ctx) {
		return ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
	}

	public static String getString(Context ctx, String key, String def) {
		return getPrefs(ctx).getString(key, def);
	}

	public static void putString(Context ctx, String key, String value) {
		// commit blocks the calling thread until the value is written.
		getPrefs(ctx).edit().putString(key, value).commit();
	}
}
