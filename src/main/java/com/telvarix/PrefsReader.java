/*
 * Reads one string from the named prefs file; def comes back when the key is missing.
 */
package com.telvarix;

import android.content.Context;

public final class PrefsReader {

    public static String read(Context context, String name, String key, String def, int mode) {
        return context.getSharedPreferences(name, mode).getString(key, def);
    }
}
