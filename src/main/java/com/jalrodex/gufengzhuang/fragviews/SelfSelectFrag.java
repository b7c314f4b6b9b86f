/*
 * A three-tab market-quotes screen inside a pull-to-refresh scroll container. Tapping a tab
 * recolors the tab labels and underlines, then builds a new SelfSelectFrag_Base subclass over a
 * freshly inflated layout and puts it in layoutBody. Pull-down refreshes and scroll offsets are
 * forwarded to whichever tab object is current, while load-more is ended at once. The tab objects
 * call stopRefresh when their data has loaded or failed. A floating label set through setTagData
 * opens a ranking activity chosen by the label's own text when tapped.
 */
package com.jalrodex.gufengzhuang.fragviews;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.RankConceptIndustryActivity;
import com.jalrodex.gufengzhuang.act.RankStockUpDown5MinActivity;
import com.jalrodex.gufengzhuang.act.RankStockUpDownActivity;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableScrollView;

/**
 * Description: ---- 行情
 */
public class SelfSelectFrag extends MainBaseFragment implements View.OnClickListener {

    private final static int TabIndex_HuShen = 0;
    private final static int TabIndex_QuanQiu = 1;
    private final static int TabIndex_ReGu = 2;

    private LinearLayout layoutHuShen;
    private TextView textVTabHuShen;
    private View vLineHuShen;

    private LinearLayout layoutQuanQiu;
    private TextView textVTabQuanQiu;
    private View vLineQuanQiu;

    private LinearLayout layoutReGu;
    private TextView textVTabReGu;
    private View vLineReGu;

    private PullableScrollView scrollView;

    private PullToRefreshLayout listViewController;
    private FrameLayout layoutBody;

    private LinearLayout layoutTagP;
    private TextView textVTag;

    /**
     * The tab object for the tab now shown. It is replaced on every tab switch and stays null
     * until initView reaches initHuShen, which is why refresh and the scroll listener check it
     * before use.
     */
    private SelfSelectFrag_Base selfSelectFrag_base;

    /**
     * Stores the activity in the static parentAct, which is shared by every instance, then returns
     * a new fragment. parentAct must be set before initView or onClick runs, since both use it for
     * inflation and resources.
     */
    public static MainBaseFragment newInstance(KBaseActivity parentAct) {
        SelfSelectFrag.parentAct = parentAct;
        return new SelfSelectFrag();
    }

    @Override
    public View getRootView() {
        return root;
    }

    @Override
    protected int initViewId() {
        return R.layout.frag_selfselect;
    }

