/*
 * Stand-in for the NGA ad SDK (an outside SDK), written from this project's callers:
 * called members only; callbacks are made on the calling thread.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.text.TextUtils;

public class NGAVideoController {

    private final Activity activity;
    private boolean autoPlay;
    private VideoOption.VideoPlayPolicy playPolicy;
    private String slotId;
    private NGAVideoListener listener;

    public NGAVideoController(Activity activity) {
        this.activity = activity;
    }

    public void canAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoPlayPolicy(VideoOption.VideoPlayPolicy playPolicy) {
        this.playPolicy = playPolicy;
    }

    public void configAdSlotID(String slotId) {
        this.slotId = slotId;
    }

    public void setControllerEventListener(NGAVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(slotId)) {
            listener.onFailed(NGAErrorInfo.emptySlot());
        } else {
            listener.onLoad();
        }
    }

    /** Plays the video through: shown, rewarded, closed. */
    public void showAd() {
        listener.onShow();
        listener.onAwardVerify(true, new NGARewardItem());
        listener.onClosed();
    }

    /** A destroyed ad sends no more events. */
    public void destroyAd() {
        listener = null;
    }
}
