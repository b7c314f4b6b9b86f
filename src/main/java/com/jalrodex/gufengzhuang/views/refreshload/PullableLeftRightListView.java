package com.jalrodex.gufengzhuang.views.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The ListView that goes inside a PullToRefreshLayout on tabbed screens. A mostly-horizontal
 * swipe is reported for switching tabs: finger moving left calls scrollRight (show the tab on the
 * right), finger moving right calls scrollLeft.
 */
public class PullableLeftRightListView extends ListView {

    public interface OnLeftRightScrollListener {
        void scrollLeft();

        void scrollRight();
    }

    private OnLeftRightScrollListener onLeftRightScrollListener;
    private final GestureDetector gestureDetector;

    public PullableLeftRightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float minDistance = 80 * getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (onLeftRightScrollListener == null || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) > minDistance && Math.abs(dx) > Math.abs(dy) * 2) {
                    if (dx < 0) {
                        onLeftRightScrollListener.scrollRight();
                    } else {
                        onLeftRightScrollListener.scrollLeft();
                    }
                }
                return false;
            }
        });
    }

    public void setOnLeftRightScrollListener(OnLeftRightScrollListener listener) {
        onLeftRightScrollListener = listener;
    }

    /** Watches every touch, also those a row's clickable views take, so a swipe over any row counts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
