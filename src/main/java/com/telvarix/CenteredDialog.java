/*
 * Base dialog that shows a subclass's content view centred on a transparent, dimmed window sized
 * to the screen below the status bar. onCreate measures the usable height, wraps the view from
 * createContentView in a vertical layout inside a full-width centring root, and installs the click
 * handlers. onAttachedToWindow runs after it, calls setupViews, and then sizes the content layout
 * from the width and height ratios.
 */
package com.telvarix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class CenteredDialog extends Dialog {
    private Context context;
    private LinearLayout rootLayout;
    private LinearLayout contentLayout;
    private float availableHeight;
    private DisplayMetrics displayMetrics;
    /**
     * Read by OutsideClickListener; while false (the default), taps on the root area around the
     * content do not dismiss the dialog.
     */
    boolean dismissOnTouch = false;
    private float widthRatio = 1.0f;
    private float heightRatio;
    private View contentView;

    public abstract View createContentView();

    public CenteredDialog(Context hostActivity) {
        super(hostActivity);
        this.context = hostActivity;
        // Window features must be requested before any content is set, so this happens in the
        // constructor, ahead of onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCanceledOnTouchOutside(true);
    }

    public final void setWidthRatio(float ratio) {
        this.widthRatio = ratio;
    }

    public abstract void setupViews();

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setupViews runs here, after onCreate has built the view tree and read the display
        // metrics that the sizing below needs.
        setupViews();
        int width;
        if (widthRatio == 0.0f) {
            width = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            // A ratio of 0 wraps the content; otherwise it is a fraction of the screen width, e.g.
            // 1080 px at 0.88 gives 950 after truncation.
            width = (int) (displayMetrics.widthPixels * widthRatio);
        }

        int height;
        // heightRatio is 0 by default, which gives wrap-content; 1 takes the whole available
        // height and other values take a fraction of it.
        if (heightRatio == 0.0f) {
            height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else if (heightRatio == 1.0f) {
            height = (int) availableHeight;
        } else {
            height = (int) (availableHeight * heightRatio);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        contentLayout.setLayoutParams(layoutParams);

    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        float screenHeight = displayMetrics.heightPixels;
        // The status bar height comes from the platform dimension resource; when the lookup
        // returns 0, nothing is subtracted.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        // on Flyme OS 4 (Android 4.4.4) the status bar height is subtracted twice
        if ("4.4.4".equals(Build.VERSION.RELEASE)) {
            String incremental = Build.VERSION.INCREMENTAL;
            String display = Build.DISPLAY;
            boolean isFlymeOS4;
            if (!TextUtils.isEmpty(incremental)) {
                isFlymeOS4 = incremental.contains("Flyme_OS_4");
            } else {
                isFlymeOS4 = display.contains("Flyme OS 4");
            }

            // Example: a 72 px status bar counts as 144 px on the matching build, so a 1920 px
            // screen leaves 1776 px instead of 1848.
            if (isFlymeOS4) {
                statusBarHeight *= 2;
            }
        }
        screenHeight -= statusBarHeight;
        this.availableHeight = screenHeight;
        this.rootLayout = new LinearLayout(this.context);
        this.rootLayout.setGravity(Gravity.CENTER);
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentView = this.createContentView();
        this.contentLayout.addView(this.contentView);
        rootLayout.addView(this.contentLayout);
        // The root spans the full screen width and the available height, so its centring gravity
        // places the content in the middle of that area.
        this.setContentView(rootLayout, new ViewGroup.LayoutParams(this.displayMetrics.widthPixels, (int) this.availableHeight));
        this.rootLayout.setOnClickListener(new OutsideClickListener(this));
        // Making the content clickable lets it consume its own taps, so only taps on the
        // surrounding root reach OutsideClickListener.
        this.contentView.setClickable(true);
    }
}
