/*
 * Offers three log levels under one fixed tag; String.valueOf writes a null message as "null"
 * rather than throwing.
 */
package com.sylerio.qq;

import android.util.Log;

public class LogUtil2 {

	private static final String tag = "sylerio";

	public static void info(String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
