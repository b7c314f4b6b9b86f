/*
 * Loads one express news item by the "id" intent extra and shows its time and content. The item
 * text is coloured red when it is marked important. A progress dialog covers the request and is
 * dismissed on both success and failure.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.NewsYaoWenModel;

public class ExpressDetailActivity extends KBaseActivity {

	TextView textVTime;
	TextView textVContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_expressdetail);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		getExpressDetail(intent.getStringExtra("id"));
	}

	public void onClickBack(View view){
		doFinish();
	}

	@Override
	public void doFinish(){
		finish();
	}

	private void initData(NewsYaoWenModel m){
		Resources res = getResources();
		// Shows the time from index 10 onward; a string shorter than 10 characters throws.
		textVTime.setText(m.getRec_time().substring(10));
		// "yes" selects the red title colour; any other value gives the normal colour.
		if (m.getIs_imp().equals("yes")){
			textVContent.setTextColor(res.getColor(R.color.c_news_title_red));
		}else {
			textVContent.setTextColor(res.getColor(R.color.c_news_title_normal));
		}
		textVContent.setText(m.getContent());
	}

	/**
	 *   获取详情
	 */
	private void getExpressDetail(String id){
		showProgressDialog("数据请求中……");
		// The current user code is sent with the request along with the item id.
		appAction.expressDetail(this, id, APPGlobal.getUCode(), new ActionCallbackListener<NewsYaoWenModel>() {
			@Override
			public void onSuccess(NewsYaoWenModel data, String message) {
				// The dialog is dismissed before the views are filled, so an exception in initData
				// does not leave it open.
				dismissProgressDialog();
				initData(data);
			}
			@Override
			public void onFailure(boolean bRetry, String errorMsg) {
				dismissProgressDialog();
				showToast(errorMsg);
			}
		});
	}

}
