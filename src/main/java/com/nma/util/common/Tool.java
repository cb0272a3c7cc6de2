package com.nma.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nma.util.phone.OperatorUtil;
import com.telvarix.TextEncoding;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.json.JSONObject;

public final class Tool {

    /**
     * The asset as text, or null when it cannot be read.
     */
    public static String getStringByAssetName(Context context, String assetName, TextEncoding encoding) {
        String text = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // the enum names UTF8 and GBK are charset aliases too
            text = new String(out.toByteArray(), Charset.forName(encoding.name()));
        } catch (Exception e) {
            LogUtil.e("读取asset失败:" + assetName + " " + e);
        } finally {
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
     * A manifest meta-data value as text (aapt keeps numbers and booleans typed); def when absent.
     */
    public static String getMetaData(Context context, String key, String def) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null && metaData.containsKey(key)) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Package, version name and operator of this install.
     */
    public static JSONObject getCommonInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("package", context.getPackageName());
            info.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            info.put("operator", OperatorUtil.getOperator(context));
        } catch (Exception e) {
            LogUtil.e("获取公共信息出错:" + e);
        }
        return info;
    }
}
