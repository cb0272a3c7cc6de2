/*
 * Stand-in for the NGA ad SDK (an outside SDK), written from this project's callers:
 * called members only; callbacks are made on the calling thread.
 */
package cn.sirius.nga.properties;

public class NGAWelcomeProperties {

    boolean skipBtnShow;
    NGAWelcomeListener listener;

    public void setSkipBtnShow(boolean skipBtnShow) {
        this.skipBtnShow = skipBtnShow;
    }

    public void setWelcomeListener(NGAWelcomeListener listener) {
        this.listener = listener;
    }
}
