package com.nma.util.common;

import android.content.Context;

/**
 * Names of the assets and prefs file the pay code reads; they must match the files they name.
 */
public final class Constants {
    public static final String KEY_CODE = "code";
    public static final String KEY_PRICE = "price";
    public static final String KEY_USE = "use";

    /** Prefs file for the config the server sends (use, timeLimit, payPopup). */
    public static final String PREFS_NAME = "nma_pay_config";
    /**
     * MODE_PRIVATE keeps the prefs file to this app.
     */
    public static final int PREFS_MODE = Context.MODE_PRIVATE;

    /** Asset mapping an operator ("yd", "lt", "dx", "unknow") to its default pay type. */
    public static final String PAY_TYPE_ASSET = "paytype_default";
    /** The app's billing config: appid, paycode, payParam. */
    public static final String BILLING_ASSET = "marsiap";
    /** The app's SDK config with its paytype list. */
    public static final String CONFIG_ASSET = "payconfig";
}
