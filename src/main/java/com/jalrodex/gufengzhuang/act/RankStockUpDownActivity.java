/*
 * Shows a paged ranking of stocks that rose or fell, picked by the intent's "type" extra.
 * Pull-to-refresh resets to page 1 and empties the adapter, and load-more moves to the next page.
 * Both paths end in requestRankStock, which replaces the items for page 1 and appends them for
 * later pages. An empty page marks the list as exhausted, so later load-more calls end at once
 * until the next refresh. A failed request steps the page back so the same page is asked for
 * again.
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.RankStockAdapter;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.RankStockModel;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.List;

public class RankStockUpDownActivity extends KBaseActivity {
    TextView txtVTitle;
    TextView txtvTabUpOrDown;
    PullToRefreshLayout listViewController;
    PullableListView listView;

    private RankStockAdapter rankStockAdapter;
    /**
     * Current page; refresh sets it to 1, and loadMore and a failure move it by one at a time.
     */
    private int page;
    /**
     * Cleared when a page comes back empty; loadMore then sends no request until refresh sets it
     * again.
     */
    private boolean isHaveData = true;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rankstockupdown);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        rankStockAdapter = new RankStockAdapter(this);
        type = getIntent().getIntExtra("type", 1);//1是涨幅榜   2跌幅榜
        rankStockAdapter.setType(type);
        // Any value other than 1 or 2 leaves the title and tab label as the layout has them.
        if (type == 1) {
            txtVTitle.setText("示例财经-沪深涨幅榜");
            txtvTabUpOrDown.setText("涨幅");
        } else if (type == 2) {
            txtVTitle.setText("示例财经-沪深跌幅榜");
            txtvTabUpOrDown.setText("跌幅");
        }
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
        listView.setAdapter(rankStockAdapter);
        // The list is filled only through the refresh and load-more callbacks registered above.
        listViewController.autoRefresh();

    }

    public void onClickBack(View v) {
        doFinish();
    }

    private void refresh() {
        isHaveData = true;
        page = 1;
        // Emptied before the request, so the list stays blank until page 1 arrives or fails.
        rankStockAdapter.clearItems();
        requestRankStock();
    }

    private void loadMore() {
        if (isHaveData) {
            page++;
            requestRankStock();
        } else {
            // Same code as an empty page, so the control stops loading without any request.
            listViewController.finish(-1);
        }
    }

    @Override
    public void doFinish() {
        finish();
    }

    private void requestRankStock() {
        // Only type 1 sends "up"; every other type, including unknown values, sends "down".
        appAction.rankStock(RankStockUpDownActivity.this, type == 1 ? "up" : "down", page, PerPageCount, new ActionCallbackListener<List<RankStockModel>>() {
            @Override
            public void onSuccess(List<RankStockModel> data, String message) {
                // Codes passed to finish: 0 after data, -1 after an empty page, 1 after a failure.
                if (data.size() > 0) {
                    isHaveData = true;
                    listViewController.finish(0);
                } else {
                    isHaveData = false;
                    listViewController.finish(-1);
                }
                // Page 1 replaces the list, e.g. after a refresh, while page 3 reached by
                // load-more is appended after pages 1 and 2.
                if (page == 1) {
                    rankStockAdapter.setItems(data);
                } else {
                    rankStockAdapter.addItems(data);
                }
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                listViewController.finish(1);
                // The failed page is asked for again by the next load-more.
                if (page > 1) {
                    // E.g. a failure on page 3 sets page back to 2, so the next loadMore asks for
                    // page 3 again; page 1 is left unchanged.
                    page--;
                }
            }
        });
    }
}
