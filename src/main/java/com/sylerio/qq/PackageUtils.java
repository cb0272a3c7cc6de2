/*
 * Reads the current orientation and the app's launcher label from the given context.
 */
package com.sylerio.qq;

import android.content.Context;
import android.content.res.Configuration;

public class PackageUtils {

	/**
	 * Square or undefined orientations count as not landscape.
	 */
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The application label as the launcher shows it.
	 */
	public static String getAppLabel(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
