/*
 * Shows a list of strings one at a time in a single-line, always-scrolling marquee. setListStrs
 * shows the first string at once. While the view is attached, a Handler runnable then swaps in the
 * next string every 10 seconds. Attaching to a window starts the loop after one delay, and
 * detaching cancels it. The focus overrides keep TextView's marquee running even when the view has
 * no real focus.
 */
package com.jalrodex.gufengzhuang.utilview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * Marquee text view that cycles through a list of strings on a main-thread Handler while it is
 * attached to a window.
 */
public class MarqueeArrayTextView extends TextView {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so the
     * runnable's setText runs on that thread.
     */
    private Handler handler = new Handler();
    private List<String> listStrs;
    /**
     * Null until setListStrs sets it to 0, so getCurrIndex returns null before any list is given.
     * The runnable reads it only when listStrs is non-empty, which means setListStrs has already
     * run.
     */
    private Integer currIndex;

    public MarqueeArrayTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeArrayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeArrayTextView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * A marquee needs single-line text, MARQUEE ellipsize and horizontal scrolling. It also needs
     * the view to appear focused, which isFocused below provides.
     */
    private void init() {
        setFocusable(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine();
        setFocusableInTouchMode(true);
        setHorizontallyScrolling(true);
    }

    // Only pass gained focus on, so the marquee keeps running
    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * Losing window focus is dropped too, so switching windows does not stop the marquee.
     */
    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }

    @Override
    public boolean isFocused() {
        // Claiming focus at all times lets the marquee scroll while another view holds focus.
        return true;
    }

    // Shows the next string every 10 seconds, wrapping around at the end
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (listStrs != null && listStrs.size() > 0) {
                // Example with three strings: the index steps 0, 1, 2, then wraps back to 0.
                if(currIndex < listStrs.size() - 1){
                    currIndex ++;
                }else {
                    currIndex = 0;
                }
                setText(listStrs.get(currIndex));
            }
            // It reposts even when the list is null or empty, so the loop keeps ticking until
            // removeCallbacks cancels it.
            handler.postDelayed(this, 10000);
        }
    };

    public void setListStrs(List<String> listStrs) {
        this.listStrs = listStrs;
        this.currIndex = 0;
        if (listStrs != null && listStrs.size() > 0) {
            setText(listStrs.get(0));
        }
        // One loop at a time, and only while attached; onAttachedToWindow starts it otherwise.
        handler.removeCallbacks(runnable);
        if (isAttachedToWindow()) {
            handler.post(runnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listStrs != null) {
            // The first string is already showing, so the first change waits one full delay.
            handler.postDelayed(runnable, 10000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the handler from reposting forever and holding the view after it
        // leaves the window.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    public Integer getCurrIndex() {
        return currIndex;
    }
}
