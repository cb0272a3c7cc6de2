package com.hb.adsdk.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.hb.adsdk.support.AdCacheStore;
import com.hb.api.HbAdType;

import java.util.HashMap;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;

/** Jobs 17-19: controller -> ad server -> AdFactory -> UC adapter -> NGA -> hook -> listener. */
@RunWith(RobolectricTestRunner.class)
public class HbAdControllerShowTest extends AdTestBase {

    @Test
    public void bannerShownInContainerAndReported() throws Exception {
        controller(HbAdType.BANNER).showAd("bn");
        TestSupport.awaitRequests();
        assertEquals(asList("shown"), events);
        // The ad view sits one level down: the container holds a wrapper, and the wrapper's first
        // child is the 320x50 banner.
        View banner = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals(320, banner.getLayoutParams().width);
        assertEquals(50, banner.getLayoutParams().height);
        // the show report was taken, so nothing is kept for a resend
        assertEquals(0, AdCacheStore.getAll(activity).size());
    }

    @Test
    public void interstitialAndSplashShown() throws Exception {
        // Each showAd is awaited before the next so each type's request completes on its own.
        controller(HbAdType.INTERSTIAL).showAd("in");
        TestSupport.awaitRequests();
        controller(HbAdType.SPLASH).showAd("sp");
        TestSupport.awaitRequests();
        assertEquals(asList("shown", "shown"), events);
    }

    @Test
    public void rewardVideoLoadedThenShownFromKeptInstance() throws Exception {
        // Reward video is loaded first and shown later from the instance kept in adsByKey.
        HbAdController c = controller(HbAdType.REWARDVIDEO);
        c.loadAd("rv");
        TestSupport.awaitRequests();
        // kept under adKey + "_" + slot id ("uc_" + adKey from the server)
        assertSame(c.adInstance, c.adsByKey.get("rv_uc_rv"));
        c.showAd("rv");
        // played at once by the kept instance, with no new ad request
        assertEquals(asList("loaded", "shown", "award", "close"), events);
    }

    @Test
    public void videoReloadThatDoesNotLoadIsNotShown() throws Exception {
        for (HbAdType type : new HbAdType[] {HbAdType.REWARDVIDEO, HbAdType.FULLVIDEO}) {
            HbAdController c = controller(type);
            c.loadAd("rl");
            TestSupport.awaitRequests();
            // the kept instance loads again and the SDK refuses (empty slot): nothing is ready
            c.adInstance.load(activity, container, "", new JSONObject(), listener);
            events.clear();
            c.showAd("rl");
            // A kept instance whose last load failed reports -1 instead of playing.
            assertEquals(asList("failed -1"), events);
        }
    }

    @Test
    public void loadAndShowOnAdapterWithoutSyncFails109() throws Exception {
        // The banner adapter has no synchronous load-and-show path, so loadAndShowAd ends in 109.
        controller(HbAdType.BANNER).loadAndShowAd("ls", new HashMap<String, String>());
        TestSupport.awaitRequests();
        assertEquals(asList("failed 109"), events);
    }
}
