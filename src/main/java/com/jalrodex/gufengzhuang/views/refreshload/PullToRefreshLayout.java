package com.jalrodex.gufengzhuang.views.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps exactly one child, the pullable view. Dragging down while the child is at its top asks
 * for a refresh; dragging up while it is at its bottom asks for more. The child follows the
 * finger at half speed and, once a request is made, stays offset until finish is called.
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * Receives the requests. The flag is true for a refresh started by autoRefresh, false for one
     * made by a gesture; it is always false for load-more.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto);

        /**
         * Called as a refresh starts, just before onRefresh.
         */
        void startRefreshAnimation();
    }

    private static final int STATE_IDLE = 0, STATE_PULLING = 1, STATE_WORKING = 2;

    private OnRefreshListener onRefreshListener;
    private final int touchSlop;
    /**
     * How far (px) the child must be dragged to make a request; also where it rests meanwhile.
     */
    private final float triggerDistance;
    private int state = STATE_IDLE;
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Starts a refresh at once, as if pulled down, ending in onRefresh.
     */
    public void autoRefresh() {
        startRefresh(true);
    }

    /**
     * Ends the current refresh or load: 0 done, 1 failed, -1 nothing more to load. Each puts the
     * child back in place.
     */
    public void finish(int result) {
        state = STATE_IDLE;
        getChildAt(0).animate().translationY(0).setDuration(200).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfAllowed(ev);
                break;
        }
        return state == STATE_PULLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfAllowed(ev);
                if (state == STATE_PULLING) {
                    getChildAt(0).setTranslationY((ev.getY() - downY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULLING) {
                    release();
                }
                break;
        }
        return true;
    }

    /**
     * Starts following the finger once it has moved past the touch slop toward an edge the child
     * cannot scroll past.
     */
    private void startPullIfAllowed(MotionEvent ev) {
        if (state != STATE_IDLE || ev.getPointerCount() != 1) {
            return;
        }
        float dy = ev.getY() - downY;
        View child = getChildAt(0);
        if ((dy > touchSlop && !child.canScrollVertically(-1))
                || (dy < -touchSlop && !child.canScrollVertically(1))) {
            state = STATE_PULLING;
            downY = ev.getY();
        }
    }

    private void release() {
        View child = getChildAt(0);
        float offset = child.getTranslationY();
        if (offset >= triggerDistance) {
            startRefresh(false);
        } else if (offset <= -triggerDistance) {
            state = STATE_WORKING;
            child.setTranslationY(-triggerDistance);
            if (onRefreshListener != null) {
                onRefreshListener.onLoadMore(this, false);
            }
        } else {
            finish(0);
        }
    }

    private void startRefresh(boolean auto) {
        state = STATE_WORKING;
        getChildAt(0).setTranslationY(triggerDistance);
        if (onRefreshListener != null) {
            onRefreshListener.startRefreshAnimation();
            onRefreshListener.onRefresh(this, auto);
        }
    }
}
