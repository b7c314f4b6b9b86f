/*
 * Builds a two-tab news screen: the YaoWen tab inflates rows directly into a scrolling body
 * grouped under date headers, and the NeiCan tab feeds a list adapter whose items open a detail
 * screen. Each tab sits inside its own pull-to-refresh controller, whose pull-down goes to
 * refresh() and pull-up to loadMore(), which then call the tab's paged request with a page size of
 * 10. The shared fields lastItemTime, vectorDateTag and isHaveMoreData hold the paging cursor, the
 * keys already received and whether more pages may exist; refresh() resets all three before the
 * first page. Request callbacks end the controller's animation with finish(0) when rows were
 * added, finish(-1) when nothing new arrived and finish(1) on failure. One click handler serves
 * the tab headers and every per-row button, reading the row's views or model back from view tags.
 */
package com.jalrodex.gufengzhuang.fragviews;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.NewsDetailActivity;
import com.jalrodex.gufengzhuang.adapter.NewsNeiCanAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.NewsYaoWenModel;
import com.jalrodex.gufengzhuang.model.NewsZiXunModel;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.List;
import java.util.Vector;

/**
 * 资讯碎片
 */
public class NewsFrag extends MainBaseFragment implements View.OnClickListener {

    /**
     * Tab ids stored in tabIndex; refresh(), loadMore() and the tab setup methods switch on them
     * to pick the controller and the request to use. The screen starts on YaoWen.
     */
    private static final int TabIndex_YaoWen = 1;
    private static final int TabIndex_NeiCan = 2;
    private int tabIndex = TabIndex_YaoWen;

    private LinearLayout layoutYaoWen;
    private TextView textVTabYaoWen;
    private View vLineYaoWen;
    private LinearLayout layoutNeiCan;
    private TextView textVTabNeiCan;
    private View vLineNeiCan;

    /**
     * controller0 is made visible for the YaoWen tab and controller1 for the NeiCan tab, and the
     * two setup methods always show one and hide the other.
     */
    private PullToRefreshLayout listViewController0;
    private PullToRefreshLayout listViewController1;
    private PullableListView listView;

    /**
     * Container that initYaoWenData appends one vertical block to per loaded YaoWen page; it is
     * emptied only by a YaoWen refresh.
     */
    private LinearLayout layoutBody;

    private NewsNeiCanAdapter newsNeiCanAdapter;

    /**
     * Keys already received, used to detect repeated pages: YaoWen stores each date header it
     * added, and NeiCan stores the full rec_time of the last item of each accepted page. Cleared
     * on every refresh, whichever tab is active.
     */
    private Vector<String> vectorDateTag = new Vector<>();
    /**
     * Paging cursor passed as last_id on load-more; empty after refresh so the next request
     * fetches the first page. YaoWen sets it to the last date header added, NeiCan to the last
     * item's rec_time.
     */
    private String lastItemTime = "";

