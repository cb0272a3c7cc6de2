package com.hb.adsdk.support;

import android.app.Activity;

import com.hb.api.HbAdType;
import com.prirarel.ad.IHbAd;

/**
 * Makes the adapter for a platform and an ad type: the platform's class name plus a suffix per
 * type, e.g. com.prirarel.adapter.uc.Uc + Banner.
 */
public class AdFactory {

    public static String getAdClassName(String platformClassName, HbAdType adType) {
        String suffix;
        switch (adType) {
            case BANNER:
                suffix = "Banner";
                break;
            // The suffix keeps the enum's spelling, so adapter class names must use it too.
            case INTERSTIAL:
                suffix = "Interstial";
                break;
            case SPLASH:
                suffix = "Splash";
                break;
            case REWARDVIDEO:
                suffix = "RewardVideo";
                break;
            // FULLVIDEO maps to "Video", not "FullVideo".
            case FULLVIDEO:
                suffix = "Video";
                break;
            case FEED:
            // Any type not listed falls back to Feed.
            default:
                suffix = "Feed";
                break;
        }
        return platformClassName + suffix;
    }

    /**
     * Throws when the adapter class is missing or cannot be made.
     */
    public static IHbAd createAd(Activity activity, String platformClassName, HbAdType adType) throws Exception {
        // The class is initialised with the activity's loader. Class.forName throws if the class
        // is absent, the cast throws if it is not an IHbAd, and newInstance needs an accessible
        // no-argument constructor.
        Class<?> clz = Class.forName(getAdClassName(platformClassName, adType), true, activity.getClassLoader());
        return (IHbAd) clz.getDeclaredConstructor().newInstance();
    }
}
