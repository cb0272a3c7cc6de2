package com.hb.adsdk.core;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.hb.adsdk.support.AdCacheStore;
import com.hb.api.HbAdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;

/** Job 23: a show report that failed is kept and sent again once the ad server answers. */
@RunWith(RobolectricTestRunner.class)
public class AdReportCacheTest extends AdTestBase {

    @Test
    public void failedShowReportKeptThenSentAndRemoved() throws Exception {
        HbAdController c = controller(HbAdType.INTERSTIAL);
        c.showAd("rc");
        // the ad answer waits on the main looper; the server goes before the show reports
        while (TestSupport.requestRunning()) {
            Thread.sleep(10);
        }
        TestSupport.stopServer();
        try {
            // The show reports fail here. The finally restarts the server even when awaiting
            // throws, so later steps and tests still have it.
            TestSupport.awaitRequests();
        } finally {
            TestSupport.startServer();
        }
        SparseArray<AdCacheEntry> kept = AdCacheStore.getAll(activity);
        assertEquals(1, kept.size());
        assertEquals("entry_rc_2", kept.valueAt(0).entryId);
        // A second show reaches the server again, which sends the kept report and removes it.
        c.showAd("rc");
        TestSupport.awaitRequests();
        assertEquals(0, AdCacheStore.getAll(activity).size());
    }
}
