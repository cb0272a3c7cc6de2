package com.hb.adsdk.core;

import android.os.Build;

import com.prirarel.Ut;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device parameters sent with every ad request, and which ad platforms this build holds.
 */
public class HbAdEntryMgr {

    public static JSONObject getCommonParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("os", "android");
            params.put("osVersion", Build.VERSION.RELEASE);
            params.put("sdkInt", Build.VERSION.SDK_INT);
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * A platform is available when its entry class (class name + "Entry") is present.
     */
    public static boolean isPlatformAvailable(String className) {
        // This uses this class's loader, not the activity's. For example, "Uc" is looked for as
        // "UcEntry". A null from Ut.getCls counts as absent.
        return Ut.getCls(HbAdEntryMgr.class.getClassLoader(), className + "Entry") != null;
    }
}
