package com.hb.net;

/**
 * Ad server addresses and the ad ids used in debug mode.
 */
public class AdConstants {

    // 调试模式下替代开发者 adKey 的广告位 id
    public static final String FEED_AD_ID = "debug_feed";
    /**
     * These replace the developer's adKey in debug mode, one for each ad type.
     */
    public static final String BANNER_AD_ID = "debug_banner";
    public static final String SPLASH_AD_ID = "debug_splash";
    public static final String FULL_VIDEO_AD_ID = "debug_full_video";
    public static final String INTERSTITIAL_AD_ID = "debug_interstitial";
    public static final String REWARD_VIDEO_AD_ID = "debug_reward_video";

    /**
     * Ad requests and event reports use separate paths, which AdApi posts to.
     */
    public static final String AD_REQUEST_URL = "https://ad.example/api/ad/request";
    public static final String AD_EVENT_URL = "https://ad.example/api/ad/event";
}
