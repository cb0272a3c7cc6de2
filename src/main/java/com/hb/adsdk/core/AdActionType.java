package com.hb.adsdk.core;

/**
 * Ad events reported to the ad server, with their codes.
 */
public enum AdActionType {
    /**
     * reportShow sends this code as the action.
     */
    ON_AD_SHOW(1);

    private final int code;

    AdActionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
