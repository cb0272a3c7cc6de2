/*
 * Pay channel in which every method is inert: init and pay do nothing, pay never calls its
 * callback, and isReady and isAvailable both return false.
 */
package com.telvarix;

import android.app.Activity;
import android.content.Context;

import com.nma.pay.callback.PayCallBack;
import com.nma.pay.entry.PayInfo;

public final class NoopPayChannel implements PayChannel {
    @Override
    public final void init(Activity activity) {
    }

    @Override
    public final void pay(Activity activity, PayInfo payInfo, final PayCallBack payCallBack) {
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isAvailable(Context context) {
        return false;
    }
}
