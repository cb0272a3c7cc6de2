package com.hb.adsdk.support;

import android.util.SparseArray;

import com.hb.net.model.ad.HbAdEntryAb;
import com.hb.net.model.platform.AdPlatformInfo;

/**
 * The latest entry per ad type, in memory.
 */
public class AdEntryStore {

    /**
     * This is static, so it lives with the process and is empty after a restart.
     */
    private static final SparseArray<HbAdEntryAb> entries = new SparseArray<>();

    public static void save(int adType, HbAdEntryAb entry) {
        // A new entry replaces the earlier one of the same type code.
        entries.put(adType, entry);
    }

    /**
     * Platform info of the latest entry of the type, or null when there is none.
     */
    public static AdPlatformInfo getPlatformInfo(int adType) {
        HbAdEntryAb entry = entries.get(adType);
        return entry == null ? null : entry.getPlatformInfo();
    }
}
