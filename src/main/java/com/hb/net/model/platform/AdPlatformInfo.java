/*
 * Holds where and how one ad platform shows an ad: fromJson reads it from the server reply, the
 * setters rewrite some fields, and toJson writes it back into event reports. Every field is a
 * plain string, and params is kept as raw JSON text without being parsed here.
 */
package com.hb.net.model.platform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform that shows an ad: the adapter class name prefix, the slot id and the platform's
 * params (a JSON string).
 */
public class AdPlatformInfo {

    private String className;

    private String slotId;

    private String params;

    private String mediaId;

    private String source;

    private String adUnitId;

    public String getClassName() {
        return className;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getParams() {
        return params;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Each field comes from optString, so a missing key becomes an empty string; toJson still
     * writes such values, because it leaves out only null.
     */
    public static AdPlatformInfo fromJson(JSONObject json) {
        AdPlatformInfo info = new AdPlatformInfo();
        info.className = json.optString("className");
        info.slotId = json.optString("slotId");
        info.params = json.optString("params");
        info.mediaId = json.optString("mediaId");
        info.source = json.optString("source");
        info.adUnitId = json.optString("adUnitId");
        return info;
    }

    /**
     * Unset values are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("className", className);
        json.put("slotId", slotId);
        json.put("mediaId", mediaId);
        json.put("source", source);
        json.put("adUnitId", adUnitId);
        // params goes out as a string, so the receiver sees JSON text inside a string value, not a
        // nested object.
        json.put("params", params);
        return json;
    }
}
