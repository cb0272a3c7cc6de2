package com.hb.adsdk.core;

import com.prirarel.Ut;

/**
 * HbAdConfig —— 广告配置常量。
 *
 * <ul>
 *   <li>{@link #ENABLED} / {@link #DISABLED}：布尔开关常量。</li>
 *   <li>{@link #CLASS_NAME_RES_KEY}：被 {@link com.hb.adsdk.core.HbAdController#getCustomClassName()}
 *       用来查找字符串资源，也作为传给广告实例的参数 key。</li>
 * </ul>
 */
public class HbAdConfig {

    /** 开启。 */
    public static final boolean ENABLED = true;

    /** 关闭。*/
    public static final boolean DISABLED = false;

    /**
     * 自定义类名的字符串资源 key。
     */
    public static final String CLASS_NAME_RES_KEY = Ut.deCode("DQc6BgkEFhY6CwQIAA==");
}
