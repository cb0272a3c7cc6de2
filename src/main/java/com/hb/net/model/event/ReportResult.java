package com.hb.net.model.event;

import org.json.JSONObject;

/**
 * Reply to an event report; code 0 means the server took it.
 */
public class ReportResult {

    private int code;

    public boolean isSuccess() {
        // Any non-zero code counts as a failure.
        return code == 0;
    }

    /**
     * The reply parsed, or null when it is null or not the expected JSON.
     */
    public static ReportResult fromJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            ReportResult result = new ReportResult();
            // getInt throws when "code" is missing or not a number, so such a reply gives null.
            result.code = new JSONObject(text).getInt("code");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