    @Override
    public void showRedPot(boolean isToShow) {

    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Every view and listener is looked up and wired first. initHuShen runs last because it uses
     * listViewController, scrollView, layoutBody and the tag views found here.
     */
    @Override
    protected void initView() {

        layoutHuShen = (LinearLayout) root
                .findViewById(R.id.layoutHuShen);
        textVTabHuShen = (TextView) root
                .findViewById(R.id.textVTabHuShen);
        vLineHuShen = (View) root.findViewById(R.id.vLineHuShen);

        layoutQuanQiu = (LinearLayout) root
                .findViewById(R.id.layoutQuanQiu);
        textVTabQuanQiu = (TextView) root
                .findViewById(R.id.textVTabQuanQiu);
        vLineQuanQiu = (View) root.findViewById(R.id.vLineQuanQiu);

        layoutReGu = (LinearLayout) root
                .findViewById(R.id.layoutReGu);
        textVTabReGu = (TextView) root
                .findViewById(R.id.textVTabReGu);
        vLineReGu = (View) root.findViewById(R.id.vLineReGu);

        layoutHuShen.setOnClickListener(this);
        layoutQuanQiu.setOnClickListener(this);
        layoutReGu.setOnClickListener(this);

        listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
        scrollView = (PullableScrollView) root.findViewById(R.id.scrollView);

        layoutBody = (FrameLayout) root.findViewById(R.id.layoutBody);

        // A pull-down goes to refresh, which hands it to the current tab object. A pull-up goes to
        // loadMore, which ends at once.
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // 下拉刷新操作
                refresh();
            }

            @Override
            public void startRefreshAnimation() {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // 加载操作
                loadMore();
            }
        });

        // Only the vertical offset is forwarded to the current tab; the hot-stock tab ignores it.
        scrollView.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {

                if (selfSelectFrag_base != null) {
                    selfSelectFrag_base.scrollY(y);
                }
            }
        });

        layoutTagP = (LinearLayout) root.findViewById(R.id.layoutTagP);
        layoutTagP.setOnClickListener(this);
        textVTag = (TextView) root.findViewById(R.id.textVTag);

        // Shows the first tab when the view is created, without touching the tab colors or
        // underlines.
        initHuShen();
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        if (selfSelectFrag_base != null) {
            selfSelectFrag_base.refreshData();
        }
    }

    /* 加载更多 */
    @Override
    public void loadMore() {
        // No paging is done here: the load-more gesture is ended straight away with -1, whereas
        // stopRefresh passes 0.
        listViewController.finish(-1);
    }

    /**
     * 设置浮动窗口
     */
    public void setTagData(String content) {

        // Blank content hides the label and clears its text. Other content shows the label and
        // also stores the text as the view's tag, which onClick matches to pick an activity. For
        // example, setTagData("领涨行业") makes a tap open RankConceptIndustryActivity with type 1 and
        // index 1. isShown also checks parent views, so VISIBLE may be set again when a parent is
        // hidden.
        if (StringUtils.isBlank(content)) {
            if (layoutTagP.getVisibility() == View.VISIBLE) {
                layoutTagP.setVisibility(View.GONE);
            }
            textVTag.setText("");
        } else {
            if (!layoutTagP.isShown()) {
                layoutTagP.setVisibility(View.VISIBLE);
            }

            layoutTagP.setTag(content);
            textVTag.setText(content);
        }

    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // Called by a tab object once its data has loaded or failed, to end the refresh animation.
        listViewController.finish(0);
    }

    @Override
    public void onClick(View view) {

        Resources rs = parentAct.getResources();

        switch (view.getId()) {

            // Each tab case colors its own label c_tab_on and the other two c_tab_off, shows only
            // its own underline, then rebuilds its body. Tapping the tab already shown rebuilds
            // and refreshes it again.
            case R.id.layoutHuShen://沪深

                textVTabHuShen.setTextColor(rs.getColor(R.color.c_tab_on));
                textVTabQuanQiu.setTextColor(rs.getColor(R.color.c_tab_off));
                textVTabReGu.setTextColor(rs.getColor(R.color.c_tab_off));

                vLineHuShen.setVisibility(View.VISIBLE);
                vLineQuanQiu.setVisibility(View.INVISIBLE);
                vLineReGu.setVisibility(View.INVISIBLE);

                initHuShen();
                break;

            case R.id.layoutQuanQiu://全球

                textVTabHuShen.setTextColor(rs.getColor(R.color.c_tab_off));
                textVTabQuanQiu.setTextColor(rs.getColor(R.color.c_tab_on));
                textVTabReGu.setTextColor(rs.getColor(R.color.c_tab_off));

                vLineHuShen.setVisibility(View.INVISIBLE);
                vLineQuanQiu.setVisibility(View.VISIBLE);
                vLineReGu.setVisibility(View.INVISIBLE);

                initQuanQiu();

                break;

            case R.id.layoutReGu://热股

                textVTabHuShen.setTextColor(rs.getColor(R.color.c_tab_off));
                textVTabQuanQiu.setTextColor(rs.getColor(R.color.c_tab_off));
                textVTabReGu.setTextColor(rs.getColor(R.color.c_tab_on));

                vLineHuShen.setVisibility(View.INVISIBLE);
                vLineQuanQiu.setVisibility(View.INVISIBLE);
                vLineReGu.setVisibility(View.VISIBLE);

                initReGu();

                break;

            // The label routes by its exact text. Rising lists pass type 1 and falling lists pass
            // type 2. For the concept/industry ranking, index 2 means concepts and index 1 means
            // industries. The five-minute list gets no extras. A null tag or any other text does
            // nothing.
            case R.id.layoutTagP: {

                Object tagO = view.getTag();

                if (tagO != null) {
                    String tag = tagO.toString();

                    if (tag.equals("领涨概念")) {

                        Intent intent = new Intent(parentAct,
                                RankConceptIndustryActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("index", 2);
                        parentAct.startActivity(intent);

                    } else if (tag.equals("领涨行业")) {

                        Intent intent = new Intent(parentAct,
                                RankConceptIndustryActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("index", 1);
                        parentAct.startActivity(intent);

                    } else if (tag.equals("个股涨幅榜")) {
                        Intent intent = new Intent(parentAct,
                                RankStockUpDownActivity.class);
                        intent.putExtra("type", 1);
                        parentAct.startActivity(intent);
                    } else if (tag.equals("领跌概念")) {

                        Intent intent = new Intent(parentAct,
                                RankConceptIndustryActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("index", 2);
                        parentAct.startActivity(intent);

                    } else if (tag.equals("领跌行业")) {

                        Intent intent = new Intent(parentAct,
                                RankConceptIndustryActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("index", 1);
                        parentAct.startActivity(intent);

                    } else if (tag.equals("个股跌幅榜")) {
                        Intent intent = new Intent(parentAct,
                                RankStockUpDownActivity.class);
                        intent.putExtra("type", 2);
                        parentAct.startActivity(intent);
                    } else if (tag.equals("5分钟快速上涨")) {
                        Intent intent = new Intent(parentAct,
                                RankStockUpDown5MinActivity.class);
                        parentAct.startActivity(intent);
                    }

                }

            }

            // This break ends the layoutTagP case; it sits after the braced block rather than
            // inside it.
            break;

            default:

        }
    }

    /**
     * 沪深
     */
    private void initHuShen() {
        // A new view and a new tab object are built on every call, so the previous tab's views and
        // state are dropped. The tab object is assigned before autoRefresh, so a refresh started
        // from here reaches the new tab and not the old one. The label is cleared, and the scroll
        // is reset to the top so the new content starts from its beginning.
        View huShenV = LayoutInflater.from(parentAct).inflate(
                R.layout.layout_hushen, null, false);
        selfSelectFrag_base = new SelfSelectFrag_HuShen(this, parentAct,
                huShenV);

        layoutBody.removeAllViews();
        layoutBody.addView(huShenV);

        setTagData("");

        // 自动刷新
        listViewController.autoRefresh();

        scrollView.scrollTo(0, 0);

    }

    /**
     * 全球
     */
    private void initQuanQiu() {
        // Same sequence as initHuShen, using the global layout and its tab object.
        View quanQiuV = LayoutInflater.from(parentAct).inflate(
                R.layout.layout_quanqiu, null, false);
        selfSelectFrag_base = new SelfSelectFrag_QuanQiu(this, parentAct,
                quanQiuV);

        layoutBody.removeAllViews();
        layoutBody.addView(quanQiuV);

        setTagData("");

        // 自动刷新
        listViewController.autoRefresh();

        scrollView.scrollTo(0, 0);

    }

    /**
     * 热股
     */
    private void initReGu() {
        // Same sequence as initHuShen, using the hot-stock layout and SelfSelectFrag_HotStock.
        View reGuV = LayoutInflater.from(parentAct).inflate(
                R.layout.layout_hotstock, null, false);
        selfSelectFrag_base = new SelfSelectFrag_HotStock(this, parentAct, reGuV);

        layoutBody.removeAllViews();
        layoutBody.addView(reGuV);

        setTagData("");

        // 自动刷新
        listViewController.autoRefresh();

        scrollView.scrollTo(0, 0);

    }

}
