/*
 * Full-screen image viewer that pages through a list of image URLs passed in the intent. initData
 * creates one placeholder ScaleView per URL, carrying the URL in its tag. The pager adapter later
 * swaps each placeholder for a freshly loaded view when its page is shown. A label tracks the
 * current page as "n/total". The starting index from the intent is clamped to the list before the
 * pager is positioned.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.utilview.ScaleView;
import com.jalrodex.gufengzhuang.utilview.ViewPagerExceptionFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 当图片放得比较大时采用缩放图片放的功能，图片放大后可以滑动查看
 */
public class PhotoGalleryActivity extends KBaseActivity {

	private ViewPagerExceptionFixed galleryVPager;
	private TextView pageTView;
	/**
	 * Starting page from the intent, clamped to a valid index in initData.
	 */
	private int curIndex;
	/**
	 * One entry per image URL. Each entry's tag holds its URL, and the adapter replaces entries in
	 * place as pages are created.
	 */
	private List<ScaleView> listView;

    private ScalePagerAdapter mAdapter;
	/**
	 * Opens the gallery at the first image.
	 */
	public static Intent newIntent(String[] imgUrls, Context context) {
		return newIntent(imgUrls, 0, context);
	}

	public static Intent newIntent(String[] imgUrls, int currentIndex, Context context) {
		return new Intent(context, PhotoGalleryActivity.class).putExtra(
                "imgUrls", imgUrls).putExtra("curIndex",
                currentIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both window changes must come before setContentView. Android rejects
		// requestWindowFeature once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  //全屏，隐藏状态栏
		setContentView(R.layout.act_photo_gallery);

		initUI();
		initData();

	}

	@Override
	public void doFinish() {

        finish();

	}

	private void initUI() {
		galleryVPager = (ViewPagerExceptionFixed) findViewById(R.id.galleryVPager);
		pageTView = (TextView) findViewById(R.id.pageTView);
	}

	private void initData() {
		if (getIntent() != null) {
            listView = new ArrayList<>();
			String[] imgUrls = getIntent().getStringArrayExtra("imgUrls");
			curIndex = getIntent().getIntExtra("curIndex", 0);
			// With a null or empty URL array no adapter is set and the page label is left as the
			// layout defines it.
			if (imgUrls != null && imgUrls.length > 0) {
				
				// Clamping example with 3 URLs: curIndex 5 becomes 2, and -1 becomes 0.
				if (curIndex >= imgUrls.length) {
					curIndex = imgUrls.length - 1;
				}
				if (curIndex < 0) {
					curIndex = 0;
				}

				for (String imgUrl : imgUrls) {
					ScaleView imgV = new ScaleView(this);
					imgV.setTag(R.id.tag_first, imgUrl);
                    listView.add(imgV);
				}
				mAdapter = new ScalePagerAdapter();
                galleryVPager.setAdapter(mAdapter);
				galleryVPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Converts the zero-based position to a one-based label. Position 0 of 4
						// images shows "1/4".
						pageTView.setText((position + 1) + "/" + listView.size());
					}
				});
                // The listener is attached first, but the label is still set directly on the next
                // line in case no page-change callback fires.
                galleryVPager.setCurrentItem(curIndex);
				pageTView.setText((curIndex + 1) + "/" + listView.size());
			}

		}
	}

	public void onClickBack(View view) {
		doFinish();
	}

	private class ScalePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return listView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each call builds a new ScaleView rather than reusing the placeholder. The URL is
			// read from the existing list entry's tag.
			ScaleView view = new ScaleView(getApplicationContext());
            if (listView != null && listView.get(position) != null && listView.get(position).getTag(R.id.tag_first) != null) {

                Object imgurl_obj = listView.get(position).getTag(R.id.tag_first);
                String imgurl_str = "";
                if (imgurl_obj != null)
                    imgurl_str = imgurl_obj.toString();

                // The target size comes from the inherited WIDTH and HEIGHT, truncated to int.
                GlideUtils.LoadImageWithSize(PhotoGalleryActivity.this, imgurl_str, (int) WIDTH, (int) HEIGHT, view);
                // 新页面保留图片地址，页面被销毁后再次创建时仍可加载
                view.setTag(R.id.tag_first, imgurl_str);
                // The new view replaces the list entry, so a later instantiateItem for this
                // position reads the URL from this view.
                listView.set(position, view);
                container.addView(view);
            }
			return view;
		}
	}

}
