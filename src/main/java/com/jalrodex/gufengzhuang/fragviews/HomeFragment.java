/*
 * Builds the home screen: a pull-to-refresh list of live posts under three tabs (all, selected,
 * followed), with a header that holds an image banner and a paged grid of teachers. initView wires
 * the tab bar, scroll and refresh listeners, starts an automatic refresh, and requests the banner
 * and teacher data alongside it. refresh and loadMore choose one of three request methods by
 * tabIndex. Each successful response stores the last item's rec_time as the paging cursor and
 * stops paging once that time has already been seen in vectorDateTag. The banner and teacher
 * callbacks share the isAddedHeader flag, so whichever returns first adds the header and it is
 * added only once.
 */
package com.jalrodex.gufengzhuang.fragviews;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.AllTeacherActivity;
import com.jalrodex.gufengzhuang.act.ExpressDetailActivity;
import com.jalrodex.gufengzhuang.act.LiveDetailActivity;
import com.jalrodex.gufengzhuang.act.MyAllMessActivity;
import com.jalrodex.gufengzhuang.act.MyWebviewActivity;
import com.jalrodex.gufengzhuang.act.NewsDetailActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.adapter.HomeLiveAdapter;
import com.jalrodex.gufengzhuang.adapter.NetImageLoadHolder;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.HomeBannerModel;
import com.jalrodex.gufengzhuang.model.LiveContentModle;
import com.jalrodex.gufengzhuang.model.TeacherModel;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 首页
 */
public class HomeFragment extends MainBaseFragment implements View.OnClickListener,HomeLiveAdapter.HomeLiveTabListener {

    /**
     * Floating copy of the tab bar; the scroll listener shows it once the first visible list
     * position is above 1 and hides it at position 0.
     */
    private RelativeLayout layoutLiveTab; //页面滑动，显示/隐藏
    private TextView textVTabAll, textVTabSelect, textVTabFollow;
    /**
     * headview is the list header holding the banner and the teacher pager; it is inflated once
     * and reused when initView runs again.
     */
    private View vLineAll,vLineSelect,vLineFollow, headview;
    // banner自定义翻页指示器
    private int[] indicator = new int[]{R.drawable.point_unpressed, R.drawable.point_pressed};
    private PullableListView listV; //列表
    private HomeLiveAdapter homeLiveAdapter;    //adapter
    private PullToRefreshLayout listViewController;
    private ImageView imgVMess, imgVSearch;
    private TextView txtVRedPot;

    /**
     * Cached so a header built after the flag arrives still shows the red dot correctly, even when
     * showRedPot ran before txtVRedPot existed.
     */
    private boolean showRedPot; //是否显示未读消息红点
    /**
     * Both initHomeBannerView and initAllTeacher test and set this before addHeaderView, so the
     * header is added once whichever response comes first.
     */
    private boolean isAddedHeader = false; //是否已添加header
    /**
     * Decides which of the three live endpoints refresh and loadMore call; changed only by the
     * onClickTab methods.
     */
    private int tabIndex = TabIndex_All;
    /**
     * Holds the rec_time of the last item of each page already loaded; a page whose last time is
     * already here counts as a repeat, and paging stops.
     */
    private Vector<String> vectorDateTag = new Vector<>();//存放时间节点
    private String lastItemTime; //列表数据 最下(最早)一条的时间，用于上拉加载时起始时间
    /**
     * Index of the teacher page now visible in framePage; reset to 0 each time the pager is
     * rebuilt.
     */
    private int currTeacherPage = 0;

    /**
     * parentAct is assigned without an instance, so it is set before the fragment exists and every
     * later callback uses that activity.
     */
    public static MainBaseFragment newInstance(KBaseActivity act){
        parentAct = act;
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHaveMoreData = true;
        isAddedHeader = false;
    }

    @Override
    protected View getRootView() {
        return root;
    }

