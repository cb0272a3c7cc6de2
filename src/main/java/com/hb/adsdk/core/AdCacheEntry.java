package com.hb.adsdk.core;

/**
 * A show record whose report failed; {@link com.hb.adsdk.support.AdCacheStore} keeps it under
 * its id until it is sent again.
 */
public class AdCacheEntry {

    /**
     * AdCacheStore.save sets this field, and the stored key is "entry_" + id. It is 0 until the
     * record is saved.
     */
    public int id;

    public String entryId;

    public int showCount;

    public String placement;

    public String key;

    public String mediaId;

    public String slotId;

    public String source;

    public String adUnitId;
}
