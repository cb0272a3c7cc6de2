/*
 * Stand-in for the NGA ad SDK (an outside SDK), written from this project's callers:
 * called members only; callbacks are made on the calling thread.
 */
package cn.sirius.nga.properties;

public class NGABannerProperties {

    int bottomMarginDP;
    NGABannerListener listener;
    int widthDP;
    int heightDP;
    float visibleScope;

    public void setBottomMarginDP(int bottomMarginDP) {
        this.bottomMarginDP = bottomMarginDP;
    }

    public void setBannerListener(NGABannerListener listener) {
        this.listener = listener;
    }

    public void setImageSizeDP(int widthDP, int heightDP) {
        this.widthDP = widthDP;
        this.heightDP = heightDP;
    }

    public void setVisibleScope(float visibleScope) {
        this.visibleScope = visibleScope;
    }
}
