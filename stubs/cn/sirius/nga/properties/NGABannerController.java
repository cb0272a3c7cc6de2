/*
 * Stand-in for the NGA ad SDK (an outside SDK), written from this project's callers:
 * called members only; callbacks are made on the calling thread.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class NGABannerController {

    private final Activity activity;
    private final NGABannerProperties properties;
    private String slotId;
    private View bannerView;

    public NGABannerController(Activity activity, NGABannerProperties properties) {
        this.activity = activity;
        this.properties = properties;
    }

    public void configAdSlotID(String slotId) {
        this.slotId = slotId;
    }

    /** A plain view of one solid colour, sized by the properties' image size in dp. */
    public View getBannerView() {
        if (bannerView == null) {
            float density = activity.getResources().getDisplayMetrics().density;
            bannerView = new View(activity);
            bannerView.setBackgroundColor(Color.rgb(0x33, 0x99, 0xFF));
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) (properties.widthDP * density), (int) (properties.heightDP * density)));
            bannerView.setVisibility(View.VISIBLE);
        }
        return bannerView;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(slotId)) {
            properties.listener.onFailed(NGAErrorInfo.emptySlot());
        } else {
            properties.listener.onShow();
        }
    }

    public void closeAd() {
        properties.listener.onClosed();
    }
}
