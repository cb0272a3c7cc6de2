/*
 * Collects an ad event's fields through setters and writes them as one JSON object; the platform
 * block is the same AdPlatformInfo shape the ad reply carried, written by its own toJson.
 */
package com.hb.net.model.event;

import com.hb.net.model.platform.AdPlatformInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of an ad event report (for example a show).
 */
public class AdEventReport {

    private String entryId;

    private String showCount;

    private int action;

    private String placement;

    private String key;

    private AdPlatformInfo platformInfo;

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public void setShowCount(String showCount) {
        this.showCount = showCount;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPlatformInfo(AdPlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    /**
     * platformInfo must be set before this call, because its toJson is called directly; action is
     * always written, as 0 when never set, while any other string left null drops its key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("entryId", entryId);
        json.put("showCount", showCount);
        json.put("action", action);
        json.put("placement", placement);
        json.put("key", key);
        json.put("platformInfo", platformInfo.toJson());
        return json;
    }
}
