/*
 * A ListView that goes inside the pull layout and turns mostly-horizontal flings into left or
 * right callbacks. It keeps its own detector and listener, and its vertical scrolling and clicks
 * stay unchanged.
 */
package com.jalrodex.gufengzhuang.views.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The ListView that goes inside a PullToRefreshLayout. It also reports mostly-horizontal flings.
 */
public class PullableListView extends ListView {

    public interface OnFlingListener {
        /** The finger flung toward the left. */
        void onLeftFling();

        /** The finger flung toward the right. */
        void onRightFling();
    }

    private OnFlingListener onFlingListener;
    private final GestureDetector gestureDetector;

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The check compares speeds, not distances. For example, velocityX -1500 against
                // velocityY 400 passes because 1500 > 800, and since e2 lies left of e1 it reports
                // onLeftFling. With no listener or no first down event, nothing is reported.
                if (onFlingListener != null && e1 != null
                        && Math.abs(velocityX) > Math.abs(velocityY) * 2) {
                    if (e2.getX() < e1.getX()) {
                        onFlingListener.onLeftFling();
                    } else {
                        onFlingListener.onRightFling();
                    }
                }
                return false;
            }
        });
    }

    public void setOnFlingListener(OnFlingListener listener) {
        onFlingListener = listener;
    }

    /**
     * Only touches that reach the list's own onTouchEvent feed the detector. Its result is
     * ignored, so ListView handling is never skipped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
