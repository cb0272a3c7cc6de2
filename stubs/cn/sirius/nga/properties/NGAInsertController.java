/*
 * Stand-in for the NGA ad SDK (an outside SDK), written from this project's callers:
 * called members only; callbacks are made on the calling thread.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.text.TextUtils;

public class NGAInsertController {

    private final Activity activity;
    private final String slotId;
    private VideoOption.VideoPlayPolicy playPolicy;
    private NGAInsertListener listener;

    public NGAInsertController(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void setVideoPlayPolicy(VideoOption.VideoPlayPolicy playPolicy) {
        this.playPolicy = playPolicy;
    }

    public void setControllerEventListener(NGAInsertListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(slotId)) {
            listener.onFailed(NGAErrorInfo.emptySlot());
        } else {
            listener.onShow();
        }
    }

    /** Loading finishes at once here, so there is never a pending load to cancel. */
    public void cancelAd() {
    }

    public void closeAd() {
        listener.onClosed();
    }
}