    @Override
    protected void initView() {
        // The flags are reset here as well as in onCreate because the views are rebuilt; headview
        // survives, so the header stays the same view object.
        isHaveMoreData = true;
        isAddedHeader = false;

        layoutLiveTab = (RelativeLayout)root.findViewById(R.id.layoutLiveTab);
        textVTabAll = (TextView)root.findViewById(R.id.textVTabAll);
        textVTabAll.setTypeface(KBaseActivity.typefaceStrBold);
        textVTabAll.setOnClickListener(this);
        vLineAll = root.findViewById(R.id.vLineAll);
        textVTabSelect = (TextView)root.findViewById(R.id.textVTabSelect);
        textVTabSelect.setTypeface(KBaseActivity.typefaceNumBold);
        textVTabSelect.setOnClickListener(this);
        vLineSelect = root.findViewById(R.id.vLineSelect);
        textVTabFollow = (TextView)root.findViewById(R.id.textVTabFollow);
        textVTabFollow.setTypeface(KBaseActivity.typefaceNumBold);
        textVTabFollow.setOnClickListener(this);
        vLineFollow = root.findViewById(R.id.vLineFollow);

        listV = (PullableListView)root.findViewById(R.id.listView);
        if (headview == null) {
            headview = LayoutInflater.from(parentAct).inflate(R.layout.layout_homeheader, null);
        }
        // The adapter is not attached here; the first successful live response calls setAdapter,
        // so the list is bound only once data has arrived.
        homeLiveAdapter = new HomeLiveAdapter(parentAct, this);
        listViewController = (PullToRefreshLayout) root.findViewById(R.id.listViewController);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                //加载更多
                if (isHaveMoreData) {
                    loadMore();
                } else {
                    // Within this file, finish(-1) marks "nothing more to load", finish(0) a
                    // completed load and finish(1) a failed request.
                    listViewController.finish(-1);
                }
            }
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                //刷新
                refresh();
            }

            @Override
            public void startRefreshAnimation() {

            }
        });

        // 列表滑动监听，控制显示/隐藏 顶部tab栏
        listV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 1 leaves the bar as it is, so it changes only when the list moves
                // clearly past the header (above 1) or returns to the top (0).
                int index = listV.getFirstVisiblePosition();
                if (index == 1) {
                    return;
                }
                if (index > 1) {
                    layoutLiveTab.setVisibility(View.VISIBLE);
                } else {
                    layoutLiveTab.setVisibility(View.GONE);
                }
            }
        });

        listV.setOnFlingListener(new PullableListView.OnFlingListener() {
            @Override
            public void onLeftFling() {
            }

            @Override
            public void onRightFling() {
            }
        });
        // The banner and teacher requests run alongside the list load, and their callbacks add the
        // header whenever data arrives.
        listViewController.autoRefresh();

        getHomeBanner();
        getAllTeacher();
    }

    @Override
    public void refresh() {
        // Clearing the cursor and the seen-times set comes first, so the first page is not taken
        // as a repeat; the teacher pager is also reloaded on each refresh.
        isHaveMoreData = true;
        lastItemTime = "";
        vectorDateTag.removeAllElements();
        getAllTeacher();
        switch (tabIndex) {
            case TabIndex_All:
                // An empty date tells the success callback that this is a refresh, so it replaces
                // the items rather than appending; 10 is the page size.
                getLiveAll(APPGlobal.getUCode(), 10, "", "");
                break;
            case TabIndex_Select:
                getLiveSelected(APPGlobal.getUCode(), 10, "", "");
                break;
            case TabIndex_Follow:
                getLiveFollowed(APPGlobal.getUCode(), 10, "", "");
                break;
        }
    }

    @Override
    public void loadMore() {
        if (!isHaveMoreData) {
            listViewController.finish(-1);
            return;
        }
        // A null last item ends the spinner with finish(0) and sends no request.
        if (homeLiveAdapter.getCount() > 0) {
            LiveContentModle lastItem = (LiveContentModle)homeLiveAdapter.getLastItem();
            if (lastItem == null) { //null表示空白条目，未达到加载更多条件，不响应该次加载
                listViewController.finish(0);
                return;
            }
        }
        switch (tabIndex) {
            case TabIndex_All:
                // lastItemTime is the rec_time of the oldest loaded item; a non-blank date makes
                // the success callback append the page.
                getLiveAll(APPGlobal.getUCode(), 10, lastItemTime, "");
                break;
            case TabIndex_Select:
                getLiveSelected(APPGlobal.getUCode(), 10, lastItemTime, "");
                break;
            case TabIndex_Follow:
                getLiveFollowed(APPGlobal.getUCode(), 10, lastItemTime, "");
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each tab click clears the adapter, tells it which tab is active, then recolours the bar
        // and reloads. The follow tab needs a login; without one it opens login and the current
        // tab stays unchanged.
        switch (v.getId()) {
            case R.id.textVTabAll:
                homeLiveAdapter.clearItems();
                homeLiveAdapter.selTabAll(parentAct.getResources());
                onClickTabAll();
                break;
            case R.id.textVTabSelect:
                homeLiveAdapter.clearItems();
                homeLiveAdapter.setTabSelect(parentAct.getResources());
                onClickTabSelect();
                break;
            case R.id.textVTabFollow:
                if (parentAct.isLogined()) {
                    homeLiveAdapter.clearItems();
                    homeLiveAdapter.setTabFollow(parentAct.getResources());
                    onClickTabFollow();
                } else {
                    parentAct.openLoginActivity();
                }
                break;

            case R.id.imgVMess:
                if (parentAct.isLogined()) {
                    startActivity(new Intent(parentAct,MyAllMessActivity.class));
                } else {
                    parentAct.openLoginActivity();
                }
                break;
            case R.id.imgVSearch:
                startActivity(new Intent(parentAct,AllTeacherActivity.class));
                break;
            // Any other view reaching this listener is a teacher slot from initAllTeacher, whose
            // tag carries the teacher code passed as t_code.
            default: //teacher click
                Intent intent_t = new Intent(parentAct, TeacherCenterActivity.class);
                intent_t.putExtra("t_code", v.getTag().toString());
                startActivity(intent_t);
                break;
        }
    }

    /**
     * A null or empty list returns before the header is added, so the header then appears only if
     * the teacher data adds it.
     */
    private void initHomeBannerView(final List<HomeBannerModel> banners) {
        if (banners == null) {
            return;
        }
        if (banners.size() <= 0) {
            //无数据直接返回
            return;
        }
        if (!isAddedHeader) {
            listV.addHeaderView(headview, null, false);
            isAddedHeader = true;
        }

        final ConvenientBanner convenientBanner =(ConvenientBanner)root.findViewById(R.id.convenientBanner);
        // The message and search icons and the red dot are wired only here, so they stay null
        // until a non-empty banner list arrives; showRedPot checks txtVRedPot for null for this
        // reason.
        imgVMess = (ImageView)root.findViewById(R.id.imgVMess);
        imgVMess.setOnClickListener(this);
        txtVRedPot = (TextView)root.findViewById(R.id.txtVRedPot);
        imgVSearch = (ImageView)root.findViewById(R.id.imgVSearch);
        imgVSearch.setOnClickListener(this);
        // Applies the flag cached by showRedPot, since the dot view did not exist when the flag
        // was set.
        if (showRedPot) {
            txtVRedPot.setVisibility(View.VISIBLE);
        } else {
            txtVRedPot.setVisibility(View.GONE);
        }

        List<String> imgs = new ArrayList<String>();
        // The banners shown, in the order of their images, so a page's index finds its banner.
        final List<HomeBannerModel> shown = new ArrayList<HomeBannerModel>();
        // Entries that are null or have a blank image are skipped in both lists, keeping them
        // aligned; for banners [A, blank, C], imgs holds the images of A and C and shown holds [A,
        // C], so page 1 opens C.
        for (int i = 0, limit = banners.size(); i < limit; i++) {
            HomeBannerModel m = banners.get(i);
            if (m == null || StringUtils.isBlank(m.getImage())) {
                continue;
            }
            imgs.add(m.getImage());
            shown.add(m);
        }

        convenientBanner.setPointViewVisible(true);
        convenientBanner.setPageIndicator(indicator);
        convenientBanner.setManualPageable(true);
        // Pages auto-advance every 3000 ms, and each page transition also animates over 3000 ms.
        convenientBanner.startTurning(3000L);    //循环时间间隔（ms）
        convenientBanner.setScrollDuration(3000);
        convenientBanner.setCanLoop(true);
        convenientBanner.setPages(new CBViewHolderCreator<NetImageLoadHolder>() {
            @Override
            public NetImageLoadHolder createHolder() {
                return new NetImageLoadHolder();
            }
        }, imgs);

        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The banner's current page index, not the callback's position argument, selects
                // the entry from shown.
                HomeBannerModel clickedBanner = shown.get(convenientBanner.getCurrentItem());
                String urlP = clickedBanner.getPage();
                if (StringUtils.isBlank(urlP)) {
                    return;
                }

                Intent intent;
                // A page containing ".php" opens in the web view. Otherwise the first keyword
                // found, checked in the order live, teacher, news, express, picks the screen, so a
                // page containing both "live" and "teacher" opens live detail. The extra is the
                // substring from the keyword to the end, keyword included; "x/live12" gives liveId
                // "live12". A page with no keyword falls back to the web view.
                int indexPHP = urlP.lastIndexOf(".php");
                if(indexPHP == -1){//跳到app界面
                    if(urlP.indexOf("live")!=-1){
                        intent = new Intent(parentAct,LiveDetailActivity.class);
                        intent.putExtra("liveId",urlP.substring(urlP.indexOf("live")));
                    }else if(urlP.indexOf("teacher")!=-1){
                        intent = new Intent(parentAct,TeacherCenterActivity.class);
                        intent.putExtra("t_code",urlP.substring(urlP.indexOf("teacher")));
                    }else if(urlP.indexOf("news")!=-1){
                        intent = new Intent(parentAct,NewsDetailActivity.class);
                        intent.putExtra("newsId",urlP.substring(urlP.indexOf("news")));
                    }else if(urlP.indexOf("express")!=-1){
                        intent = new Intent(parentAct,ExpressDetailActivity.class);
                        intent.putExtra("id",urlP.substring(urlP.indexOf("express")));
                    }else{//webview
                        intent = new Intent(parentAct,MyWebviewActivity.class);
                        intent.putExtra("url",clickedBanner.getPage());
                    }

                }else{//webview
                    intent = new Intent(parentAct,MyWebviewActivity.class);
                    intent.putExtra("url",clickedBanner.getPage());
                }
                parentAct.startActivity(intent);
            }
        });
    }

    /**
     * Splits teachers into pages of 8, starting a new page when i is a positive multiple of 8; 17
     * teachers give pages of 8, 8 and 1. An empty list still yields one empty page, so framePage
     * gets one child and getChildAt(0) below has a view.
     */
    private void initAllTeacher(final List<TeacherModel> teachers) {
        currTeacherPage = 0;
        if (!isAddedHeader) {
            listV.addHeaderView(headview, null, false);
            isAddedHeader = true;
        }
        RelativeLayout layoutTeacher = (RelativeLayout)(headview.findViewById(R.id.convenientTeacher));
        List<List<TeacherModel>> listAll = new ArrayList<List<TeacherModel>>();
        List<TeacherModel> listPage = new ArrayList<TeacherModel>();
        listAll.add(listPage);
        for (int i = 0, j = teachers.size(); i < j; i++) {
            if (i > 0 && i % 8 == 0) {
                //生成新页面
                listPage = new ArrayList<TeacherModel>();
                listAll.add(listPage);
            }
            listPage.add(teachers.get(i));
        }

        final FrameLayout framePage = (FrameLayout)layoutTeacher.findViewById(R.id.framePage);
        // Old pages are removed because the pager is rebuilt on every refresh; currTeacherPage was
        // reset to 0 above to match.
        framePage.removeAllViews();
        final TextView txtVLeft = (TextView)layoutTeacher.findViewById(R.id.txtVLeft);
        final TextView txtVRight = (TextView)layoutTeacher.findViewById(R.id.txtVRight);
        // Back on page 0 the arrows start as the layout has them.
        txtVLeft.setVisibility(View.INVISIBLE);
        txtVRight.setVisibility(View.VISIBLE);
        txtVLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every page, then shows the one at the new index, since the pages are
                // stacked in one FrameLayout and only visibility tells them apart.
                if (currTeacherPage > 0) {
                    //向左翻页
                    currTeacherPage--;
                    //显示页面
                    int children = framePage.getChildCount();
                    for (int i = 0; i < children; i++) {
                        framePage.getChildAt(i).setVisibility(View.GONE);
                    }
                    framePage.getChildAt(currTeacherPage).setVisibility(View.VISIBLE);
                    if (!txtVLeft.isShown()) {
                        txtVLeft.setVisibility(View.VISIBLE);
                    }
                    if (!txtVRight.isShown()) {
                        txtVRight.setVisibility(View.VISIBLE);
                    }
                }
                // The left arrow is hidden here, once a tap reaches page 0, and as the pager is
                // built.
                if (currTeacherPage == 0) {
                    txtVLeft.setVisibility(View.INVISIBLE);
                }
            }
        });
        txtVRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last page index comes from the child count; with 3 pages maxPage is 2, and
                // reaching it hides the right arrow.
                int maxPage = framePage.getChildCount()-1;
                if (currTeacherPage < maxPage) {
                    currTeacherPage++;
                    //显示页面
                    int children = framePage.getChildCount();
                    for (int i = 0; i < children; i++) {
                        framePage.getChildAt(i).setVisibility(View.GONE);
                    }
                    framePage.getChildAt(currTeacherPage).setVisibility(View.VISIBLE);
                    if (!txtVLeft.isShown()) {
                        txtVLeft.setVisibility(View.VISIBLE);
                    }
                    if (!txtVRight.isShown()) {
                        txtVRight.setVisibility(View.VISIBLE);
                    }
                }
                if (currTeacherPage == maxPage) {
                    txtVRight.setVisibility(View.INVISIBLE);
                }

            }
        });

        for (int index = 0, pageCount = listAll.size(); index < pageCount; index++) {
            List<TeacherModel> onePageTeachers = listAll.get(index);
            // Each page is inflated hidden. Only the page at index 0 is shown after the loop.
            View oneItem = LayoutInflater.from(parentAct).inflate(R.layout.layout_pageteacher, null);
            oneItem.setVisibility(View.GONE);
            for (int i = 0, j = onePageTeachers.size(); i < j; i++) {
                TeacherModel thisM = onePageTeachers.get(i);
                // Slot views for the i-th teacher on a page are found by adding i to the first
                // slot's id, which relies on the ids of the eight slots being consecutive in R;
                // only slots with a teacher are made visible here.
                View itemLayout = oneItem.findViewById(R.id.layoutOneItem + i);
                String codeAtItemLayout = thisM.getCode();
                itemLayout.setTag(codeAtItemLayout);
                // The click reaches this fragment's onClick default branch, which reads the
                // teacher code from the tag.
                itemLayout.setOnClickListener(this);
                itemLayout.setVisibility(View.VISIBLE);

                ImageView imgIcon = (ImageView)oneItem.findViewById(R.id.imgVIcon + i);
                GlideUtils.LoadCircleImageRect(parentAct, thisM.getAvatar(), imgIcon);
                TextView txtVName = (TextView)oneItem.findViewById(R.id.txtVName + i);
                txtVName.setText(thisM.getNickname());
                // The first tag is shown as the job line; with no tags the text is set to an empty
                // string.
                if (thisM.getTag() != null && thisM.getTag().size() > 0) {
                    TextView txtVJob = (TextView)oneItem.findViewById(R.id.txtVJob + i);
                    String job = thisM.getTag().get(0);
                    txtVJob.setText(job);
                } else {
                    TextView txtVJob = (TextView)oneItem.findViewById(R.id.txtVJob + i);
                    txtVJob.setText("");
                }
            }
            framePage.addView(oneItem);
        }
        framePage.getChildAt(0).setVisibility(View.VISIBLE);
    }

    //切换tab
    @Override
    public void onClickTabAll() {
        // Each tab switch resets the cursor and seen times, recolours the labels and underlines,
        // then calls refresh, which resets the same state again before loading.
        tabIndex = TabIndex_All;
        lastItemTime = "";
        vectorDateTag.removeAllElements();
        Resources r = parentAct.getResources();
        textVTabAll.setTextColor(r.getColor(R.color.c_tab_on));
        textVTabSelect.setTextColor(r.getColor(R.color.c_tab_off));
        textVTabFollow.setTextColor(r.getColor(R.color.c_tab_off));
        vLineAll.setVisibility(View.VISIBLE);
        vLineSelect.setVisibility(View.INVISIBLE);
        vLineFollow.setVisibility(View.INVISIBLE);
        refresh();
    }
    @Override
    public void onClickTabSelect() {
        tabIndex = TabIndex_Select;
        lastItemTime = "";
        vectorDateTag.removeAllElements();
        Resources r = parentAct.getResources();
        textVTabAll.setTextColor(r.getColor(R.color.c_tab_off));
        textVTabSelect.setTextColor(r.getColor(R.color.c_tab_on));
        textVTabFollow.setTextColor(r.getColor(R.color.c_tab_off));
        vLineAll.setVisibility(View.INVISIBLE);
        vLineSelect.setVisibility(View.VISIBLE);
        vLineFollow.setVisibility(View.INVISIBLE);
        refresh();
    }
    @Override
    public void onClickTabFollow() {
        tabIndex = TabIndex_Follow;
        lastItemTime = "";
        vectorDateTag.removeAllElements();
        Resources r = parentAct.getResources();
        textVTabAll.setTextColor(r.getColor(R.color.c_tab_off));
        textVTabSelect.setTextColor(r.getColor(R.color.c_tab_off));
        textVTabFollow.setTextColor(r.getColor(R.color.c_tab_on));
        vLineAll.setVisibility(View.INVISIBLE);
        vLineSelect.setVisibility(View.INVISIBLE);
        vLineFollow.setVisibility(View.VISIBLE);
        refresh();
    }
    //直播列表监听
    @Override
    public void onClickOpenVip(String liveId) {
        // Opening VIP content, a comment and the detail view all lead to the live detail screen
        // with the id passed as liveId.
        Intent intent = new Intent(parentAct,LiveDetailActivity.class);
        intent.putExtra("liveId",liveId);
        parentAct.startActivity(intent);
    }

    @Override
    public void onClickShare() {
        // Share only shows a toast.
        parentAct.showToast("分享");
    }

    @Override
    public void onClickComment(String id) {
        Intent intent = new Intent(parentAct,LiveDetailActivity.class);
        intent.putExtra("liveId",id);
        parentAct.startActivity(intent);
    }

    @Override
    public void onClickPraise(String id,TextView txtVPraise,ImageView imgV) {
        // Praise is handed to the activity as a "support" attitude on a "live" item, with the
        // count text and icon passed so it can update them.
        parentAct.attitudeAdd("live", id,"support",txtVPraise,imgV);
    }

    @Override
    public void onClickOpenDetail(String id) {
        Intent intent = new Intent(parentAct,LiveDetailActivity.class);
        intent.putExtra("liveId",id);
        parentAct.startActivity(intent);
    }

    @Override
    public void onClickGoToTeacherCenter(String tCode) {
        Intent intent = new Intent(parentAct, TeacherCenterActivity.class);
        intent.putExtra("t_code", tCode);
        startActivity(intent);
    }
    @Override
    public void showRedPot(final boolean show) {
        // The flag is stored first so a header built later uses it; the view update is posted with
        // runOnUiThread, so this method can be called from any thread.
        showRedPot = show;
        if (txtVRedPot != null) {
            parentAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (show) {
                        txtVRedPot.setVisibility(View.VISIBLE);
                    } else {
                        txtVRedPot.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //接口请求
    private void getHomeBanner() {//获取轮播图数据
        // On failure the banner request shows the error as a toast and leaves the banner unset.
        parentAct.appAction.carouselList(parentAct, new ActionCallbackListener<List<HomeBannerModel>>() {
            @Override
            public void onSuccess(List<HomeBannerModel> data, String message) {
                initHomeBannerView(data);
            }

            @Override
            public void onFailure(boolean bRetry, String errorEvent) {
                parentAct.showToast(errorEvent);
            }
        });
    }
    private void getAllTeacher() {
        parentAct.appAction.teacherRList(parentAct, APPGlobal.getUCode(),new ActionCallbackListener<List<TeacherModel>>() {

            @Override
            public void onSuccess(List<TeacherModel> data, String message) {
                initAllTeacher(data);
            }

            @Override
            public void onFailure(boolean bRetry, String errorEvent) {
                // When the teacher request fails, the cached list is loaded instead; a cache
                // failure is ignored.
                getTeacherRListCache();
            }
        });
    }
    private void getTeacherRListCache() {
        parentAct.appAction.teacherRListCache(parentAct, APPGlobal.getUCode(),new ActionCallbackListener<List<TeacherModel>>() {

            @Override
            public void onSuccess(List<TeacherModel> data, String message) {
                initAllTeacher(data);
            }

            @Override
            public void onFailure(boolean bRetry, String errorEvent) {

            }
        });
    }

    /**
     * date is the paging cursor, and a blank value means refresh; before is always passed as an
     * empty string by refresh and loadMore.
     */
    private void getLiveAll(String uCode, Integer limit, final String date,String before) {
        parentAct.appAction.liveAll(parentAct, uCode,limit,date,before,new ActionCallbackListener<List<LiveContentModle>>() {

            @Override
            public void onSuccess(List<LiveContentModle> data, String message) {
                if (listV.getAdapter() == null) {
                    listV.setAdapter(homeLiveAdapter);
                }
                //添加数据
                if (data != null && data.size() > 0) {
                    // With the list ending at time T, a later page that also ends at T matches an
                    // entry in vectorDateTag, so paging stops instead of appending the same page
                    // again.
                    lastItemTime = data.get(data.size() - 1).getRec_time();
                    if (vectorDateTag.contains(lastItemTime)) {
                        isHaveMoreData = false;
                        listViewController.finish(-1);
                    } else {
                        isHaveMoreData = true;
                        vectorDateTag.add(lastItemTime);

                        // Praise state comes from the PraisedIds preference: with "12,34," the
                        // test string is ",12,34,", so id 34 matches ",34," while id 2 does not
                        // match ",2,".
                        PreferenceUtil preferenceUtil = new PreferenceUtil(parentAct);
                        String praised = preferenceUtil.getString("PraisedIds", "");
                        for (int i=0,j=data.size(); i<j; i++) {
                            // PraisedIds holds comma-terminated ids, as in "12,34,"; only a whole
                            // id matches.
                            boolean isPraised = ("," + praised).contains("," + data.get(i).getId() + ",");
                            data.get(i).setPraise(isPraised);
                        }
                        if (StringUtils.isBlank(date)) {//空白 表示刷新
                            // A null is placed first on refresh so the adapter draws a blank row
                            // that ignores clicks.
                            data.add(0, null);    //显示空白（不响应点击）
                            homeLiveAdapter.setItems(data);
                        } else { //表示上拉加载，(向后添加)
                            homeLiveAdapter.addItems(data);
                        }
                        listViewController.finish(0);
                    }
                } else {
                    // An empty or null response ends paging until the next refresh resets
                    // isHaveMoreData.
                    isHaveMoreData = false;
                    listViewController.finish(-1);
                }
            }
            @Override
            public void onFailure(boolean bRetry, String errorEvent) {
                // A failed request reports finish(1) and leaves isHaveMoreData unchanged, so
                // pulling again retries from the same cursor.
                listViewController.finish(1);
                parentAct.showToast(errorEvent);
            }
        });
    }

    /**
     * Same paging, repeat detection, praise marking and blank first row as getLiveAll, against the
     * selected-posts endpoint.
     */
    private void getLiveSelected(String uCode, Integer limit, final String date,String before) {
        parentAct.appAction.liveSelected(parentAct, uCode,limit,date,before,new ActionCallbackListener<List<LiveContentModle>>() {

            @Override
            public void onSuccess(List<LiveContentModle> data, String message) {
                if (listV.getAdapter() == null) {
                    listV.setAdapter(homeLiveAdapter);
                }
                //添加数据
                if (data != null && data.size() > 0) {
                    lastItemTime = data.get(data.size() - 1).getRec_time();
                    if (vectorDateTag.contains(lastItemTime)) {
                        isHaveMoreData = false;
                        listViewController.finish(-1);
                    } else {
                        isHaveMoreData = true;
                        vectorDateTag.add(lastItemTime);

                        PreferenceUtil preferenceUtil = new PreferenceUtil(parentAct);
                        String praised = preferenceUtil.getString("PraisedIds", "");
                        for (int i=0,j=data.size(); i<j; i++) {
                            boolean isPraised = ("," + praised).contains("," + data.get(i).getId() + ",");
                            data.get(i).setPraise(isPraised);
                        }
                        if (StringUtils.isBlank(date)) {//空白 表示刷新
                            data.add(0, null);    //显示空白（不响应点击）
                            homeLiveAdapter.setItems(data);
                        } else { //表示上拉加载，(向后添加)
                            homeLiveAdapter.addItems(data);
                        }
                        listViewController.finish(0);
                    }
                } else {
                    isHaveMoreData = false;
                    listViewController.finish(-1);
                }
            }
            @Override
            public void onFailure(boolean bRetry, String errorEvent) {
                listViewController.finish(1);
                parentAct.showToast(errorEvent);
            }
        });
    }

    /**
     * Same flow as getLiveAll against the followed-posts endpoint; the follow tab is reached only
     * after the login check in onClick.
     */
    private void getLiveFollowed(String uCode, Integer limit, final String date,String before) {
        parentAct.appAction.liveFollowed(parentAct, uCode,limit,date,before,new ActionCallbackListener<List<LiveContentModle>>() {

            @Override
            public void onSuccess(List<LiveContentModle> data, String message) {
                if (listV.getAdapter() == null) {
                    listV.setAdapter(homeLiveAdapter);
                }
                //添加数据
                if (data != null && data.size() > 0) {
                    lastItemTime = data.get(data.size() - 1).getRec_time();
                    if (vectorDateTag.contains(lastItemTime)) {
                        isHaveMoreData = false;
                        listViewController.finish(-1);
                    } else {
                        isHaveMoreData = true;
                        vectorDateTag.add(lastItemTime);

                        PreferenceUtil preferenceUtil = new PreferenceUtil(parentAct);
                        String praised = preferenceUtil.getString("PraisedIds", "");
                        for (int i=0,j=data.size(); i<j; i++) {
                            boolean isPraised = ("," + praised).contains("," + data.get(i).getId() + ",");
                            data.get(i).setPraise(isPraised);
                        }
                        if (StringUtils.isBlank(date)) {//空白 表示刷新
                            data.add(0, null);    //显示空白（不响应点击）
                            homeLiveAdapter.setItems(data);
                        } else { //表示上拉加载，(向后添加)
                            homeLiveAdapter.addItems(data);
                        }
                        listViewController.finish(0);
                    }
                } else {
                    isHaveMoreData = false;
                    listViewController.finish(-1);
                }
            }
            @Override
            public void onFailure(boolean bRetry, String errorEvent) {
                listViewController.finish(1);
                parentAct.showToast(errorEvent);
            }
        });
    }

    @Override
    protected int initViewId() {
        return R.layout.frag_home;
    }
    /**
     * Values of tabIndex; each refresh and loadMore switch covers all three.
     */
    private static final int TabIndex_All = 0, TabIndex_Select = 1, TabIndex_Follow = 2;
}
