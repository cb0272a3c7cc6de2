/*
 * Stand-in for the NGA ad SDK (an outside SDK), written from this project's callers:
 * called members only; callbacks are made on the calling thread.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.text.TextUtils;

public class NGAWelcomeController {

    public static void show(Activity activity, String slotId, NGAWelcomeProperties properties, boolean defaultListener) {
        if (TextUtils.isEmpty(slotId)) {
            properties.listener.onFailed(NGAErrorInfo.emptySlot());
        } else {
            properties.listener.onAdLoaded();
            properties.listener.onShow();
        }
    }
}
