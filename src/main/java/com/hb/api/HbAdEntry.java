package com.hb.api;

import android.Manifest;
import android.app.Activity;

import com.sylerio.qq.PermissionListener;
import com.sylerio.qq.PermissionRequester;

/**
 * Runtime permissions the ads need. The host forwards its permission result through
 * {@link #onRequestPermissionsResult(int, String[], int[])}.
 */
public class HbAdEntry {

    /**
     * The latest requester, kept so the forwarded result reaches its listener.
     */
    private static PermissionRequester permissionRequester;

    public static void requestPermission(Activity activity, PermissionListener listener) {
        // A new request replaces the earlier requester, so only the latest one gets forwarded
        // results.
        permissionRequester = new PermissionRequester(activity, new String[]{
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        permissionRequester.setListener(listener);
        permissionRequester.requestPermissions();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive before any request are ignored.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsCheck(requestCode, permissions, grantResults);
        }
    }
}
