/*
 * Payment channel with nothing behind it. start does nothing, init and isAvailable always report
 * true, and pay logs the call and reports failure through the callback.
 */
package com.telvarix;

import android.app.Activity;
import android.content.Context;

import com.nma.pay.callback.PayCallBack;
import com.nma.pay.entry.PayInfo;
import com.nma.util.common.LogUtil;

public final class NoopPayChannel2 implements PayChannel {

    private static boolean initialized = false;
    @Override
    public final void start(Activity activity) {

    }

    @Override
    public final void pay(Activity activity, PayInfo payInfo, PayCallBack callBack) {
        LogUtil.i("pay nothing");
        // A null callback is skipped, so the caller then gets no result at all.
        if(callBack != null) {
            callBack.onFail("支付方式不存在！");
        }
    }

    @Override
    public final boolean init(Context context) {
        LogUtil.i("pay init nothing 找不到支付方式");
        initialized = true;
        return true;
    }

    @Override
    public final boolean isAvailable() {
        initialized = true;
        return true;
    }
}
