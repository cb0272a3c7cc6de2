/*
 * Reads the UC game ID stored under uc_game_id through ConfigStore, giving "" when none is stored
 * and null without a context.
 */
package com.brimeza.uc;

import android.content.Context;

import com.sylerio.qq.ConfigStore;

public class GameIdStore {
    public static final String gameIdKey = "uc_game_id";

    public static String getGameId(Context context) {
        if (context != null) {
            return ConfigStore.getString(context, gameIdKey, "");
        }
        return null;
    }
}
