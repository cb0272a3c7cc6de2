/*
 * A static facade that ThirdPayBridge reaches by reflection, in front of a single IPayThird
 * adapter, a PayUc built when the class loads. Most methods hand their arguments straight to the
 * adapter. init first reads the channel id and then returns the adapter's own result. pay turns
 * the raw map into an OrderInfo. setThirdData stores its string in SdkParamStore without calling
 * the adapter. Because the fields are static, every caller in the process shares the same adapter
 * and channelId.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.brimeza.payInterface.IPayThird;
import com.brimeza.uc.PayUc;
import com.sylerio.qq.ConfigStore;
import com.sylerio.qq.PayUtils;
import com.sylerio.qq.SdkParamStore;

import java.util.Map;

/**
 * Entry point that ThirdPayBridge loads by name and calls by reflection. Every method hands on to
 * the one adapter made here.
 */
public class ThirdPay {

    /**
     * Must stay declared above sdkVersion. Static fields are set up in text order, so moving it
     * below would call getPayVersion on null while the class loads.
     */
    private static IPayThird payThird = new PayUc();

    /** The app's channel, read from its meta-data in init. */
    public static String channelId;

    /**
     * Read once, while the class loads, from the adapter built just above.
     */
    public static String sdkVersion = payThird.getPayVersion();

    public static boolean init(Context context, Handler handler) {
        // channelId is set before the adapter's init runs and is "" when the key is missing.
        channelId = ConfigStore.getString(context, "channel_id", "");
        // Whether init succeeded is the adapter's answer, returned unchanged.
        return payThird.init(context, handler);
    }

    public static void initDex(Context context) {
        payThird.initDex(context);
    }

    public static boolean isInit() {
        return payThird.isInit();
    }

    public static void start(Activity activity, Handler handler) {
        payThird.start(activity, handler);
    }

    /**
     * Only the data string is used, and it goes to SdkParamStore; the adapter is not called.
     */
    public static void setThirdData(Context context, String thirdData) {
        SdkParamStore.setParams(thirdData);
    }

    public static String getThirdPayType() {
        return payThird.getPayType();
    }

    public static void login(Activity activity, Handler handler) {
        payThird.login(activity, handler);
    }

    public static void pay(Activity activity, Map data, Handler handler) {
        // IPayThird.pay takes an OrderInfo, so PayUtils builds one from the activity and the raw
        // map first.
        payThird.pay(activity, PayUtils.buildOrderInfo(activity, data), handler);
    }

    public static void exit(Activity activity, Handler handler) {
        payThird.exit(activity, handler);
    }

    public static void reportUserGameInfoData(Activity activity, Map data) {
        payThird.reportUserGameInfoData(activity, data);
    }

    public static void getRealNameInfo(Activity activity, Handler handler) {
        payThird.getRealNameInfo(activity, handler);
    }

    public static boolean isSupportAuth(Activity activity) {
        return payThird.isSupportAuth(activity);
    }

    public static void getOrderDetail(Activity activity, int timeOut, Handler handler) {
        payThird.getOrderDetail(activity, timeOut, handler);
    }

    public static void jumpSpecialArea(Activity activity) {
        payThird.jumpSpecialArea(activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        payThird.onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        payThird.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        payThird.onNewIntent(activity, intent);
    }

    public static void onAttachedToWindow() {
        payThird.onAttachedToWindow();
    }

    public static void onStart(Activity activity) {
        payThird.onStart(activity);
    }

    public static void onReStart(Activity activity) {
        // The facade's onReStart goes to the interface method named onRetart.
        payThird.onRetart(activity);
    }

    public static void onResume(Activity activity) {
        payThird.onResume(activity);
    }

    public static void onPause(Activity activity) {
        payThird.onPause(activity);
    }

    public static void onStop(Activity activity) {
        payThird.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        payThird.onDestroy(activity);
    }
}
