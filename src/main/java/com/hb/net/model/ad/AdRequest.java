package com.hb.net.model.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of an ad request: the ad type code, the developer's ad key and the common parameters.
 */
public class AdRequest {

    private int adType;

    private String adKey;

    private JSONObject commonParams;

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setCommonParams(JSONObject commonParams) {
        this.commonParams = commonParams;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // adType is 0 if never set, a code that no HbAdType uses (they use 1 to 6).
        json.put("adType", adType);
        json.put("adKey", adKey);
        // org.json drops a key whose value is null, so an unset adKey or commonParams is left out.
        json.put("commonParams", commonParams);
        return json;
    }
}
