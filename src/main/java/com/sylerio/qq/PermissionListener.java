/*
 * Callback pair that reports whether all requested runtime permissions were granted.
 */
package com.sylerio.qq;

public interface PermissionListener {
	public void onPermissionReqSuccess();
	
	public void onPermissionReqFail();
}
