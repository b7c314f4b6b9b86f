package com.jalrodex.gufengzhuang.utilview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that survives the "pointerIndex out of range" IllegalArgumentException that
 * multi-touch (pinch zoom on a page) can raise inside ViewPager's touch handling; the event is
 * dropped instead.
 */
public class ViewPagerExceptionFixed extends ViewPager {

    public ViewPagerExceptionFixed(Context context) {
        super(context);
    }

    public ViewPagerExceptionFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
