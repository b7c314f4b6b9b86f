/*
 * Shows a paged list of stocks ranked by five-minute rise, always requested with sort "up".
 * Startup calls autoRefresh, whose listener runs refresh (page 1, adapter emptied) or loadMore
 * (next page while isHaveData holds). Page 1 replaces the items and later pages append; an empty
 * page stops further load-more, and a failed later page steps page back.
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.RankStock5MinAdapter;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.RankStock5MinModel;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.List;

/**
 * 五分钟股票排行
 */

public class RankStockUpDown5MinActivity extends KBaseActivity {

    PullToRefreshLayout listViewController;
    PullableListView listView;

    private int page;
    private RankStock5MinAdapter rankStock5MinAdapter;
    private boolean isHaveData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rankstockupdown_5min);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        rankStock5MinAdapter = new RankStock5MinAdapter(this);

        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void startRefreshAnimation() {

            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                loadMore();
            }
        });
        listView.setAdapter(rankStock5MinAdapter);

        // 立即请求数据
        listViewController.autoRefresh();
    }

    public void onClickBack(View view) {
        doFinish();
    }

    private void refresh() {
        isHaveData = true;
        page = 1;
        // Emptied at once, so rows vanish while page 1 loads, unlike the concept and industry
        // ranking.
        rankStock5MinAdapter.clearItems();
        requestRankStock();
    }

    /**
     * For example with page 2 shown, a pull-up asks for page 3; if that fails, the failure handler
     * sets page back to 2.
     */
    private void loadMore() {
        if (isHaveData) {
            page++;
            requestRankStock();
        } else {
            listViewController.finish(-1);// 没有更多数据
        }
    }

    @Override
    public void doFinish() {
        finish();
    }

    private void requestRankStock() {
        String sort = "up";// up上涨
        appAction.rankStock5Min(this, sort, page, PerPageCount, new ActionCallbackListener<List<RankStock5MinModel>>() {
            @Override
            public void onSuccess(List<RankStock5MinModel> rankStock5MinModels, String message) {
                // Non-empty pages finish with 0 and keep load-more on; an empty page finishes with
                // -1 and turns it off.
                if (rankStock5MinModels.size() > 0) {
                    isHaveData = true;
                    listViewController.finish(0);
                } else {
                    isHaveData = false;
                    listViewController.finish(-1);
                }

                if (page == 1) {
                    rankStock5MinAdapter.setItems(rankStock5MinModels);
                } else {
                    rankStock5MinAdapter.addItems(rankStock5MinModels);
                }
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                // page 1 is never decremented, so a failed refresh leaves page at 1.
                listViewController.finish(1);
                // The failed page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
