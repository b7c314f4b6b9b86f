// Stand-in for the ConvenientBanner library's ConvenientBanner: a banner showing one page at a time, with indicator dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * All pages are built at once by setPages; only the current one is visible and setCurrentItem
 * pages through them. It does not turn by itself.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final List<View> pages = new ArrayList<View>();
    private final LinearLayout indicatorLayout;
    private int[] indicatorIds;
    private int currentItem = 0;
    private OnItemClickListener onItemClickListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        for (View page : pages) {
            removeView(page);
        }
        pages.clear();
        for (int i = 0; i < datas.size(); i++) {
            @SuppressWarnings("unchecked")
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(page, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            holder.UpdateUI(getContext(), i, datas.get(i));
            pages.add(page);
        }
        setCurrentItem(0);
    }

    public void setPageIndicator(int[] pageIndicatorIds) {
        indicatorIds = pageIndicatorIds;
        setCurrentItem(currentItem);
    }

    public void setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Ignored in this stub, where pages change only through setCurrentItem, unlike
     * ConvenientBanner, where this turns swiping by hand on or off.
     */
    public void setManualPageable(boolean manualPageable) {
    }

    /**
     * Ignored, since this stub shows a page by switching visibility and has no scroll animation to
     * time.
     */
    public void setScrollDuration(int scrollDuration) {
    }

    /**
     * Ignored in this stub: setCurrentItem wraps any index at or past the page count by modulo,
     * whereas the library uses this flag to choose between looping and stopping at the ends.
     */
    public void setCanLoop(boolean canLoop) {
    }

    /** No timer here, so that a test's main looper never runs forever. */
    public void startTurning(long autoTurningTime) {
    }

    public void stopTurning() {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        currentItem = pages.isEmpty() ? 0 : item % pages.size();
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == currentItem ? VISIBLE : GONE);
        }
        indicatorLayout.removeAllViews();
        if (indicatorIds != null) {
            for (int i = 0; i < pages.size(); i++) {
                ImageView point = new ImageView(getContext());
                point.setImageResource(indicatorIds[i == currentItem ? 1 : 0]);
                indicatorLayout.addView(point);
            }
        }
    }
}
