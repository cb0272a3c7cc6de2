package com.nma.util;

import android.content.Context;

import com.nma.util.common.Constants;
import com.nma.util.common.LogUtil;
import com.nma.util.common.Tool;
import com.telvarix.TextEncoding;

import org.json.JSONObject;

/**
 * The app's two config assets, read by load and kept in memory.
 */
public final class ConfigStore {
    private static JSONObject billingJson;
    private static JSONObject configJson;

    /**
     * Each call rereads both assets. One that fails to read or parse becomes null without touching
     * the other.
     */
    public static void load(Context context) {
        billingJson = readJson(context, Constants.BILLING_ASSET);
        configJson = readJson(context, Constants.CONFIG_ASSET);
    }

    /** Null when the asset is absent or not a JSON object. */
    private static JSONObject readJson(Context context, String assetName) {
        // Read as UTF-8. A missing asset gives null here; a parse failure is logged below.
        String text = Tool.getStringByAssetName(context, assetName, TextEncoding.UTF8);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            LogUtil.e("解析配置失败:" + assetName + " " + e);
            return null;
        }
    }

    /**
     * Null until load has run, or when the asset was bad.
     */
    public static JSONObject getBillingJson() {
        return billingJson;
    }

    public static JSONObject getConfigJson() {
        return configJson;
    }
}
