/*
 * Makes a TextView report itself as always focused, so marquee ellipsize from attributes or
 * callers keeps scrolling without real focus.
 */
package com.jalrodex.gufengzhuang.utilview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * The single-line and ellipsize settings are not applied here and must come from layout
     * attributes.
     */
    @Override
    public boolean isFocused(){
        return true;
    }
}
