/*
 * The contract a third-party pay adapter fulfils. It covers setup (initDex, init, start), account
 * and order calls that reply through a Handler (login, pay, exit, real-name and order queries),
 * and Activity lifecycle and result hooks relayed from the host. com.ThirdPay holds one
 * implementation and calls it from static methods.
 */
package com.brimeza.payInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sylerio.qq.OrderInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * What a third-party pay adapter offers; com.ThirdPay hands every call on to one of these.
 */
public interface IPayThird {

    void initData(Context context);

    void initDex(Context context);

    /**
     * Returns whether setup succeeded; ThirdPay.init passes this value back to its caller
     * unchanged.
     */
    boolean init(Context context, Handler handler);

    boolean isInit();

    void start(Activity activity, Handler handler);

    void login(Activity activity, Handler handler);

    void reportUserGameInfoData(Activity activity, Map data);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void exit(Activity activity, Handler handler);

    void openGameRecommend(Activity activity, JSONObject json, Handler handler);

    String getPayType();

    String getPayVersion();

    /**
     * Receives an OrderInfo that ThirdPay.pay has already built from the caller's map.
     */
    void pay(Activity act, OrderInfo info, Handler handler);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onStop(Activity activity);

    /**
     * Called from ThirdPay.onReStart.
     */
    void onRetart(Activity activity);

    void getOrderDetail(Activity activity, int timeOut, Handler handler);

    void doCheckGameRecommendSetup(Activity activity, Handler handler);

    void getRealNameInfo(Activity activity, Handler handler);

    void jumpSpecialArea(Activity activity);

    void onStart(Activity activity);

    boolean isSupportAuth(Activity activity);

    void onAttachedToWindow();
}