    /**
     * Stores the activity in the static parentAct before constructing, since view lookup helpers,
     * resources, requests and toasts below all go through it.
     */
    public static MainBaseFragment newInstance(KBaseActivity parentAct) {
        NewsFrag.parentAct = parentAct;
        return new NewsFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initViewId() {
        return R.layout.frag_news;
    }

    @Override
    protected void initView() {
        layoutYaoWen = (LinearLayout) root.findViewById(R.id.layoutYaoWen);
        layoutYaoWen.setOnClickListener(this);
        textVTabYaoWen = (TextView) root.findViewById(R.id.textVTabYaoWen);
        vLineYaoWen = (View) root.findViewById(R.id.vLineYaoWen);
        layoutNeiCan = (LinearLayout) root.findViewById(R.id.layoutNeiCan);
        layoutNeiCan.setOnClickListener(this);
        textVTabNeiCan = (TextView) root.findViewById(R.id.textVTabNeiCan);
        vLineNeiCan = (View) root.findViewById(R.id.vLineNeiCan);

        listViewController0 = (PullToRefreshLayout) root.findViewById(R.id.listViewController0);
        listViewController1 = (PullToRefreshLayout) root.findViewById(R.id.listViewController1);
        listView = (PullableListView) root.findViewById(R.id.listView);

        layoutBody = (LinearLayout) root.findViewById(R.id.layoutBody);

        // Pull-up here calls loadMore() directly; the isHaveMoreData check for the YaoWen tab
        // happens inside loadMore().
        listViewController0.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                loadMore();
            }

            @Override
            public void startRefreshAnimation() {
            }
        });
        listViewController1.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // Checked here as well so an exhausted NeiCan list closes the load-more animation
                // without entering loadMore().
                if (isHaveMoreData) {
                    loadMore();
                } else {
                    listViewController1.finish(-1);
                }
            }

            @Override
            public void startRefreshAnimation() {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Items in this list come from newsNeiCanAdapter, so position is cast to
                // NewsZiXunModel.
                NewsZiXunModel newsZiXunModel = (NewsZiXunModel) newsNeiCanAdapter.getItem(position);
                // Only the item id is passed; the detail screen receives it under the "newsId"
                // key.
                Intent intent = new Intent(parentAct, NewsDetailActivity.class);
                intent.putExtra("newsId", newsZiXunModel.getId());
                parentAct.startActivity(intent);
            }
        });

        // Must run after both controllers have their listeners, because it triggers autoRefresh on
        // controller0 to load the first page.
        initTabYaoWen();
    }

    @Override
    public void showRedPot(boolean isVisible) {

    }

    @Override
    public View getRootView() {
        return root;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void refresh() {
        // Resets the cursor, the seen-key list and the more-data flag so the following request is
        // treated as a first page.
        isHaveMoreData = true;
        lastItemTime = "";
        vectorDateTag.removeAllElements();
        switch (tabIndex) {
            case TabIndex_YaoWen: {
                // YaoWen rows are added as views rather than through an adapter, so old pages must
                // be removed here or the new first page would be appended below them.
                layoutBody.removeAllViews();
                getNewsYaoWen(10, "", "");
                break;
            }
            case TabIndex_NeiCan: {
                // No clearing needed here: with both ids blank, getNewsNeiCan replaces the
                // adapter's items via setItems.
                getNewsNeiCan(10, "", "");
                break;
            }
        }

    }

    @Override
    public void loadMore() {
        // When isHaveMoreData is false, the active controller is finished with -1 so its load-more
        // animation ends without a request.
        switch (tabIndex) {
            case TabIndex_YaoWen: {
                if (isHaveMoreData) {
                    getNewsYaoWen(10, lastItemTime, "");
                } else {
                    listViewController0.finish(-1);
                }
                break;
            }
            case TabIndex_NeiCan: {
                if (isHaveMoreData) {
                    getNewsNeiCan(10, lastItemTime, "");
                } else {
                    listViewController1.finish(-1);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Row buttons are created in initYaoWenData with this as listener and carry their data in
        // tags, so each case reads what it needs from view.getTag rather than from fields.
        switch (view.getId()) {
            case R.id.layoutYaoWen: {
                initTabYaoWen();
                break;
            }
            case R.id.layoutNeiCan: {
                initTabNeiCan();
                break;
            }
            case R.id.imgVSave: {
                // Unauthenticated users are sent to login instead; the model in the tag supplies
                // both the current favorite state and the id for the request.
                if (parentAct.isLogined()) {
                    NewsYaoWenModel newsYaoWenModel = (NewsYaoWenModel) view.getTag();
                    requestAddDelSave((ImageView) view, newsYaoWenModel.isFavorite(), "express", newsYaoWenModel.getId());
                } else {
                    parentAct.openLoginActivity();
                }
                break;
            }
            case R.id.imgVArrow:
            case R.id.textVArrow: {
                TextView textVContent = (TextView) view.getTag(R.id.tag_first);
                TextView textVArrow = (TextView) view.getTag(R.id.tag_second);
                ImageView imgVArrow = (ImageView) view.getTag(R.id.tag_third);
                // The arrow label text is the only expand state: "展开" means collapsed, so the
                // click expands to 10 lines; any other label collapses back to 3 lines with an end
                // ellipsis.
                if (textVArrow.getText().equals("展开")) {
                    textVArrow.setText("合上");
                    textVContent.setMaxLines(10);
                    imgVArrow.setBackgroundResource(R.drawable.arrow_up);
                } else {
                    textVArrow.setText("展开");
                    textVContent.setMaxLines(3);
                    textVContent.setMaxEms(6);
                    textVContent.setEllipsize(TextUtils.TruncateAt.END);
                    imgVArrow.setBackgroundResource(R.drawable.arrow_down);
                }
                break;
            }
            case R.id.imgVComment:
            case R.id.textVCommentNum: {
                // Comment and share clicks only show a toast; the model tagged on these views is
                // not read.
                parentAct.showToast("去评论");
                break;
            }
            case R.id.imgVShare: {
                parentAct.showToast("分享");
                break;
            }
        }
    }

    private void initTabYaoWen() {
        tabIndex = TabIndex_YaoWen;
        listViewController0.setVisibility(View.VISIBLE);
        listViewController1.setVisibility(View.GONE);
        Resources res = parentAct.getResources();
        textVTabYaoWen.setTextColor(res.getColor(R.color.c_tab_on));
        textVTabNeiCan.setTextColor(res.getColor(R.color.c_tab_off));
        vLineYaoWen.setVisibility(View.VISIBLE);
        vLineNeiCan.setVisibility(View.INVISIBLE);

        // Starting the refresh on the now-visible controller is what loads this tab's data;
        // switching tabs does nothing else to fetch.
        listViewController0.autoRefresh();
    }

    private void initTabNeiCan() {
        tabIndex = TabIndex_NeiCan;
        // A fresh adapter is created on each switch to NeiCan, so the previous list is dropped and
        // the item click handler always reads the adapter currently on listView.
        newsNeiCanAdapter = new NewsNeiCanAdapter(parentAct);
        listView.setAdapter(newsNeiCanAdapter);
        listViewController0.setVisibility(View.GONE);
        listViewController1.setVisibility(View.VISIBLE);
        Resources res = parentAct.getResources();
        textVTabYaoWen.setTextColor(res.getColor(R.color.c_tab_off));
        textVTabNeiCan.setTextColor(res.getColor(R.color.c_tab_on));
        vLineYaoWen.setVisibility(View.INVISIBLE);
        vLineNeiCan.setVisibility(View.VISIBLE);

        listViewController1.autoRefresh();
    }

    /**
     * Turns one YaoWen page into a vertical block of views appended to layoutBody, inserting a
     * date header wherever the date part of rec_time changes. Each rec_time must have at least 10
     * characters, or substring throws.
     */
    private void initYaoWenData(List<NewsYaoWenModel> newsYaoWenModelList) {
        LinearLayout dataLayout = new LinearLayout(parentAct);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dataLayout.setLayoutParams(layoutParams);
        dataLayout.setOrientation(LinearLayout.VERTICAL);

        View childView;
        TextView textVDate;
        TextView textVTime;
        TextView textVContent;
        TextView textVArrow;
        ImageView imgVArrow;
        TextView textVCommonNum;
        ImageView imgVComment;
        ImageView imgVShare;
        NewsYaoWenModel newsYaoWenModel;
        ImageView imgVSave;
        LayoutInflater layoutInflater = LayoutInflater.from(parentAct);
        Resources res = parentAct.getResources();

        for (int i = 0, len = newsYaoWenModelList.size(); i < len; i++) {
            newsYaoWenModel = newsYaoWenModelList.get(i);
            // The first ten characters of rec_time are the date key. A header is added when that
            // key does not occur in lastItemTime, so consecutive rows sharing a key get one
            // header, and across pages a row whose key matches the last header of the previous
            // page gets no new header.
            if (lastItemTime.indexOf(newsYaoWenModel.getRec_time().substring(0, 10)) == -1) {
                lastItemTime = newsYaoWenModel.getRec_time().substring(0, 10);
                childView = layoutInflater.inflate(R.layout.item_news_date, null);
                textVDate = (TextView) childView.findViewById(R.id.textVDate);
                textVDate.setText(newsYaoWenModel.getRec_time().substring(0, 10));
                dataLayout.addView(childView);
                vectorDateTag.add(lastItemTime);
            }
            childView = layoutInflater.inflate(R.layout.item_news_data, null);
            textVTime = (TextView) childView.findViewById(R.id.textVTime);
            // The remainder after the ten-character date key is shown as the row's time; for a
            // 19-character rec_time that is the last 9 characters.
            textVTime.setText(newsYaoWenModel.getRec_time().substring(10));
            textVContent = (TextView) childView.findViewById(R.id.textVContent);
            // Rows flagged "yes" are drawn in the highlight color; any other value, including a
            // different case, uses the normal color.
            if (newsYaoWenModel.getIs_imp().equals("yes")) {
                textVContent.setTextColor(res.getColor(R.color.c_news_title_red));
            } else {
                textVContent.setTextColor(res.getColor(R.color.c_news_title_normal));
            }
            textVContent.setText(newsYaoWenModel.getContent());
            textVArrow = (TextView) childView.findViewById(R.id.textVArrow);
            imgVArrow = (ImageView) childView.findViewById(R.id.imgVArrow);
            // Both the text and image arrow get the same three tags, so a click on either finds
            // the content view, the label holding the state and the arrow image.
            textVArrow.setTag(R.id.tag_first, textVContent);
            textVArrow.setTag(R.id.tag_second, textVArrow);
            textVArrow.setTag(R.id.tag_third, imgVArrow);
            textVArrow.setOnClickListener(this);
            imgVArrow.setTag(R.id.tag_first, textVContent);
            imgVArrow.setTag(R.id.tag_second, textVArrow);
            imgVArrow.setTag(R.id.tag_third, imgVArrow);
            imgVArrow.setOnClickListener(this);
            textVCommonNum = (TextView) childView.findViewById(R.id.textVCommentNum);
            textVCommonNum.setText(newsYaoWenModel.getComment_num());
            // The model is tagged on the comment, save and share views; for imgVSave, onClick
            // reads it back and the favorite callbacks update its flag.
            textVCommonNum.setTag(newsYaoWenModel);
            textVCommonNum.setOnClickListener(this);
            imgVComment = (ImageView) childView.findViewById(R.id.imgVComment);
            imgVComment.setTag(newsYaoWenModel);
            imgVComment.setOnClickListener(this);
            imgVSave = (ImageView) childView.findViewById(R.id.imgVSave);
            if (newsYaoWenModel.isFavorite()) {
                imgVSave.setBackgroundResource(R.drawable.ic_save_on);
            } else {
                imgVSave.setBackgroundResource(R.drawable.ic_save_off);
            }
            imgVSave.setTag(newsYaoWenModel);
            imgVSave.setOnClickListener(this);
            imgVShare = (ImageView) childView.findViewById(R.id.imgVShare);
            imgVShare.setTag(newsYaoWenModel);
            imgVShare.setOnClickListener(this);
            dataLayout.addView(childView);
        }

        // The whole page is attached in one step after all rows are built.
        layoutBody.addView(dataLayout);
    }

    /**
     * Requests a YaoWen page; last_id is the cursor (empty for the first page) and current_id is
     * always passed empty by this class.
     */
    private void getNewsYaoWen(Integer rec_num, String last_id, String current_id) {
        parentAct.appAction.newsYaoWen(parentAct, rec_num, last_id, current_id, new ActionCallbackListener<List<NewsYaoWenModel>>() {
            @Override
            public void onSuccess(List<NewsYaoWenModel> data, String message) {
                if (data != null && data.size() > 0) {
                    // If the page's first date is already a header on screen, the whole page is
                    // treated as a repeat and nothing is added; isHaveMoreData is left unchanged
                    // on this tab.
                    String firstDate = data.get(0).getRec_time().substring(0, 10);
                    if (vectorDateTag.contains(firstDate)) {
                        listViewController0.finish(-1);
                    } else {
                        initYaoWenData(data);
                        listViewController0.finish(0);
                    }
                } else {
                    listViewController0.finish(-1);
                }
            }

            @Override
            public void onFailure(boolean bRetry, String errorMessage) {
                // A failed request ends the animation with 1 and shows the server message; the
                // cursor and shown rows stay as they were.
                listViewController0.finish(1);
                parentAct.showToast(errorMessage);
            }
        });
    }

    private void getNewsNeiCan(Integer rec_num, String last_id, String current_id) {
        parentAct.appAction.newsNeiCan(parentAct, rec_num, last_id, current_id, new ActionCallbackListener<List<NewsZiXunModel>>() {
            @Override
            public void onSuccess(List<NewsZiXunModel> data, String message) {
                if (data != null && data.size() > 0) {
                    // The cursor advances to the last item's rec_time before the repeat check, so
                    // it changes even when the page is then rejected.
                    lastItemTime = data.get(data.size() - 1).getRec_time();
                    // A page whose last rec_time was already recorded is treated as a repeat;
                    // paging stops by clearing isHaveMoreData.
                    if (vectorDateTag.contains(lastItemTime)) {
                        isHaveMoreData = false;
                        listViewController1.finish(-1);
                    } else {
                        isHaveMoreData = true;
                        // Blank last_id and current_id mean a first-page request from refresh(),
                        // so the items replace the adapter's list; any cursor value appends
                        // instead.
                        if (StringUtils.isBlank(last_id) && StringUtils.isBlank(current_id)) {
                            newsNeiCanAdapter.setItems(data);
                        } else {
                            newsNeiCanAdapter.addItems(data);
                        }
                        vectorDateTag.add(lastItemTime);
                        listViewController1.finish(0);
                    }
                } else {
                    // An empty or null page also ends paging until the next refresh.
                    isHaveMoreData = false;
                    listViewController1.finish(-1);
                }
            }

            @Override
            public void onFailure(boolean bRetry, String errorMessage) {
                listViewController1.finish(1);
                parentAct.showToast(errorMessage);
            }
        });
    }

    /**
     * Toggles the favorite state of one YaoWen item: isCur true sends a delete, false sends an
     * add, and "express" is the type passed for these rows.
     */
    private void requestAddDelSave(final ImageView imgVSave, boolean isCur, String type, String id) {
        // The button stays unclickable until a callback runs, so repeated taps cannot send
        // overlapping add or delete requests for the same item.
        imgVSave.setClickable(false);
        if (isCur) {
            parentAct.appAction.favoriteDel(parentAct, APPGlobal.getUCode(), type, id, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data, String message) {
                    // On success the icon and the tagged model's flag are both flipped, so the
                    // next click reads the new state and sends the opposite request.
                    imgVSave.setBackgroundResource(R.drawable.ic_save_off);
                    imgVSave.setClickable(true);
                    ((NewsYaoWenModel) imgVSave.getTag()).setFavorite(false);
                }

                @Override
                public void onFailure(boolean bRetry, String errorMessage) {
                    // On failure only clicking is restored; the icon and model keep their previous
                    // state.
                    parentAct.showToast(errorMessage);
                    imgVSave.setClickable(true);
                }
            });
        } else {
            parentAct.appAction.favoriteAdd(parentAct, APPGlobal.getUCode(), type, id, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data, String message) {
                    // Mirror of the delete branch: the icon and model switch to favorited only
                    // after the server confirms.
                    imgVSave.setBackgroundResource(R.drawable.ic_save_on);
                    imgVSave.setClickable(true);
                    ((NewsYaoWenModel) imgVSave.getTag()).setFavorite(true);
                }

                @Override
                public void onFailure(boolean bRetry, String errorMessage) {
                    // As in the delete branch, the failure leaves the icon unchanged and shows the
                    // error message.
                    parentAct.showToast(errorMessage);
                    imgVSave.setClickable(true);
                }
            });
        }
    }
}
