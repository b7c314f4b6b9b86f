/*
 * Lists the logged-in user's question-and-answer entries in a pull-to-refresh list. onCreate binds
 * the views, installs a refresh listener and calls autoRefresh. Each refresh clears the adapter
 * and calls requestAskAnswer with an empty query type and parameter. The result either fills the
 * adapter or reveals layoutNoDataInfo, and load-more is ended at once.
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

public class MyQuestionActivity extends KBaseActivity {
    PullToRefreshLayout listViewController;
    PullableListView listView;

    private MyBuyAskAnswerAdapter myBuyAskAnswerAdapter;
    protected boolean isHaveMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myquestion);
        ButterKnife.bind(this);

        myBuyAskAnswerAdapter = new MyBuyAskAnswerAdapter(this);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                isHaveMoreData = true;
                // Old rows are cleared before the request, so the list stays empty while it loads
                // and after a failed load.
                myBuyAskAnswerAdapter.clearItems();
                requestAskAnswer("","");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // Load-more ends immediately, so only the single batch from each refresh is shown.
                listViewController.finish(-1);
            }

            @Override
            public void startRefreshAnimation() {

            }
        });
        listViewController.autoRefresh();
    }

    /** 返回*/
    public void onClickBack(View v) {
        doFinish();
    }

    @Override
    public void doFinish() {
        finish();
    }

    /** 获取 问答堂 数据*/
    private void requestAskAnswer(String Querytype, String QueryParam){
        if(isLogined()){
            // Sends the user code, the fixed strings "all" and "10", and the caller's query pair;
            // refresh always passes two empty strings for that pair.
            appAction.counselUalist(this, APPGlobal.getUCode(), "all", "10", Querytype, QueryParam, new ActionCallbackListener<List<MyBuyAskAnswerModel>>() {
                @Override
                public void onSuccess(List<MyBuyAskAnswerModel> models, String message) {
                    // The refresh is ended with 0 before the result is checked, so an empty result
                    // ends it the same way as a full one.
                    listViewController.finish(0);

                    if(models == null || models.size()<=0){
                        // layoutNoDataInfo is not a bound field, so it is looked up by id on every
                        // result.
                        MyQuestionActivity.this.findViewById(R.id.layoutNoDataInfo).setVisibility(View.VISIBLE);
                        return;
                    }
                    MyQuestionActivity.this.findViewById(R.id.layoutNoDataInfo).setVisibility(View.GONE);
                    // The adapter is set only here, so the list has none until the first non-empty
                    // result, and later refreshes set the same adapter again.
                    listView.setAdapter(myBuyAskAnswerAdapter);
                    myBuyAskAnswerAdapter.setItems(models);
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    // A failed request ends the refresh with code 1 and shows the callback's
                    // message as a toast.
                    listViewController.finish(1);
                    showToast(message);
                }
            });
        }else{
            // Without a login no request is sent; the refresh ends and the login screen opens instead.
            listViewController.finish(1);
            openLoginActivity();
        }
    }
}
