/*
 * Checks PermissionRequester on a shadowed activity. Permissions already granted succeed at once
 * with no system request. Missing ones trigger a request with code 45540, and the later callbacks
 * report failure.
 */
package com.sylerio.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    /**
     * got gathers one word per listener call, so both the order and the count of outcomes are
     * compared as a single string.
     */
    static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE};
    final StringBuilder got = new StringBuilder();
    Activity activity;
    PermissionRequester requester;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        requester = new PermissionRequester(activity, PERMS);
        requester.setListener(new PermissionListener() {
            public void onPermissionReqSuccess() {
                got.append("ok ");
            }

            public void onPermissionReqFail() {
                got.append("fail ");
            }
        });
    }

    @Test
    public void grantedPermissionsSucceedWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        requester.requestPermissions();
        // When everything is already granted, no permission request reaches the activity.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("ok ", got.toString());
    }

    @Test
    public void refusedPermissionFails() {
        requester.requestPermissions();
        // The requester asks with request code 45540.
        assertEquals(45540, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).denyPermissions(PERMS);
        // Three callbacks follow, each carrying a denial or a result code of 0. The expected text
        // holds exactly two failures and no success.
        requester.onRequestPermissionsCheck(1, PERMS, new int[] {-1});
        requester.onRequestPermissionsCheck(45540, PERMS, new int[] {-1});
        requester.onActivityResultCheck(54321, 0, null);
        assertEquals("fail fail ", got.toString());
    }
}
