/*
 * Payment channel that forwards start, init and pay to the reflective ThirdPayBridge. pay copies
 * the PayInfo fields into a map and passes a PayCallbackHandler on the main looper, so results
 * reach the caller's callback on the main thread. init forwards initialisation first and then
 * hands the bridge the string form of Tool.getCommonInfo.
 */
package com.telvarix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.nma.pay.callback.PayCallBack;
import com.nma.pay.entry.PayInfo;
import com.nma.util.common.LogUtil;
import com.nma.util.common.Tool;

import java.util.HashMap;
import java.util.Map;

public final  class ThirdPayChannel implements  PayChannel{
    @Override
    public final void start(Activity activity) {
        ThirdPayBridge.getInstance().forwardStart(activity);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public final void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
        Map payParams = new HashMap();
        // A null payInfo leaves the map empty, so forwardPay logs an error, calls nothing, and the
        // callback never fires.
        if(payInfo != null){
            payParams.put("payCode", payInfo.code);
            payParams.put("orderId", payInfo.orderId);
            payParams.put("produceName", payInfo.name);
            payParams.put("price", payInfo.price);
            payParams.put("cpParam", payInfo.cpParam);
            payParams.put("content", payInfo.content);
            payParams.put("myPayCode", payInfo.myCode);
        }
        // The handler holds the caller's callback; the third-party pay method reports back by
        // sending it messages with what 0, 1 or 2.
        PayCallbackHandler callbackHandler = new PayCallbackHandler(this, Looper.getMainLooper(), payCallBack);
        ThirdPayBridge.getInstance().forwardPay(activity, payParams, callbackHandler);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean init(Context context) {
        LogUtil.i("进行第三方sdk初始化...");
        ThirdPayBridge thirdPayBridge = ThirdPayBridge.getInstance();

        thirdPayBridge.forwardInit(context);

        thirdPayBridge.forwardSetThirdData(context, Tool.getCommonInfo(context).toString());
        // Returns true even when the third-party class was never loaded and both forwards were
        // skipped.
        return true;
    }
}
