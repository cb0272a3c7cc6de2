/*
 * Stand-in for the NGA ad SDK (an outside SDK), written from this project's callers:
 * called members only; callbacks are made on the calling thread.
 */
package cn.sirius.nga.properties;

public interface NGAVideoListener {

    void onLoad();

    void onShow();

    void onPlay();

    void onPause();

    void onResume();

    void onFinish();

    void onFailed(NGAErrorInfo errorInfo);

    void onClicked();

    void onAwardVerify(boolean verified, NGARewardItem rewardItem);

    void onClosed();
}
