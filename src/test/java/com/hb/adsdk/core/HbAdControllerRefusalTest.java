/*
 * Drives the ad controller from AdTestBase into each refusal path and checks that the listener
 * gets exactly one "failed N" event carrying the expected code. Each check runs right after the
 * call or after the forwarded permission result, without awaiting any ad request.
 */
package com.hb.adsdk.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.hb.adsdk.support.AdEntryStore;
import com.hb.api.HbAdEntry;
import com.hb.api.HbAdType;
import com.hb.net.model.ad.HbAdEntryAb;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 20: each refusal reaches the developer's listener with its code. */
@RunWith(RobolectricTestRunner.class)
public class HbAdControllerRefusalTest extends AdTestBase {

    @Test
    public void noNetwork114() {
        // With no active network the controller reports 114.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        controller(HbAdType.BANNER).showAd("k");
        assertEquals(asList("failed 114"), events);
    }

    @Test
    public void emptyKey105() {
        // Both an empty ad key and a null ad type give 105.
        controller(HbAdType.BANNER).showAd("");
        assertEquals(asList("failed 105"), events);
    }

    @Test
    public void noType105() {
        controller(null).showAd("k");
        assertEquals(asList("failed 105"), events);
    }

    @Test
    public void permissionRefusedByHost103() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(activity.getApplication()).denyPermissions(permissions);
        // With both permissions denied, showAdWithPermission asks for them instead of failing at
        // once, so nothing is reported until the host forwards the answer.
        controller(HbAdType.BANNER).showAdWithPermission("k");
        assertEquals(0, events.size());
        // the host forwards the system's answer
        HbAdEntry.onRequestPermissionsResult(45540, permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The forwarded result carries request code 45540 and two denials, which becomes 103.
        assertEquals(asList("failed 103"), events);
    }

    @Test
    public void noEntry109() {
        // A null entry with a request id and key is refused with 109.
        controller(HbAdType.BANNER).performAction(null, "req-x", "k", 1, null);
        assertEquals(asList("failed 109"), events);
    }

    @Test
    public void platformMissing102() throws Exception {
        // org.json accepts these unquoted keys and single-quoted values. The platform names a
        // class the controller can't load, the entry is saved under the feed type before
        // performAction runs, and the result is 102.
        HbAdEntryAb entry = HbAdEntryAb.fromJson(new JSONObject(
                "{entryId:e, platformInfo:{className:'com.example.Missing', slotId:s}}"));
        AdEntryStore.save(HbAdType.FEED.getAdType(), entry);
        controller(HbAdType.FEED).performAction(entry, "req-x", "k", 1, null);
        assertEquals(asList("failed 102"), events);
    }
}
