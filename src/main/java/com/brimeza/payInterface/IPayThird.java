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

    void initData(Context paramContext);

    void initDex(Context context);

    boolean init(Context paramContext, Handler paramHandler);

    boolean isInit();

    void start(Activity paramActivity, Handler paramHandler);

    void login(Activity paramActivity, Handler paramHandler);

    void reportUserGameInfoData(Activity paramActivity, Map paramMap);

    void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

    void exit(Activity paramActivity, Handler paramHandler);

    void openGameRecommend(Activity paramActivity, JSONObject paramJSONObject, Handler paramHandler);

    String getPayType();

    String getPayVersion();

    void pay(Activity act, OrderInfo info, Handler handler);

    void onNewIntent(Activity paramActivity, Intent paramIntent);

    void onRequestPermissionsResult(Activity activity, int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onStop(Activity activity);

    void onRetart(Activity activity);

    void getOrderDetail(Activity activity, int timeOut, Handler handler);

    void doCheckGameRecommendSetup(Activity activity, Handler handler);

    void getRealNameInfo(Activity activity, Handler handler);

    void jumpSpecialArea(Activity activity);

    void onStart(Activity activity);

    boolean isSupportAuth(Activity activity);

    void onAttachedToWindow();
}
