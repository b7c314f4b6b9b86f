/*
 * Fragment showing the accounts the current user follows in a pull-to-refresh list. initView wires
 * the refresh listener and starts an automatic refresh, which calls requestMyCare. That method
 * either fetches the follow list through the parent activity's appAction using the user code from
 * APPGlobal, or, when nobody is logged in, shows a prompt that opens login. There is no paging,
 * since every load-more request finishes at once. finish gets 0 when data arrives, -1 when the
 * list is empty or nobody is logged in, and 1 on failure.
 */
package com.jalrodex.gufengzhuang.fragviews;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.MyCareAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.MyCareModel;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.List;

//关注
public class CareFragment extends MainBaseFragment {

    private PullToRefreshLayout listViewController;
    private PullableListView listView;
    private MyCareAdapter myCareAdapter;
    private TextView textNoDataInfo;

    @Override
    protected int initViewId() {
        return R.layout.frag_mycare;
    }

    public static MainBaseFragment newInstance(KBaseActivity parentAct) {
        // parentAct is set through the class, so it is static and shared: the latest call sets it
        // for every instance. It must be set before initView runs.
        CareFragment.parentAct = parentAct;
        return new CareFragment();
    }

    @Override
    public View getRootView() {
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
        listView = (PullableListView) root.findViewById(R.id.listView);
        textNoDataInfo = (TextView) root.findViewById(R.id.textNoDataInfo);

        myCareAdapter = new MyCareAdapter(parentAct);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                requestMyCare();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // Ends the load-more gesture at once with the same -1 code used for empty results.
                listViewController.finish(-1);
            }

            @Override
            public void startRefreshAnimation() {

            }
        });
        listView.setAdapter(myCareAdapter);
        // Starts the first load as soon as the views are bound, through the onRefresh path above.
        listViewController.autoRefresh();
    }

    @Override
    public void refresh() {
        // Shows the list again because an earlier empty or logged-out result hid it, and onSuccess
        // never shows it.
        textNoDataInfo.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listViewController.autoRefresh();
    }

    @Override
    public void loadMore() {
        listViewController.finish(-1);
    }

    private void requestMyCare() {
        if(parentAct.isLogined()) {
            parentAct.appAction.followTlist(parentAct, APPGlobal.getUCode(), new ActionCallbackListener<List<MyCareModel>>() {
                @Override
                public void onSuccess(List<MyCareModel> data, String msg) {
                    // A null list and an empty list both lead to the empty-state branch.
                    if (data!=null&&data.size()>0) {
                        myCareAdapter.setItems(data);
                        listViewController.finish(0);
                    } else {
                        textNoDataInfo.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        listViewController.finish(-1);
                    }
                }

                @Override
                public void onFailure(boolean bRetry, String msg) {
                    // Items already in the adapter stay shown; the user sees only a toast with the
                    // message.
                    listViewController.finish(1);
                    parentAct.showToast(msg);
                }
            });
        }
        else{
            textNoDataInfo.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listViewController.finish(-1);
            // The prompt text and click listener stay on the view, and refresh only hides it.
            textNoDataInfo.setText("您还没有登录，请登录");
            textNoDataInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parentAct.openLoginActivity();
                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press.
        return false;
    }

    @Override
    public void showRedPot(boolean showRedPot) {

    }
}
