package com.hb.api;

/**
 * Ad types, each with the code the ad server knows it by.
 */
public enum HbAdType {
    /**
     * The codes do not follow declaration order, so use getAdType and never ordinal().
     */
    FEED(6),
    BANNER(1),
    SPLASH(3),
    FULLVIDEO(4),
    INTERSTIAL(2),
    REWARDVIDEO(5);

    private final int adType;

    HbAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }
}
