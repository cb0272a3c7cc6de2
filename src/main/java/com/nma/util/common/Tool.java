package com.nma.util.common;

import android.content.Context;

import com.nma.util.phone.OperatorUtil;
import com.sylerio.qq.ConfigStore;
import com.telvarix.TextEncoding;

import org.json.JSONObject;

public final class Tool {

    /**
     * The asset as text, or null when it cannot be read.
     */
    public static String getStringByAssetName(Context context, String assetName, TextEncoding encoding) {
        // the enum names UTF8 and GBK are charset aliases too
        return ConfigStore.readText(context, assetName, encoding.name());
    }

    /**
     * A manifest meta-data value as text; def when absent.
     */
    public static String getMetaData(Context context, String key, String def) {
        // A numeric meta-data value comes back as its decimal text, not as def.
        return ConfigStore.getString(context, key, def);
    }

    /**
     * Package, version name and operator of this install.
     */
    public static JSONObject getCommonInfo(Context context) {
        JSONObject info = new JSONObject();
        // The puts run in order. When one throws, the keys already put stay and the later ones are
        // missing.
        try {
            info.put("package", context.getPackageName());
            // getPackageInfo can throw NameNotFoundException; then version and operator are both
            // left out.
            info.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            info.put("operator", OperatorUtil.getOperator(context));
        } catch (Exception e) {
            LogUtil.e("获取公共信息出错:" + e);
        }
        return info;
    }
}
