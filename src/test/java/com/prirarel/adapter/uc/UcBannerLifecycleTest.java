/*
 * Follows one banner through the controller's lifecycle. It is not ready before showing and is
 * ready once the show request completes. setAdVisible(false) sets the container to GONE. destroyAd
 * reports close after shown and empties the container.
 */
package com.prirarel.adapter.uc;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hb.adsdk.core.AdTestBase;
import com.hb.adsdk.core.HbAdController;
import com.hb.api.HbAdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;

/** Job 21: setAdVisible, isAdReady and destroyAd on a banner the controller showed. */
@RunWith(RobolectricTestRunner.class)
public class UcBannerLifecycleTest extends AdTestBase {

    @Test
    public void visibilityReadyAndDestroyOnShownBanner() throws Exception {
        HbAdController c = controller(HbAdType.BANNER);
        assertFalse(c.isAdReady());
        c.showAd("lc");
        // isAdReady is checked again only after the request has finished.
        TestSupport.awaitRequests();
        assertTrue(c.isAdReady());
        c.setAdVisible(false);
        assertEquals(View.GONE, container.getVisibility());
        c.destroyAd();
        assertEquals(asList("shown", "close"), events);
        assertEquals(0, container.getChildCount());
    }
}
