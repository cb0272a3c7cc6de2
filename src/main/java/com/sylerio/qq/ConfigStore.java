package com.sylerio.qq;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the app's own config: asset files as text, and the manifest meta-data.
 */
public class ConfigStore {

	/**
	 * Returns the whole asset as text, or null when it cannot be read.
	 */
	public static String readText(Context ctx, String assetName, String charset) {
		String text = null;
		InputStream in = null;
		try {
			in = ctx.getAssets().open(assetName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4 KB chunks until read returns -1, so the whole asset is held in memory.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding after the loop keeps multi-byte characters that straddle a chunk boundary
			// whole.
			text = new String(out.toByteArray(), charset);
		} catch (Exception e) {
			// Reached by a missing asset or an unsupported charset name; text stays null.
			LogUtil2.error("读取asset失败:" + assetName + " " + e);
		} finally {
			// in is null when open failed, so only an opened stream is closed.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return text;
	}

	/**
	 * aapt keeps a numeric value as an Integer, so the value is turned into text here. A missing
	 * key gives def.
	 */
	public static String getString(Context ctx, String key, String def) {
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// A present key always gives text; a boolean comes back as "true" or "false".
			if (metaData != null && metaData.containsKey(key)) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Not finding the app's own package leaves def.
			e.printStackTrace();
		}
		return def;
	}
}
