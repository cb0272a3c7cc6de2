/*
 * Checks two controller settings: a custom adapter class set on the controller is resolved and
 * reaches the adapter along with the platform params, and debug mode makes the banner request
 * store a debug slot id. The custom class name is static state, so each test clears it by
 * reflection afterwards.
 */
package com.hb.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;

import com.hb.adsdk.support.AdEntryStore;
import com.hb.api.HbAdType;
import com.hb.net.AdConstants;
import com.hb.net.model.ad.HbAdEntryAb;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.adapter.uc.UcBanner;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;

/** Job 22: the custom class name and debug mode (cn.debug.HbDebug is on the test class path). */
@RunWith(RobolectricTestRunner.class)
public class HbAdControllerConfigTest extends AdTestBase {

    /** A platform "...$Probe": its Entry marks it available, its Banner keeps the extras it gets. */
    public static class ProbeEntry {
    }

    public static class ProbeBanner extends UcBanner {
        /**
         * Static, so the extras the controller handed over can be read after performAction
         * returns.
         */
        static JSONObject extras;

        @Override
        public void show(Activity activity, ViewGroup container, String adId, JSONObject extra, IHbAdListener l) {
            extras = extra;
        }
    }

    @After
    public void clearCustomClassName() throws Exception {
        // customClassName is static, so without this reset later tests would still resolve
        // ProbeBanner.
        Field field = HbAdController.class.getDeclaredField("customClassName");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void customClassNameResolvedAndPassedToAdapter() throws Exception {
        HbAdController c = controller(HbAdType.BANNER);
        c.setCustomClassName(ProbeBanner.class.getName());
        assertEquals(ProbeBanner.class, c.getAdClass());
        // Appending Entry to this prefix gives HbAdControllerConfigTest$ProbeEntry, the class that
        // marks the platform available.
        String platform = getClass().getName() + "$Probe";
        HbAdEntryAb entry = HbAdEntryAb.fromJson(new JSONObject(
                "{entryId:e, platformInfo:{className:'" + platform + "', slotId:s, params:'{\"width\":1}'}}"));
        AdEntryStore.save(HbAdType.BANNER.getAdType(), entry);
        c.performAction(entry, "req-x", "k", 1, null);
        assertEquals(ProbeBanner.class.getName(), ProbeBanner.extras.getString(HbAdConfig.CLASS_NAME_RES_KEY));
        // The params text {"width":1} shows up as a top-level int in the extras, next to the class
        // name key.
        assertEquals(1, ProbeBanner.extras.getInt("width"));
    }

    @Test
    public void debugModeRequestsDebugAdId() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller(HbAdType.BANNER).showAdWithPermission("key");
        TestSupport.awaitRequests();
        // With HbDebug on the test class path, the stored slot id must be the constant banner ad
        // id with a uc_ prefix.
        assertEquals("uc_" + AdConstants.BANNER_AD_ID,
                AdEntryStore.getPlatformInfo(HbAdType.BANNER.getAdType()).getSlotId());
    }
}
