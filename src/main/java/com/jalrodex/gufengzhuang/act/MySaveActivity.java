/*
 * Shows the logged-in user's saved items under two tabs: a live-content list backed by
 * TeacherZhiBoAdapter, and a news list built by hand inside layoutBody. currTabIndex decides which
 * pull-to-refresh container is visible and which favorites request refresh() sends. Tab clicks,
 * left and right swipes on the list, and the first autoRefresh all lead to refresh(). Each request
 * first checks login and otherwise opens the login screen. News rows send their clicks back to
 * onClick through view tags, where the save icon toggles the favorite on the server, and a
 * RefreshFavoriteEvent from EventBus reloads the live tab.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.TeacherZhiBoAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RefreshFavoriteEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.LiveContentModle;
import com.jalrodex.gufengzhuang.model.NewsYaoWenModel;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableLeftRightListView;

import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySaveActivity extends KBaseActivity implements View.OnClickListener {

    private final static int TabIndex_ZhiBo = 0;
    private final static int TabIndex_YaoWen = 1;

    /**
     * These view fields are assigned by MySaveActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call and after unbind.
     */
    TextView textVTabZhiBo;
    TextView textVTabYaoWen;
    TextView vLineZhiBo;
    TextView vLineYaoWen;

    /**
     * listViewController wraps listView for the live tab and listViewController0 wraps the news
     * tab; refresh() makes one of them visible and sets the other to GONE.
     */
    PullToRefreshLayout listViewController;
    PullableLeftRightListView listView;
    PullToRefreshLayout listViewController0;

    LinearLayout layoutBody;

    private TeacherZhiBoAdapter teacherZhiBoAdapter;

    /**
     * Gets one entry appended for each date header that initYaoWenData adds.
     */
    private Vector<String> vectorDateTag = new Vector<String>();
    /**
     * Holds the first ten characters of the last rec_time that got a date header; it is reset to
     * empty at the start of each rebuild.
     */
    private String lastItemTime = "";

    /**
     * Either TabIndex_ZhiBo or TabIndex_YaoWen; the tab clicks and the bounded swipe handlers keep
     * it in that range.
     */
    private int currTabIndex = TabIndex_ZhiBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mysave);
        // Binding must come before initData, which uses the bound list views and containers
        // straight away.
        ButterKnife.bind(this);
        initData();
        // Matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        currTabIndex = TabIndex_ZhiBo;

        teacherZhiBoAdapter = new TeacherZhiBoAdapter(this);
        listView.setAdapter(teacherZhiBoAdapter);
        listView.setOnLeftRightScrollListener(new PullableLeftRightListView.OnLeftRightScrollListener() {

            @Override
            public void scrollRight() {
                // Swiping right moves from live (0) to news (1) and stops there; swiping left
                // moves back and stops at 0. Each step redraws the tabs and reloads.
                if (currTabIndex < TabIndex_YaoWen) {
                    currTabIndex++;
                    initTab();
                }
            }

            @Override
            public void scrollLeft() {
                if (currTabIndex > TabIndex_ZhiBo) {
                    currTabIndex--;
                    initTab();
                }
            }
        });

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
                // There is no paging, so a load-more gesture is ended at once with code -1.
                listViewController.finish(-1);
            }
        });
        // This is the first load; currTabIndex is on the live tab here, so refresh() goes to
        // requestLive.
        listViewController.autoRefresh();

        // The news container gets the same handling, so pulling either container reloads whichever
        // tab currTabIndex selects.
        listViewController0.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void startRefreshAnimation() {
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                listViewController0.finish(-1);
            }
        });
    }

    /**
     * Recolors the tab labels, shows only the selected tab's underline, then reloads. The live
     * branch re-attaches teacherZhiBoAdapter to listView. The news branch leaves listView alone
     * because its content is drawn into layoutBody.
     */
    private void initTab() {
        Resources resources = getResources();
        switch (currTabIndex) {
            case TabIndex_ZhiBo:
                textVTabZhiBo.setTextColor(resources.getColor(R.color.c_tab_on));
                textVTabYaoWen.setTextColor(resources.getColor(R.color.c_tab_off));

                vLineZhiBo.setVisibility(View.VISIBLE);
                vLineYaoWen.setVisibility(View.INVISIBLE);

                listView.setAdapter(teacherZhiBoAdapter);
                //初始化listView
                refresh();
                break;
            case TabIndex_YaoWen:
                textVTabZhiBo.setTextColor(resources.getColor(R.color.c_tab_off));
                textVTabYaoWen.setTextColor(resources.getColor(R.color.c_tab_on));

                vLineZhiBo.setVisibility(View.INVISIBLE);
                vLineYaoWen.setVisibility(View.VISIBLE);

                refresh();
                break;
        }
    }

    /**
     * Shows the selected tab's container, hides the other with GONE, and starts that tab's
     * request.
     */
    private void refresh() {
        switch (currTabIndex) {
            case TabIndex_ZhiBo:
                listViewController.setVisibility(View.VISIBLE);
                listViewController0.setVisibility(View.GONE);

                requestLive();
                break;
            case TabIndex_YaoWen:
                listViewController.setVisibility(View.GONE);
                listViewController0.setVisibility(View.VISIBLE);

                requestExpress();
                break;
        }
    }

    public void onClickBack(View v) {
        doFinish();
    }

    //直播tab
    public void onClickTabZhiBo(View v) {
        currTabIndex = TabIndex_ZhiBo;
        initTab();
    }

    //要闻tab
    public void onClickTabYaoWen(View v) {
        currTabIndex = TabIndex_YaoWen;
        initTab();
    }


    /**
     * Shared handler for the views in each news row; initYaoWenData attaches the views and the
     * model that this method reads as tags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgVArrow:
            case R.id.textVArrow:
                // The text arrow and the image arrow carry the same three tags (content text,
                // arrow label, arrow image), so tapping either one toggles the same row.
                TextView textVContent = (TextView) v.getTag(R.id.tag_first);
                TextView textVArrow = (TextView) v.getTag(R.id.tag_second);
                ImageView imgVArrow = (ImageView) v.getTag(R.id.tag_third);

                // The label's current text holds the state: the collapsed label expands the
                // content to 10 lines, and any other label collapses it back to 3 lines with an
                // end ellipsis.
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

            case R.id.textVCommentNum:
            case R.id.imgVComment:
                //点击去评论
                showToast("去评论");
                break;

            case R.id.imgVSave:
                //收藏
                NewsYaoWenModel yaowenModel = (NewsYaoWenModel) v.getTag();

                // The model's current isFavorite value decides whether the request removes or
                // adds; "express" is passed as the favorite type.
                requestAddDelSave((ImageView) v, yaowenModel.isFavorite(), "express", yaowenModel);
                break;
            case R.id.imgVShare:
                //分享

                showToast("分享");
                break;
        }
    }

    /**
     * 要闻
     */
    @SuppressWarnings("deprecation")
    private void initYaoWenData(List<NewsYaoWenModel> newsYaoWenList) {
        // Rebuilds from scratch. Old rows are removed and the day tracker is reset, so indexOf on
        // the empty string returns -1 and the first item always gets a date header.
        layoutBody.removeAllViews();
        lastItemTime = "";

        LinearLayout llContainer = new LinearLayout(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llContainer.setLayoutParams(linearParams);
        llContainer.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        Resources resources = getResources();
        View itemView = null;
        NewsYaoWenModel newsYaoWenItem = null;

        int newsYaoWenListSize = newsYaoWenList.size();
        for (int i = 0; i < newsYaoWenListSize; i++) {
            newsYaoWenItem = newsYaoWenList.get(i);

            // rec_time must have at least ten characters: the first ten are the day key and the
            // rest, from index 10, is shown as the time. A header is added whenever the day key
            // differs from the previous item's, so a time-ordered list gets one header per day.
            if (lastItemTime.indexOf(newsYaoWenItem.getRec_time().substring(0, 10)) == -1) {
                //与上一条不是同一天，就添加日期项
                lastItemTime = newsYaoWenItem.getRec_time().substring(0, 10);

                itemView = layoutInflater.inflate(R.layout.item_news_date, null);
                ((TextView) itemView.findViewById(R.id.textVDate)).setText(newsYaoWenItem.getRec_time().substring(0, 10));
                llContainer.addView(itemView);

                vectorDateTag.add(lastItemTime);//记下加入的日期
            }

            // Each row is inflated with a null parent and added to llContainer in list order.
            itemView = layoutInflater.inflate(R.layout.item_news_data, null);

            TextView textVTime = (TextView) itemView.findViewById(R.id.textVTime);
            textVTime.setText(newsYaoWenItem.getRec_time().substring(10));

            TextView textVContent = (TextView) itemView.findViewById(R.id.textVContent);
            // An is_imp value of "yes" picks the highlighted title color; any other value picks
            // the normal color.
            if (newsYaoWenItem.getIs_imp().equals("yes")) {
                textVContent.setTextColor(resources.getColor(R.color.c_news_title_red));
            } else {
                textVContent.setTextColor(resources.getColor(R.color.c_news_title_normal));
            }
            textVContent.setText(newsYaoWenItem.getContent());

            TextView textVArrow = (TextView) itemView.findViewById(R.id.textVArrow);
            ImageView imgVArrow = (ImageView) itemView.findViewById(R.id.imgVArrow);
            // onClick reads these tags back to find the row's content and arrow views.
            textVArrow.setTag(R.id.tag_first, textVContent);
            textVArrow.setTag(R.id.tag_second, textVArrow);
            textVArrow.setTag(R.id.tag_third, imgVArrow);
            textVArrow.setOnClickListener(this);
            imgVArrow.setTag(R.id.tag_first, textVContent);
            imgVArrow.setTag(R.id.tag_second, textVArrow);
            imgVArrow.setTag(R.id.tag_third, imgVArrow);
            imgVArrow.setOnClickListener(this);

            TextView textVCommentNum = (TextView) itemView.findViewById(R.id.textVCommentNum);
            textVCommentNum.setText(newsYaoWenItem.getComment_num());
            // The comment count, comment icon, save icon and share icon each carry the row's model
            // as their plain tag.
            textVCommentNum.setTag(newsYaoWenItem);
            textVCommentNum.setOnClickListener(this);

            ImageView imgVComment = (ImageView) itemView.findViewById(R.id.imgVComment);
            imgVComment.setTag(newsYaoWenItem);
            imgVComment.setOnClickListener(this);

            ImageView imgVSave = (ImageView) itemView.findViewById(R.id.imgVSave);
            imgVSave.setTag(newsYaoWenItem);
            imgVSave.setOnClickListener(this);
            // The icon's starting state follows the model flag, which requestExpress sets to true
            // for every item.
            if (newsYaoWenItem.isFavorite()) {
                imgVSave.setBackgroundResource(R.drawable.ic_save_on);
            } else {
                imgVSave.setBackgroundResource(R.drawable.ic_save_off);
            }

            ImageView imgVShare = (ImageView) itemView.findViewById(R.id.imgVShare);
            imgVShare.setTag(newsYaoWenItem);
            imgVShare.setOnClickListener(this);

            llContainer.addView(itemView);
        }

        // The container is attached to layoutBody only after it is fully built.
        layoutBody.addView(llContainer);
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RefreshFavoriteEvent event) {
        // Runs on the thread that posted the event. Only the live tab reloads; when the news tab
        // is showing, nothing happens.
        if (currTabIndex == TabIndex_ZhiBo) {
            listViewController.autoRefresh();
        }
    }

    private void requestLive() {
        if (isLogined()) {
            appAction.favoriteLive(this, APPGlobal.getUCode(), new ActionCallbackListener<List<LiveContentModle>>() {
                @Override
                public void onSuccess(List<LiveContentModle> data, String msg) {
                    // Puts a null at index 0, so the adapter gets one more element than the
                    // response, and the praise loop starts at 1 to skip it.
                    data.add(0, null);
                    PreferenceUtil preferenceUtil = new PreferenceUtil(MySaveActivity.this);
                    String praisedIds = preferenceUtil.getString("PraisedIds", "");
                    int itemSize = data.size();
                    // Example: with PraisedIds "12,34," the searched string is ",12,34,". Id 34
                    // looks for ",34," and matches; id 4 looks for ",4," and does not.
                    for (int i = 1; i < itemSize; i++) {
                        // PraisedIds is a comma-terminated id list, e.g. "12,34,"; only a whole id
                        // matches.
                        data.get(i).setPraise(("," + praisedIds).contains("," + data.get(i).getId() + ","));
                    }

                    teacherZhiBoAdapter.setItems(data);
                    // Ends the refresh with 0 on success; the failure path ends it with 1.
                    listViewController.finish(0);
                }

                @Override
                public void onFailure(boolean bRetry, String msg) {
                    listViewController.finish(1);
                }

            });
        } else {
            openLoginActivity();
        }
    }

    private void requestExpress() {
        if (isLogined()) {
            appAction.favoriteExpress(this, APPGlobal.getUCode(), new ActionCallbackListener<List<NewsYaoWenModel>>() {
                @Override
                public void onSuccess(List<NewsYaoWenModel> data, String msg) {
                    int itemSize = data.size();
                    for (int i = 0; i < itemSize; i++) {
                        // Each item in the favorites response is marked as a favorite, so its save
                        // icon starts on and the first tap sends a delete.
                        data.get(i).setFavorite(true);

                    }
                    listViewController0.finish(0);
                    // The refresh is finished before the rows are rebuilt from the returned list.
                    initYaoWenData(data);
                }

                @Override
                public void onFailure(boolean bRetry, String msg) {
                    listViewController0.finish(1);
                }

            });
        } else {
            openLoginActivity();
        }
    }

    /**
     * Adds or removes one favorite, depending on favorite. The icon is unclickable while the
     * request runs, so repeated taps cannot send it twice, and both callbacks make it clickable
     * again. The icon and the model flag change only on success, so after a failure the next tap
     * repeats the same action.
     */
    private void requestAddDelSave(final ImageView imgVSave, boolean favorite, String type,
                                   final NewsYaoWenModel newsYaoWen) {
        if (isLogined()) {
            imgVSave.setClickable(false);

            if (favorite) {
                appAction.favoriteDel(this, APPGlobal.getUCode(), type, newsYaoWen.getId(), new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        imgVSave.setBackgroundResource(R.drawable.ic_save_off);
                        imgVSave.setClickable(true);
                        newsYaoWen.setFavorite(false);
                    }


                    @Override
                    public void onFailure(boolean bRetry, String msg) {
                        showToast(msg);
                        imgVSave.setClickable(true);
                    }
                });
            } else {
                appAction.favoriteAdd(this, APPGlobal.getUCode(), type, newsYaoWen.getId(), new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        imgVSave.setBackgroundResource(R.drawable.ic_save_on);
                        imgVSave.setClickable(true);
                        newsYaoWen.setFavorite(true);
                    }

                    @Override
                    public void onFailure(boolean bRetry, String msg) {
                        showToast(msg);
                        imgVSave.setClickable(true);
                    }
                });
            }
        } else {
            openLoginActivity();
        }
    }

    public void onClickTabNeiCan(View v) {
    }
}
