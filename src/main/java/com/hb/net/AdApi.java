/*
 * Both methods follow the same path. The model is turned into a JSON body and POSTed with HttpUtil
 * to a fixed address in AdConstants, and the reply string is parsed by the model's fromJson. The
 * parsed object goes to the ResultCallback, which callers cast to AdResponse or ReportResult. The
 * context argument is not used.
 */
package com.hb.net;

import android.content.Context;

import com.hb.net.callback.ResultCallback;
import com.hb.net.model.ad.AdRequest;
import com.hb.net.model.ad.AdResponse;
import com.hb.net.model.event.AdEventReport;
import com.hb.net.model.event.ReportResult;
import com.sylerio.qq.HttpUtil;
import com.sylerio.qq.ResponseCallback;

import org.json.JSONException;

/**
 * Calls to the ad server. Each callback runs on the main thread with the parsed reply, or with
 * null when the request failed or the reply could not be read.
 */
public class AdApi {

    public static void requestAd(Context context, AdRequest request, final ResultCallback callback) {
        String body;
        try {
            body = request.toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // If the body cannot be built, no request is sent and the caller gets null right away,
            // on the calling thread, just as if the request had failed.
            callback.onResult(null);
            return;
        }
        HttpUtil.post(AdConstants.AD_REQUEST_URL, body, true, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                // Whatever AdResponse.fromJson returns for the reply string goes to the callback
                // unchanged.
                callback.onResult(AdResponse.fromJson(result));
            }
        });
    }

    public static void reportEvent(Context context, AdEventReport report, final ResultCallback callback) {
        String body;
        try {
            body = report.toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(null);
            return;
        }
        HttpUtil.post(AdConstants.AD_EVENT_URL, body, true, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                // HbAdEventHook casts this back to ReportResult, and treats null or a result that
                // is not a success as a failed report.
                callback.onResult(ReportResult.fromJson(result));
            }
        });
    }
}
