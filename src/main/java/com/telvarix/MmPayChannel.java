/*
 * Pay channel in which isAvailable and isReady both return the same private static flag, which
 * starts false and which this class never changes.
 */
package com.telvarix;

import android.app.Activity;
import android.content.Context;

import com.nma.pay.callback.PayCallBack;
import com.nma.pay.entry.PayInfo;
import com.nma.util.common.LogUtil;

public final class MmPayChannel implements PayChannel {
    private static boolean ready = false;


    @Override
    public final boolean isAvailable(Context context) {
        return ready;
    }

    @Override
    public final void init(Activity activity) {
    }

    @Override
    public final void pay(Activity activity, PayInfo payInfo, final PayCallBack payCallBack) {
        // Only logs; payCallBack is never called.
        LogUtil.i("mm pay");
    }

    @Override
    public final boolean isReady() {
        return ready;
    }
}
