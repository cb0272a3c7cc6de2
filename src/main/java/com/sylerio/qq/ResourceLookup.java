/*
 * Turns a resource name into its numeric id within the app's own package. Returns -1 for a null
 * context, an empty name or type, or an unknown package.
 */
package com.sylerio.qq;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

public class ResourceLookup {

	public static int getLayoutId(Context context, String resourceName) {
		return getResourceId(context, resourceName, "layout");
	}

	public static int getResourceId(Context context, String resourceName, String resourceType) {
		// Checked here because the package name is read from the context before the later check
		// runs.
		if (context == null) {
			return -1;
		}

		return findResourceId(context, resourceName, resourceType, context.getPackageName());
	}

	private static int findResourceId(Context context, String resourceName, String resourceType, String packageName) {
		if ((context == null) || TextUtils.isEmpty(resourceName) || TextUtils.isEmpty(resourceType)
				|| TextUtils.isEmpty(packageName)) {
			return -1;
		}

		try {
			PackageManager packageManager = getPackageManagerOrNull(context);
			if (packageManager != null) {
				Resources res = packageManager.getResourcesForApplication(packageName);
				if (res != null) {
					// getIdentifier returns 0 when no such resource exists, so callers must treat
					// both -1 and 0 as not found. For example, getLayoutId(context, "main") looks
					// up the layout named main.
					return res.getIdentifier(resourceName, resourceType, packageName);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}

	private static PackageManager getPackageManagerOrNull(Context context) {
		if (context == null)
			return null;
		return context.getPackageManager();
	}

	public static int getStringId(Context context, String resourceName) {
		return getResourceId(context, resourceName, "string");
	}

	public static int getDrawableId(Context context, String resourceName) {
		return getResourceId(context, resourceName, "drawable");
	}
}
