/*
 * Confirmation dialog with an optional title bar, a message, a confirm button, an optional cancel
 * button, and a close icon overlaid at the top-right. The constructor creates the views and picks
 * the width ratio. createContentView, called from the base onCreate, arranges them into a card.
 * setupViews, called when the window attaches, applies the public style and text fields, so those
 * fields must be set before the dialog is shown. Button clicks go through the listener classes,
 * which run the stored ClickAction and dismiss only while the host activity is alive.
 */
package com.telvarix;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ExitConfirmDialog extends CenteredDialog {
    ClickAction confirmListener = null;
    ClickAction cancelListener = null;

    public float cornerRadiusDp = 10.0f;
    public String topButtonText;
    public float topTextSize = 17.0f;
    public int topTextColor = Color.parseColor("#575757");
    public int topBgColor = Color.parseColor("#e4e4e4");
    public boolean topVisible = true;
    private View topDivider;
    public int buttonStyle = 2;
    public String confirmText = "\u786e\u5b9a";
    public float confirmTextSize = 17.0f;
    public int confirmTextColor = Color.parseColor("#ffffff");
    public int confirmBgColor = Color.parseColor("#369bff");
    public String cancelText = "\u53d6\u6d88";
    public float cancelTextSize = 17.0f;
    public int cancelTextColor = Color.parseColor("#383838");
    public int cancelBgColor = Color.parseColor("#edf6ff");
    public int cancelPressedBgColor = Color.parseColor("#E3E3E3");
    private View buttonDivider;
    public int dividerColor = Color.parseColor("#d9d9d9");

    public String messageText = "\u786e\u8ba4\u9000\u51fa\u6e38\u620f\uff1f";
    public float messageTextSize = 22.0f;
    public int messageTextColor = Color.parseColor("#707070");
    public int dialogBgColor = Color.parseColor("#ffffff");
    public int dividerLineColor = Color.parseColor("#d6d6d6");
    public float dividerHeight = 1.0f;
    private View messageDivider;
    public int separatorColor = Color.parseColor("#DCDCDC");

    private LinearLayout contentColumn;
    private RelativeLayout cardLayout;
    private RelativeLayout messageContainer;
    private MarqueeTextView topButton;
    private ImageView closeButton;
    private TextView messageView;
    private LinearLayout buttonRow;
    private TextView confirmButton;
    private TextView cancelButton;
    private Context hostContext;
    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5, truncated to 28.
        return (int)(dp * this.hostContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    final boolean isHostAlive() {
        // Only an Activity host can count as alive. With any other Context this is false, so
        // showSafely shows nothing and the button listeners never dismiss.
        return this.hostContext != null && this.hostContext instanceof Activity && !((Activity)this.hostContext).isFinishing();
    }

    public ExitConfirmDialog(Context hostActivity) {
        super(hostActivity);
        this.hostContext = hostActivity;
        boolean isLandscape = this.hostContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The orientation is read only once, at construction: half the screen width in landscape,
        // 88% otherwise.
        this.setWidthRatio(isLandscape?0.5F:0.88F);
        this.contentColumn = new LinearLayout(this.hostContext);
        this.contentColumn.setOrientation(LinearLayout.VERTICAL);
        this.cardLayout = new RelativeLayout(this.hostContext);
        this.messageContainer = new RelativeLayout(this.hostContext);
        this.topButton = new MarqueeTextView(this.hostContext);
        this.topButton.setGravity(Gravity.CENTER);
        this.closeButton = new ImageView(this.hostContext);
        this.messageView = new TextView(this.hostContext);
        this.messageDivider = new View(this.hostContext);
        this.buttonRow = new LinearLayout(this.hostContext);
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.confirmButton = new TextView(this.hostContext);
        this.cancelButton = new TextView(this.hostContext);
        this.confirmButton.setGravity(Gravity.CENTER);
        this.cancelButton.setGravity(Gravity.CENTER);
    }

    /**
     * Stacks the title, the title divider, the centred message, a 1 px divider and the button row
     * in a column. That column and the top-right close icon then go into a RelativeLayout card,
     * which the base class wraps.
     */
    public final View createContentView() {
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.topButton.setLayoutParams(topParams);
        this.topButton.setGravity(Gravity.CENTER);
        this.contentColumn.addView(this.topButton);
        this.topDivider = new View(this.hostContext);
        // The title divider is created here without size or colour; setupViews gives it both
        // later.
        contentColumn.addView(this.topDivider);
        this.contentColumn.setGravity(Gravity.CENTER);
        this.messageView.setId(2);
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.messageContainer.addView(this.messageView, messageParams);
        this.contentColumn.addView(this.messageContainer);
        this.messageDivider.setId(3);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        this.messageDivider.setLayoutParams(dividerParams);
        this.contentColumn.addView(this.messageDivider, dividerParams);
        // Zero width with weight 1 splits the row evenly between confirm and cancel; when cancel
        // is GONE, confirm takes the remaining width.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, this.dpToPx(45.0F), 1.0F);
        this.confirmButton.setLayoutParams(buttonParams);
        this.buttonRow.addView(this.confirmButton);
        this.buttonDivider = new View(this.hostContext);
        this.buttonDivider.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        this.buttonRow.addView(this.buttonDivider);
        buttonParams = new LinearLayout.LayoutParams(0, this.dpToPx(45.0F), 1.0F);
        this.cancelButton.setLayoutParams(buttonParams);
        this.buttonRow.addView(this.cancelButton);
        this.buttonRow.setPadding(this.dpToPx(15.0F), this.dpToPx(10.0F), this.dpToPx(15.0F), this.dpToPx(10.0F));
        this.contentColumn.addView(this.buttonRow);
        this.cardLayout.addView(this.contentColumn);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Because it is added after the column, the close icon is drawn on top of it at the card's
        // top-right corner.
        this.cardLayout.addView(this.closeButton, closeParams);
        return this.cardLayout;
    }

    public final void setConfirmListener(ClickAction listener) {
        this.confirmListener = listener;
    }

    public final void setupViews() {
        // The title and its divider both follow topVisible, so hiding the title also removes its
        // line.
        this.topButton.setVisibility(this.topVisible ? View.VISIBLE : View.GONE);
        this.topButton.setMinHeight(this.dpToPx(45));
        this.topButton.setGravity(Gravity.CENTER_VERTICAL);
        // The 30dp right padding keeps the title text clear of the close icon overlaid at the
        // top-right.
        this.topButton.setPadding(this.dpToPx(10.0F), this.dpToPx(10.0F), this.dpToPx(30.0F), this.dpToPx(10.0F));
        // A null topButtonText falls back to a built-in default string.
        this.topButton.setText(this.topButtonText != null ? this.topButtonText : "\u6e38\u620f \u9000\u51fa");
        this.topButton.setTextColor(this.topTextColor);
        this.topButton.setSingleLine(true);
        this.topButton.setFocusable(true);
        this.topButton.setFocusableInTouchMode(true);
        // Marquee scrolling needs single-line text and focus, which the calls just above set up.
        this.topButton.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.topButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.topTextSize);
        // These radii are raw pixels, not dp: 20 px on the top-left and top-right corners only.
        this.topButton.setBackgroundDrawable(DrawableFactory.createRoundedDrawable(this.topBgColor, new float[]{20.0F, 20.0F, 20.0F, 20.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        // dividerHeight is in dp and converted here, unlike the message divider, which is a fixed
        // 1 px.
        this.topDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dpToPx(dividerHeight)));
        this.topDivider.setBackgroundColor(dividerLineColor);
        this.topDivider.setVisibility(topVisible ? View.VISIBLE : View.GONE);
        this.messageView.setMinHeight(this.dpToPx(30.0F));
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.messageTextSize);
        this.messageView.setTextColor(this.messageTextColor);
        this.messageView.setPadding(this.dpToPx(15.0F), this.dpToPx(10.0F), this.dpToPx(15.0F), this.dpToPx(10.0F));
        this.messageView.setText(this.messageText);
        this.buttonDivider.setBackgroundColor(separatorColor);
        this.messageDivider.setBackgroundColor(separatorColor);
        this.confirmButton.setText(this.confirmText);
        this.confirmButton.setTextColor(this.confirmTextColor);
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.confirmTextSize);
        this.cancelButton.setText(this.cancelText);
        this.cancelButton.setTextColor(this.cancelTextColor);
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.cancelTextSize);
        // Style 1 shows only the confirm button; any other value keeps both buttons.
        if(1 == this.buttonStyle) {
            this.cancelButton.setVisibility(View.GONE);
        }

        // The close icon uses CloseClickListener, which also runs the cancel action, so closing
        // counts as cancelling.
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));

        // rounded card background
        float radius = this.dpToPx(this.cornerRadiusDp);
        // The card radius is cornerRadiusDp converted to pixels; the same value rounds the cancel
        // button's corner below.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(this.dialogBgColor);
        this.cardLayout.setBackgroundDrawable(gradientDrawable);

        // confirm button background and pressed/normal states of the cancel button
        this.confirmButton.setBackgroundDrawable(DrawableFactory.createRoundedDrawable(this.confirmBgColor, new float[]{4.0F, 4.0F, 4.0F, 4.0F, 4.0F, 4.0F, 4.0F, 4.0F}));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Only indices 4 and 5 are set, so only the cancel button's bottom-right corner is
        // rounded, using the card radius.
        Drawable normalDrawable = DrawableFactory.createRoundedDrawable(this.cancelBgColor, new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, 0.0F, 0.0F});
        Drawable pressedDrawable = DrawableFactory.createRoundedDrawable(this.cancelPressedBgColor, new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, 0.0F, 0.0F});
        // StateListDrawable uses the first matching entry; the not-pressed entry matches only when
        // unpressed, so the pressed entry applies while the button is held.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        this.cancelButton.setBackgroundDrawable(stateListDrawable);
    }

    public final void setCancelListener(ClickAction listener) {
        this.cancelListener = listener;
    }

    public final void showSafely() {
        // Showing is skipped when the host activity is finishing or when the host is not an
        // Activity.
        if(isHostAlive()) {
            super.show();
        }

    }

    public final void onBackPressed() {
        // super.onBackPressed cancels the dialog if it is cancelable, then the cancel action runs
        // as if cancel had been tapped.
        super.onBackPressed();
        if(this.cancelListener != null) {
            this.cancelListener.perform();
        }

    }

}
