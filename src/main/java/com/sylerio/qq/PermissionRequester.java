/*
 * Requests the runtime permissions an activity lacks and reports the outcome to a
 * PermissionListener. requestPermissions either succeeds at once or asks the system using request
 * code 45540. The activity must then forward its permission result to onRequestPermissionsCheck,
 * which rechecks every permission. Set the listener first, because immediate outcomes are reported
 * during requestPermissions.
 */
package com.sylerio.qq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

	private static final int permissionRequestCode = 45540;
	private static final int overlayRequestCode = 54321;
	private PermissionListener listener;
	private Activity activity;
	private String[] permissions;

	public PermissionRequester(Activity activity, String permissions[]) {
		this.activity = activity;
		this.permissions = permissions;
	}

	@SuppressLint("NewApi")
	public void requestPermissions() {
		try {
			// Below Android 6.0, permissions are granted at install, so success is reported
			// straight away.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				if (listener != null) {
					listener.onPermissionReqSuccess();
				}

			} else {
				List<String> permissionList = new ArrayList<String>();
				for (String permission : permissions) {
					if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						// 如果没有权限
						permissionList.add(permission);
					}
				}
				if (permissionList.size() == 0) {
					// 如果已经检测完毕所以权限都OK了，成功回调
					if (listener != null) {
						listener.onPermissionReqSuccess();
					}
				} else {
					String[] requestStr = new String[permissionList.size()];
					permissionList.toArray(requestStr);
					activity.requestPermissions(requestStr, permissionRequestCode);
				}
			}
		} catch (Throwable e) {
			// Any failure, such as a null permissions array, is only printed, and the listener is
			// not called.
			e.printStackTrace();

		}
	}

	public void onActivityResultCheck(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case overlayRequestCode:
			// Rechecks all permissions instead of relying on the result code or intent.
			if (hasAllPermissions()) {
				if (listener != null) {
					listener.onPermissionReqSuccess();
				}
			} else {
				if (listener != null) {
					listener.onPermissionReqFail();
				}
			}
			break;
		}
	}

	public void onRequestPermissionsCheck(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {

		case permissionRequestCode:
			// The outcome comes from rechecking every permission, not from grantResults, so
			// denying any one of them reports failure.
			if (hasAllPermissions()) {
				if (listener != null) {
					listener.onPermissionReqSuccess();
				}
			} else {
				if (listener != null) {
					listener.onPermissionReqFail();
				}
			}
			break;
		}
	}

	public void setListener(PermissionListener listener) {
		this.listener = listener;
	}

	@SuppressLint("NewApi")
	public boolean hasAllPermissions() {
		// True below Android 6.0 or for an empty permission list. False when there is no activity
		// or when any permission is missing.
		boolean hasAll = true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return hasAll;
		} else {
			if (activity != null) {
				for (String permission : permissions) {
					if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						hasAll = false;
					}
				}
			} else {
				hasAll = false;
			}

		}
		return hasAll;
	}
}
