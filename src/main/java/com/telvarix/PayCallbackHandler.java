/*
 * Handler bound to the looper it is given, which ThirdPayChannel sets to the main looper. It turns
 * result messages from the third-party pay call into PayCallBack calls and logs each one. what 0
 * maps to success, 1 to failure and 2 to cancel, each passing message.obj cast to String.
 */
package com.telvarix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nma.pay.callback.PayCallBack;
import com.nma.util.common.LogUtil;

final class PayCallbackHandler extends Handler{

    final PayCallBack callback;

    final ThirdPayChannel channel;

    PayCallbackHandler(ThirdPayChannel channel, Looper looper, PayCallBack callback) {
        super(looper);
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if(callback != null){
            // Other what values are ignored, and with a null callback every message is dropped;
            // obj must be a String or null, or the cast throws.
            switch(message.what) {
                case 0:
                    LogUtil.i("回调cp支付成功... Msg: " +message.obj);
                    callback.onSuccess((String)message.obj);
                    break;
                case 1:
                    LogUtil.i("回调cp支付失败... Msg: " +message.obj);
                    callback.onFail((String)message.obj);
                    break;
                case 2:
                    LogUtil.i("回调cp支付取消... Msg: " +message.obj);
                    callback.onCancel((String)message.obj);
            }
        }
    }
}
