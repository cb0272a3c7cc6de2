/*
 * Keeps failed show records in a private SharedPreferences file. save takes the "last_id" counter,
 * adds one, and commits the counter and the JSON record together. getAll rebuilds every record
 * from the keys that start with the prefix. remove deletes a single record key and leaves the
 * counter alone, so ids keep rising and are not reused. All three methods are synchronized on the
 * class, so within this process the read and write of the counter in save cannot interleave.
 */
package com.hb.adsdk.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.hb.adsdk.core.AdCacheEntry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Show records whose report failed, kept in SharedPreferences until a later report succeeds.
 * Each record is stored as JSON under "entry_" + its id.
 */
public class AdCacheStore {

    private static final String PREFS_NAME = "hb_ad_cache";

    private static final String KEY_PREFIX = "entry_";

    /** The last id given out. */
    private static final String KEY_LAST_ID = "last_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives the record a new id and stores it.
     */
    public static synchronized void save(Context context, AdCacheEntry entry) {
        SharedPreferences sp = prefs(context);
        // For example, a stored counter of 4 gives id 5, and the first save in a fresh file gives
        // id 1. The id is set on the entry even if building the JSON fails below, but then the
        // counter is not advanced.
        entry.id = sp.getInt(KEY_LAST_ID, 0) + 1;
        try {
            JSONObject json = new JSONObject();
            json.put("entryId", entry.entryId);
            json.put("showCount", entry.showCount);
            json.put("placement", entry.placement);
            json.put("key", entry.key);
            json.put("mediaId", entry.mediaId);
            json.put("slotId", entry.slotId);
            json.put("source", entry.source);
            json.put("adUnitId", entry.adUnitId);
            // One commit writes both the counter and the record, synchronously, so neither is
            // stored without the other.
            sp.edit().putInt(KEY_LAST_ID, entry.id).putString(KEY_PREFIX + entry.id, json.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every stored record, keyed by its id.
     */
    public static synchronized SparseArray<AdCacheEntry> getAll(Context context) {
        SparseArray<AdCacheEntry> entries = new SparseArray<>();
        for (Map.Entry<String, ?> item : prefs(context).getAll().entrySet()) {
            // Skips "last_id" and any other key that is not a record.
            if (!item.getKey().startsWith(KEY_PREFIX)) {
                continue;
            }
            try {
                // A value that is not a string or not valid JSON throws; the catch below logs it
                // and skips only that record.
                JSONObject json = new JSONObject((String) item.getValue());
                AdCacheEntry entry = new AdCacheEntry();
                // The id comes from the key's suffix, e.g. "entry_5" gives 5; a suffix that is not
                // a number throws and the record is skipped.
                entry.id = Integer.parseInt(item.getKey().substring(KEY_PREFIX.length()));
                // Missing text fields come back as null, and a missing showCount comes back as 0.
                entry.entryId = json.optString("entryId", null);
                entry.showCount = json.optInt("showCount");
                entry.placement = json.optString("placement", null);
                entry.key = json.optString("key", null);
                entry.mediaId = json.optString("mediaId", null);
                entry.slotId = json.optString("slotId", null);
                entry.source = json.optString("source", null);
                entry.adUnitId = json.optString("adUnitId", null);
                entries.put(entry.id, entry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entries;
    }

    public static synchronized void remove(Context context, AdCacheEntry entry) {
        // Removes only the record; the counter stays, so this id is never given out again.
        prefs(context).edit().remove(KEY_PREFIX + entry.id).commit();
    }
}
