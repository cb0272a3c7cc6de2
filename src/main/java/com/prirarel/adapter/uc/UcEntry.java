package com.prirarel.adapter.uc;

import android.app.Activity;

/**
 * Entry of the UC ad platform; its presence marks the platform as available.
 */
public class UcEntry
{
	/**
	 * Runs the adapter's set-up on the UI thread, where the NGA controllers must be made.
	 */
	public static void adInit( Activity activity, Runnable runnable )
	{
		// The runnable runs at once when already on the UI thread; otherwise it is posted.
		activity.runOnUiThread( runnable );
	}
}
