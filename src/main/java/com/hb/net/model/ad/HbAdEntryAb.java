/*
 * Builds the server's chosen ad from a JSON object and exposes it read-only; AdResponse.fromJson
 * calls fromJson for its "entry" member, and the nested platform object goes on to
 * AdPlatformInfo.fromJson.
 */
package com.hb.net.model.ad;

import com.hb.net.model.platform.AdPlatformInfo;

import org.json.JSONObject;

/**
 * The ad the server picked: its entry id, placement and the platform that shows it.
 */
public class HbAdEntryAb {

    private String entryId;

    private String placement;

    private AdPlatformInfo platformInfo;

    public String getEntryId() {
        return entryId;
    }

    public String getPlacement() {
        return placement;
    }

    public AdPlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    /**
     * Missing keys give empty strings, not null; platformInfo stays null when the object has no
     * such member.
     */
    public static HbAdEntryAb fromJson(JSONObject json) {
        HbAdEntryAb entry = new HbAdEntryAb();
        entry.entryId = json.optString("entryId");
        entry.placement = json.optString("placement");
        JSONObject platformInfo = json.optJSONObject("platformInfo");
        if (platformInfo != null) {
            entry.platformInfo = AdPlatformInfo.fromJson(platformInfo);
        }
        return entry;
    }
}
