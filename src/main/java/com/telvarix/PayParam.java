package com.telvarix;

/**
 * A pay SDK's app id and key from the billing config's payParam.
 */
public final class PayParam {
    /**
     * Both stay null until filled from payParam.
     */
    public String appId;
    public String appKey;
}
