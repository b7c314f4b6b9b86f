/*
 * Scales the view itself with setScaleX and setScaleY, and pans it with translation; moveBy clamps
 * the translation after every zoom and every drag. onTouchEvent hands each event to the detector
 * first, then uses the last raw position to pan.
 */
package com.jalrodex.gufengzhuang.utilview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that pinch-zooms (1x to 4x) and, while zoomed, pans with one finger. While zoomed
 * it keeps its parent (the gallery pager) from taking the drag as a page swipe.
 */
public class ScaleView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private boolean panning;

    public ScaleView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by the gesture's factor and clamps it to 1..4; for
                // example, scale 3 with factor 1.5 gives 4.5, which is clamped to 4.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                // Re-clamps the translation to the new, smaller bounds, so zooming out cannot
                // leave the image shifted past an edge; at scale 1 it snaps back to 0.
                moveBy(0, 0);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                panning = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Clearing panning makes the next one-finger move only re-base lastX and lastY,
                // instead of jumping by the distance to the other finger.
                panning = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    if (panning && getScaleX() > 1f) {
                        // Raw screen coordinates are used because getX and getY are relative to
                        // this view, which is itself moving and scaling.
                        moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
                    }
                    panning = true;
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        if (getParent() != null) {
            // Parent interception is blocked while zoomed or pinching, so the pager turns pages
            // only at scale 1 with a single finger.
            getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    /**
     * Moves the zoomed image, keeping its edges from coming inside the view's bounds.
     */
    private void moveBy(float dx, float dy) {
        float maxX = getWidth() * (getScaleX() - 1) / 2;
        float maxY = getHeight() * (getScaleY() - 1) / 2;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }
}
