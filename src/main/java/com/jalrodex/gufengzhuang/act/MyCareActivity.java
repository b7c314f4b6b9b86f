/*
 * Shows the logged-in user's list of followed items in a pull-to-refresh list. onCreate sets the
 * layout, binds the views with ButterKnife and then runs initData. initData installs a refresh
 * listener and calls autoRefresh, so the first load takes the same path as a manual pull. Each
 * refresh calls requestMyCare, which either fills the adapter or shows the empty-state text;
 * load-more is ended at once.
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.MyCareAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.MyCareModel;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.List;

public class MyCareActivity extends KBaseActivity {

    /**
     * These fields have package visibility because MyCareActivity_ViewBinding assigns them
     * directly; they stay null until ButterKnife.bind runs.
     */
    PullToRefreshLayout listViewController;
    PullableListView listView;
    TextView textNoDataInfo;

    private MyCareAdapter myCareAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mycare);
        // Binding must follow setContentView, since the lookups search the window's view tree that
        // the layout has just filled.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        myCareAdapter = new MyCareAdapter(this);

        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                requestMyCare();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // Load-more is ended straight away with -1, the same code the empty-result branch
                // passes, so the list never pages beyond one request.
                listViewController.finish(-1);
            }

            @Override
            public void startRefreshAnimation() {

            }
        });

        // The adapter is attached before autoRefresh, so the first result goes into a list that
        // already uses this adapter.
        listView.setAdapter(myCareAdapter);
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

    /** 请求网络，获取mycare的列表*/
    private void requestMyCare(){
        if(isLogined()){
            appAction.followTlist(this,APPGlobal.getUCode(), new ActionCallbackListener<List<MyCareModel>>() {
                @Override
                public void onSuccess(List<MyCareModel> models, String message) {
                    // A null or empty result shows textNoDataInfo, hides the list and ends the
                    // refresh with -1, and the adapter keeps the items it already held.
                    if(models==null||models.size()<=0){
                        textNoDataInfo.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        listViewController.finish(-1);
                        return;
                    }
                    myCareAdapter.setItems(models);
                    listViewController.finish(0);
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    // On failure the refresh ends with code 1 and the message from the callback is
                    // shown as a toast.
                    listViewController.finish(1);
                    showToast(message);
                }
            });
        }else{
            openLoginActivity();
        }
    }
}
