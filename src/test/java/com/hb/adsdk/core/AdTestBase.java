/*
 * Each test gets a fresh Robolectric activity whose content is one FrameLayout, a running test
 * server, and an ordered event list that the listener fills; after each test, all requests are
 * awaited.
 */
package com.hb.adsdk.core;

import android.app.Activity;
import android.widget.FrameLayout;

import com.hb.api.HbAdType;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import support.TestSupport;

/** An activity with a container, the stand-in server, and a listener that records its events. */
public abstract class AdTestBase {
    protected Activity activity;
    protected FrameLayout container;
    protected final List<String> events = new ArrayList<>();

    protected final IHbAdListener listener = new IHbAdListener() {
        public void onAdShown() { events.add("shown"); }
        // The failure code goes into the event text so tests can assert on it.
        public void onAdFailed(HbAdError error) { events.add("failed " + error.getCode()); }
        public void onAdClose() { events.add("close"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdLoadSuccess() { events.add("loaded"); }
        public void onAwardVerify() { events.add("award"); }
    };

    @Before
    public void setUpAd() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Clears the hb_ad_cache prefs so values one test left behind cannot reach the next.
        activity.getSharedPreferences("hb_ad_cache", 0).edit().clear().commit();
    }

    /** Lets every request of the test, show reports included, finish inside it. */
    @After
    public void finishRequests() throws Exception {
        TestSupport.awaitRequests();
    }

    /**
     * Every controller shares the base's activity, container and recording listener.
     */
    protected HbAdController controller(HbAdType type) {
        return new HbAdController(activity, container, listener, type);
    }
}
