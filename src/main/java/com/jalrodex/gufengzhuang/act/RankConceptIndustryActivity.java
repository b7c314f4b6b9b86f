/*
 * Shows a paged ranking of industry or concept groups sorted by rise or fall. The intent extras
 * type (1 rise, 2 fall, default 1) and index (default industry tab) set the header icon and
 * labels, the tab colours and the sort key "up" or "down". Startup and both tab clicks call
 * autoRefresh on the pull-to-refresh layout, whose listener runs refresh for page 1 or loadMore
 * for the next page, and tabIndex routes each request to the industry or concept endpoint. Page 1
 * replaces the adapter items, later pages append, and an empty page sets isHaveData false to stop
 * further load-more.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.RankConceptIndustryAdapter;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.RankConceptIndustryModel;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.List;

/**
 * 概念和行业排行
 */

public class RankConceptIndustryActivity extends KBaseActivity {

    TextView txtVTabIndustry;
    TextView txtVTabConcept;
    TextView vLineIndustryT;
    TextView vLineConceptT;
    ImageView imgVUpOrDown;
    TextView txtVUpOrDown;
    TextView txtVHeadUpOrDown;
    PullToRefreshLayout listViewController;
    PullableListView listView;

    private int type;// 类型：1上涨，2下跌
    /**
     * 1-based page; refresh resets it to 1 and loadMore raises it before each request.
     */
    private int page;
    private RankConceptIndustryAdapter rankConceptIndustryAdapter;
    /**
     * Turns false once a page comes back empty; loadMore then only ends the animation with -1
     * until the next refresh sets it true again.
     */
    private boolean isHaveData = true;
    /**
     * These are also the values read from the index extra; any other value matches no switch case,
     * so no tab is highlighted and refresh makes no request.
     */
    private static final int TabIndex_Industry = 1;
    private static final int TabIndex_Concept = 2;
    private int tabIndex = TabIndex_Industry;// 默认展示行业

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rankconceptindustry);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 1);
        tabIndex = getIntent().getIntExtra("index", TabIndex_Industry);

        rankConceptIndustryAdapter = new RankConceptIndustryAdapter(this);
        rankConceptIndustryAdapter.setType(type);

        // Types other than 1 and 2 keep the layout's header as is, while the adapter still gets
        // the type and the sort becomes "down".
        switch (type) {
            case 1:
                imgVUpOrDown.setBackgroundResource(R.drawable.quotes_icon_rise);
                txtVUpOrDown.setText("涨幅");
                txtVHeadUpOrDown.setText("领涨股");
                break;
            case 2:
                imgVUpOrDown.setBackgroundResource(R.drawable.quotes_icon_fall);
                txtVUpOrDown.setText("跌幅");
                txtVHeadUpOrDown.setText("领跌股");
                break;
        }

        Resources res = getResources();
        switch (tabIndex) {
            case TabIndex_Industry:
                txtVTabIndustry.setTextColor(res.getColor(R.color.c_tab_on));
                txtVTabConcept.setTextColor(res.getColor(R.color.c_tab_off));
                vLineIndustryT.setVisibility(View.VISIBLE);
                vLineConceptT.setVisibility(View.INVISIBLE);
                break;
            case TabIndex_Concept:
                txtVTabIndustry.setTextColor(res.getColor(R.color.c_tab_off));
                txtVTabConcept.setTextColor(res.getColor(R.color.c_tab_on));
                vLineIndustryT.setVisibility(View.INVISIBLE);
                vLineConceptT.setVisibility(View.VISIBLE);
                break;
        }

        // startRefreshAnimation stays empty; refresh and load-more are the only hooks used.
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
        // The adapter is attached before autoRefresh so the first results have a list to fill.
        listView.setAdapter(rankConceptIndustryAdapter);

        // 立即请求数据
        listViewController.autoRefresh();
    }

    public void onClickBack(View view) {
        doFinish();
    }

    /**
     * Colours change only when the tab really changes, but a refresh is always requested, so
     * tapping the current tab reloads page 1.
     */
    public void onClickTabIndustry(View view) {
        Resources res = getResources();
        if (tabIndex != TabIndex_Industry) {
            tabIndex = TabIndex_Industry;
            txtVTabIndustry.setTextColor(res.getColor(R.color.c_tab_on));
            txtVTabConcept.setTextColor(res.getColor(R.color.c_tab_off));
            vLineIndustryT.setVisibility(View.VISIBLE);
            vLineConceptT.setVisibility(View.INVISIBLE);
        }
        // 立即请求数据
        listViewController.autoRefresh();
    }

    public void onClickTabConcept(View view) {
        Resources res = getResources();
        if (tabIndex != TabIndex_Concept) {
            tabIndex = TabIndex_Concept;
            txtVTabIndustry.setTextColor(res.getColor(R.color.c_tab_off));
            txtVTabConcept.setTextColor(res.getColor(R.color.c_tab_on));
            vLineIndustryT.setVisibility(View.INVISIBLE);
            vLineConceptT.setVisibility(View.VISIBLE);
        }
        // 立即请求数据
        listViewController.autoRefresh();
    }

    /**
     * The adapter is not cleared here because the page 1 response replaces its items through
     * setItems.
     */
    private void refresh() {
        isHaveData = true;
        page = 1;
        switch (tabIndex) {
            case TabIndex_Industry:
                requestRankIndustry();
                break;
            case TabIndex_Concept:
                requestRankConcept();
                break;
        }
    }

    /**
     * page rises before the request so the callback sees the page just asked for; for example
     * after page 1 a pull-up requests page 2 and appends it.
     */
    private void loadMore() {
        if (isHaveData) {
            page++;
            switch (tabIndex) {
                case TabIndex_Industry:
                    requestRankIndustry();
                    break;
                case TabIndex_Concept:
                    requestRankConcept();
                    break;
            }
        } else {
            listViewController.finish(-1);// 没有更多数据
        }
    }

    @Override
    public void doFinish() {
        finish();
    }

    private void requestRankIndustry() {
        // type 1 sorts "up" and every other type "down"; PerPageCount is the inherited page size.
        final String sort = type == 1 ? "up" : "down";
        appAction.rankIndustry(this, sort, page, PerPageCount, new ActionCallbackListener<List<RankConceptIndustryModel>>() {
            @Override
            public void onSuccess(List<RankConceptIndustryModel> rankConceptIndustryModels, String message) {
                // A non-empty page finishes with 0 and keeps load-more on; an empty page finishes
                // with -1 and turns it off.
                if (rankConceptIndustryModels.size() > 0) {
                    isHaveData = true;
                    listViewController.finish(0);
                } else {
                    isHaveData = false;
                    listViewController.finish(-1);
                }

                // Page 1 replaces the list, so a refresh or tab switch drops the previous tab's
                // rows; later pages append.
                if (page == 1) {
                    rankConceptIndustryAdapter.setItems(rankConceptIndustryModels);
                } else {
                    rankConceptIndustryAdapter.addItems(rankConceptIndustryModels);
                }
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                // Failure only ends the animation with 1, leaving items and isHaveData unchanged.
                listViewController.finish(1);
            }
        });
    }

    /**
     * Same flow as requestRankIndustry, against the concept endpoint.
     */
    private void requestRankConcept() {
        final String sort = type == 1 ? "up" : "down";
        appAction.rankConcept(this, sort, page, PerPageCount, new ActionCallbackListener<List<RankConceptIndustryModel>>() {
            @Override
            public void onSuccess(List<RankConceptIndustryModel> rankConceptIndustryModels, String message) {
                if (rankConceptIndustryModels.size() > 0) {
                    isHaveData = true;
                    listViewController.finish(0);
                } else {
                    isHaveData = false;
                    listViewController.finish(-1);
                }

                if (page == 1) {
                    rankConceptIndustryAdapter.setItems(rankConceptIndustryModels);
                } else {
                    rankConceptIndustryAdapter.addItems(rankConceptIndustryModels);
                }
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                listViewController.finish(1);
            }
        });
    }
}
