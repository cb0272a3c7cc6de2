/*
 * Sits between an ad adapter and the developer's listener, passing every callback on when that
 * listener is not null. A show is first reported to the ad server; if the report fails, it is
 * saved in AdCacheStore. When a reward or full video loads, the hook writes controller.adInstance
 * into the controller's adsByKey and adKeys before telling the developer. That makes this hook and
 * HbAdController share those collections. The action and extras passed to the constructor are not
 * stored.
 */
package com.hb.adsdk.core;

import android.app.Activity;

import com.hb.adsdk.support.AdCacheStore;
import com.hb.api.HbAdType;
import com.hb.net.AdApi;
import com.hb.net.callback.ResultCallback;
import com.hb.net.model.ad.HbAdEntryAb;
import com.hb.net.model.event.AdEventReport;
import com.hb.net.model.event.ReportResult;
import com.hb.net.model.platform.AdPlatformInfo;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;

import java.util.Map;

/**
 * The listener every adapter reports to. It passes each callback on to the developer's listener,
 * keeps a loaded video for a later showAd, and reports each show to the ad server.
 */
public class HbAdEventHook implements IHbAdListener {

    private Activity activity;

    private HbAdType adType;

    private String adKey;

    /**
     * Supplies the entry id, placement and platform info for each show report, so onAdShown needs
     * it to be non-null.
     */
    private HbAdEntryAb entry;

    /**
     * May be null; every callback checks it before forwarding.
     */
    private IHbAdListener listener;

    /**
     * Used only when a video loads, to keep the loaded instance in this controller's collections.
     */
    private HbAdController controller;

    private String slotId;

    public HbAdEventHook(Activity activity, HbAdType adType, String adKey, HbAdEntryAb entry,
                         IHbAdListener listener, HbAdController controller, int action,
                         Map<String, String> extras, String slotId) {
        this.activity = activity;
        this.adType = adType;
        this.adKey = adKey;
        this.entry = entry;
        this.listener = listener;
        this.controller = controller;
        this.slotId = slotId;
    }

    @Override
    public void onAdShown() {
        // The show report is started before the developer's callback runs; the report itself
        // completes later in its own callback.
        reportShow();
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onAdFailed(HbAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdLoadSuccess() {
        // A loaded video is kept first, so a showAd from the developer's callback already finds it.
        if (adType == HbAdType.REWARDVIDEO || adType == HbAdType.FULLVIDEO) {
            // For example, adKey "reward_revive" with slotId "s1" gives the key
            // "reward_revive_s1".
            String key = adKey + "_" + slotId;
            controller.adsByKey.put(key, controller.adInstance);
            controller.adKeys.add(key);
        }
        if (listener != null) {
            listener.onAdLoadSuccess();
        }
    }

    @Override
    public void onAwardVerify() {
        if (listener != null) {
            listener.onAwardVerify();
        }
    }

    /**
     * Reports the show; when the report fails it is kept in AdCacheStore and sent again later.
     */
    private void reportShow() {
        // Final so the report callback below can read it; it is captured when the ad is shown, not
        // when the reply arrives.
        final AdPlatformInfo platformInfo = entry.getPlatformInfo();
        AdEventReport report = new AdEventReport();
        report.setEntryId(entry.getEntryId());
        // Sent as the string "1", while the cached copy below stores the int 1.
        report.setShowCount("1");
        report.setAction(AdActionType.ON_AD_SHOW.getCode());
        report.setPlacement(entry.getPlacement());
        report.setKey(adKey);
        report.setPlatformInfo(platformInfo);
        AdApi.reportEvent(activity, report, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                ReportResult result = (ReportResult) data;
                // AdApi passes null when the request or parsing failed, so a failed request and a
                // reply marked unsuccessful are both saved for a later send.
                if (result == null || !result.isSuccess()) {
                    AdCacheEntry cacheEntry = new AdCacheEntry();
                    cacheEntry.entryId = entry.getEntryId();
                    cacheEntry.showCount = 1;
                    cacheEntry.placement = entry.getPlacement();
                    cacheEntry.key = adKey;
                    cacheEntry.mediaId = platformInfo.getMediaId();
                    cacheEntry.slotId = platformInfo.getSlotId();
                    cacheEntry.source = platformInfo.getSource();
                    cacheEntry.adUnitId = platformInfo.getAdUnitId();
                    AdCacheStore.save(activity, cacheEntry);
                }
            }
        });
    }
}
