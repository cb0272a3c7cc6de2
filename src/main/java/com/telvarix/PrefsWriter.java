/*
 * Writes one string with commit, so the value is on disk before write returns.
 */
package com.telvarix;

import android.content.Context;

public final class PrefsWriter {

    public static void write(Context context, String name, String key, String value, int mode) {
        context.getSharedPreferences(name, mode).edit().putString(key, value).commit();
    }
}
