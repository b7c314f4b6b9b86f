/*
 * Pages through a fixed list of prebuilt views, adding a view to the container when its page is
 * created and removing it when the page is destroyed.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {
	private List<View> viewList = null;

	public GuidePageAdapter(List<View> viewList) {
		this.viewList = viewList;
	}

	@Override public int getCount() {
		// A null list gives zero pages.
		return viewList != null ? viewList.size() : 0;
	}

	@Override public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		// The view itself is the page key, so isViewFromObject is a plain identity check.
		return viewList.get(position);
	}

	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(viewList.get(position));
	}

	@Override public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
