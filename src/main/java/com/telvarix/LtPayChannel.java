/*
 * Pay channel that reports itself neither available nor ready: isAvailable returns false, and
 * isReady returns a private static flag that starts false and that this class never changes.
 */
package com.telvarix;

import android.app.Activity;
import android.content.Context;

import com.nma.pay.callback.PayCallBack;
import com.nma.pay.entry.PayInfo;
import com.nma.util.common.LogUtil;

public final class LtPayChannel implements PayChannel {
    private static boolean ready = false;

    @Override
    public final boolean isAvailable(Context context) {
        return false;
    }

    @Override
    public final void init(Activity activity) {
    }

    @Override
    public final void pay(Activity activity, PayInfo payInfo, final PayCallBack payCallBack) {
        // Only logs; payCallBack is never called.
        LogUtil.i("lt pay");
    }

    @Override
    public final boolean isReady() {
        return ready;
    }
}
