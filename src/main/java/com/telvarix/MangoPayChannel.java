/*
 * Pay channel whose isAvailable returns false and whose isReady returns a private static flag that
 * starts false and that this class never changes; init is empty.
 */
package com.telvarix;

import android.app.Activity;
import android.content.Context;

import com.nma.pay.callback.PayCallBack;
import com.nma.pay.entry.PayInfo;
import com.nma.util.common.LogUtil;

public final class MangoPayChannel implements PayChannel {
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
        LogUtil.i("mango pay");
    }

    @Override
    public final boolean isReady() {
        return ready;
    }
}
