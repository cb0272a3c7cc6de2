package com.telvarix;

import android.app.Activity;
import android.content.Context;

import com.nma.pay.callback.PayCallBack;
import com.nma.pay.entry.PayInfo;

/**
 * A pay channel. Channels implement either init(Activity) or init(Context), and either
 * isAvailable(Context) or isAvailable(); the default of each shape calls the other, so a call on
 * either shape reaches the one a channel has.
 */
public interface PayChannel {

    void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack);

    /**
     * A channel must override at least one init shape. With neither, these two defaults call each
     * other for an Activity until the stack overflows.
     */
    default void init(Activity activity) {
        init((Context) activity);
    }

    /**
     * For a channel with init(Activity) only: runs it when the context is an Activity, and then
     * returns true; any other context gives false.
     */
    default boolean init(Context context) {
        if (context instanceof Activity) {
            init((Activity) context);
            return true;
        }
        return false;
    }

    /**
     * Likewise at least one isAvailable shape must be overridden, or the defaults recurse without
     * end.
     */
    default boolean isAvailable(Context context) {
        return isAvailable();
    }

    /** For a channel with isAvailable(Context) only; it is asked without a context. */
    default boolean isAvailable() {
        return isAvailable((Context) null);
    }

    /**
     * Does nothing unless a channel overrides it.
     */
    default void start(Activity activity) {
    }

    /**
     * Not ready unless a channel says so.
     */
    default boolean isReady() {
        return false;
    }
}
