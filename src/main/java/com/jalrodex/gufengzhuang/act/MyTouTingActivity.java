/*
 * Lists the user's question-and-answer entries from counselUalist, requested with type "see" and
 * count "10", in a pull-to-refresh list. Each refresh clears the adapter and requests with empty
 * start id and time. A non-empty result fills the list and hides the no-data layout; an empty or
 * null result shows that layout instead.
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.MyBuyAskAnswerAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.MyBuyAskAnswerModel;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.List;

public class MyTouTingActivity extends KBaseActivity {

	PullToRefreshLayout listViewController;
	PullableListView listView;

	private MyBuyAskAnswerAdapter myBuyAskAnswerAdapter;
	/**
	 * Set back to true on each refresh.
	 */
	protected boolean isHaveMoreData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mytouting);
		ButterKnife.bind(this);

		myBuyAskAnswerAdapter = new MyBuyAskAnswerAdapter(this);

		listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void startRefreshAnimation() {

			}

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
				isHaveMoreData = true;
				// Old items are cleared before the request, so a failed refresh leaves the list
				// empty.
				myBuyAskAnswerAdapter.clearItems();
				requestTouTing("", "");
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
				// Load-more is ended at once with -1, so only the first request is ever made.
				listViewController.finish(-1);
			}
		});
		listViewController.autoRefresh();
	}

	public void onClickBack(View v) {
		doFinish();
	}

	@Override
	public void doFinish() {
		finish();
	}

	private void requestTouTing(String start_id, String start_time) {
		if (isLogined()) {
			appAction.counselUalist(this, APPGlobal.getUCode(), "see", "10", start_id, start_time,
					new ActionCallbackListener<List<MyBuyAskAnswerModel>>() {
						@Override
						public void onSuccess(List<MyBuyAskAnswerModel> data, String msg) {
							listViewController.finish(0);
							if (data != null && data.size() > 0) {
								findViewById(R.id.layoutNoDataInfo).setVisibility(View.GONE);
								// The adapter is attached only when data arrives; with an empty
								// result the list view keeps whatever adapter it already had.
								listView.setAdapter(myBuyAskAnswerAdapter);
								myBuyAskAnswerAdapter.setItems(data);
							} else {
								findViewById(R.id.layoutNoDataInfo).setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onFailure(boolean bRetry, String msg) {
							// A failure ends the refresh with 1 and shows the server message.
							listViewController.finish(1);
							showToast(msg);
						}
					});
		} else {
			openLoginActivity();
		}
	}
}
