package com.telvarix;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView that always reports itself focused, so its marquee keeps running.
 */
public class MarqueeTextView extends TextView {

    /**
     * Only the code constructor exists, so this view cannot be inflated from XML.
     */
    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
