package com.hb.net.model.ad;

import org.json.JSONObject;

/**
 * Reply to an ad request: its id and, when the server has an ad, the entry.
 */
public class AdResponse {

    private String id;

    private HbAdEntryAb entry;

    public String getId() {
        return id;
    }

    public HbAdEntryAb getEntry() {
        return entry;
    }

    /**
     * The reply parsed, or null when it is null or not the expected JSON.
     */
    public static AdResponse fromJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            AdResponse response = new AdResponse();
            // getString throws when "id" is missing, so such a reply gives null rather than a
            // response with a null id.
            response.id = json.getString("id");
            // The entry is optional: a missing or non-object "entry" leaves getEntry null.
            JSONObject entry = json.optJSONObject("entry");
            if (entry != null) {
                response.entry = HbAdEntryAb.fromJson(entry);
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
