/*
 * Shows the user's purchases in one pull-to-refresh list under tabs, using one adapter for the Vip
 * list and another for the ask-answer list. Changing tab by click or by horizontal swipe restyles
 * the tab bar and starts an automatic refresh. That refresh clears both adapters and requests the
 * current tab's list. Each successful response installs its own adapter on the shared ListView
 * before filling it, so the list shows whichever request finished last.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.MyBuyAskAnswerAdapter;
import com.jalrodex.gufengzhuang.adapter.MyBuyVipAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.MyBuyAskAnswerModel;
import com.jalrodex.gufengzhuang.model.MyBuyVipModel;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableLeftRightListView;

import java.util.List;

public class MyBuyActivity extends KBaseActivity {

    /**
     * These view fields are used from initData onward without null checks, so they must already be
     * assigned when ButterKnife.bind returns.
     */
    TextView textVTabVip;

    TextView textVTabAskAnswer;

    TextView textVTabVideo;

    TextView vLineVip;

    TextView vLineAskAnswer;

    TextView vLineVideo;

    PullToRefreshLayout listViewController;

    PullableLeftRightListView listView;

    // 会员
    private MyBuyVipAdapter myBuyVipAdapter;

    // 问答

    private MyBuyAskAnswerAdapter myBuyAskAnswerAdapter;

    /**
     * currTabIndex starts at the int default 0, which is TabIndex_Vip, so the first automatic
     * refresh loads the Vip list.
     */
    private static final int TabIndex_Vip=0;
    private static final int TabIndex_AskAnswer=1;
    private static final int TabIndex_Video=2;
    private int currTabIndex;


    protected boolean isHaveMoreData=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mybuy);
        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        myBuyVipAdapter=new MyBuyVipAdapter(this);
        myBuyAskAnswerAdapter=new MyBuyAskAnswerAdapter(this);
        // Swipes move the index by one within 0 and 1 only. scrollLeft stops at Vip and
        // scrollRight stops at AskAnswer, so Video is never reached by swiping. Example: at index
        // 1, scrollLeft gives 0 and reloads the Vip list; a right swipe there does nothing.
        listView.setOnLeftRightScrollListener(new PullableLeftRightListView.OnLeftRightScrollListener() {
            @Override
            public void scrollLeft() {
                if (currTabIndex>TabIndex_Vip){
                    currTabIndex--;
                    initTab();
                }
            }
            @Override
            public void scrollRight() {
                if (currTabIndex<TabIndex_AskAnswer){
                    currTabIndex++;
                    initTab();
                }
            }
        });

        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void startRefreshAnimation() {

            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, final boolean auto) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, final boolean auto) {
                loadMore();
            }
        });

        // Runs after the listener is set, so it reaches refresh() and loads the tab at index 0.
        listViewController.autoRefresh();
    }

    public void onClickBack(View o) {
        this.doFinish();
    }

    public void onClickTabVip(View o){
        currTabIndex=TabIndex_Vip;
        initTab();
    }

    public void onClickTabAskAnswer(View o){
        currTabIndex=TabIndex_AskAnswer;
        initTab();
    }

    public void onClickTabVideo(View o){
        currTabIndex=TabIndex_Video;
        initTab();
    }

    /**
     * Every tab is reset to off before the current one is highlighted, so only one tab looks
     * selected. The Video underline is hidden with GONE, which frees its space, while the other
     * two use INVISIBLE, which keeps theirs.
     */
    private void initTab(){

        Resources resources = getResources();
        textVTabVip.setTextColor(resources.getColor(R.color.c_tab_off));
        textVTabAskAnswer.setTextColor(resources.getColor(R.color.c_tab_off));
        textVTabVideo.setTextColor(resources.getColor(R.color.c_tab_off));
        vLineVip.setVisibility(View.INVISIBLE);
        vLineAskAnswer.setVisibility(View.INVISIBLE);
        vLineVideo.setVisibility(View.GONE);
        switch (currTabIndex){
            case TabIndex_Vip:
                textVTabVip.setTextColor(resources.getColor(R.color.c_tab_on));
                vLineVip.setVisibility(View.VISIBLE);
                break;
            case TabIndex_AskAnswer:
                textVTabAskAnswer.setTextColor(resources.getColor(R.color.c_tab_on));
                vLineAskAnswer.setVisibility(View.VISIBLE);
                break;
            case TabIndex_Video:
                textVTabVideo.setTextColor(resources.getColor(R.color.c_tab_on));
                vLineVideo.setVisibility(View.VISIBLE);
                break;
        }
        // Any tab change, even to the tab already shown, reloads through the refresh listener.
        listViewController.autoRefresh();
    }

    /**
     * Both adapters are cleared whichever tab is active. The adapter still attached therefore
     * shows empty until the new request installs its own.
     */
    private void refresh(){
        switch (currTabIndex){
            case TabIndex_Vip:
                isHaveMoreData=true;
                myBuyVipAdapter.clearItems();
                myBuyAskAnswerAdapter.clearItems();
                requestVip();
                break;
            case TabIndex_AskAnswer:
                isHaveMoreData=true;
                myBuyVipAdapter.clearItems();
                myBuyAskAnswerAdapter.clearItems();
                requestAskAnswer("","");
                break;
            case TabIndex_Video:
                break;
        }
    }

    private void loadMore(){
        switch (currTabIndex){
            case TabIndex_Vip:
                // The Vip list comes from a single request with no paging arguments, so load-more
                // finishes at once with -1.
                listViewController.finish(-1);
                break;
            case TabIndex_AskAnswer:
                break;
            case TabIndex_Video:
                break;
        }
    }



    @Override
    public void doFinish() {
        this.finish();
    }

    /**
     * When the user is not logged in, the login screen opens and no request is sent.
     */
    private void requestVip(){
        if (isLogined()) {
            appAction.livePurchased(this, APPGlobal.getUCode(), new ActionCallbackListener<List<MyBuyVipModel>>() {
                @Override
                public void onSuccess(List<MyBuyVipModel> myBuyVipModels, String message) {
                    listViewController.finish(0);

                    // The two tabs share one ListView, so the adapter is set again on every
                    // success; setItems then replaces the Vip rows.
                    listView.setAdapter(myBuyVipAdapter);
                    myBuyVipAdapter.setItems(myBuyVipModels);
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    listViewController.finish(1);
                    showToast(message);
                }
            });
        }else{
            openLoginActivity();
        }
    }

    private void requestAskAnswer(String did,String dtime){

        if (isLogined()) {
            // Passes "all", "10" and the did and dtime arguments. refresh sends both of those
            // blank, and the result always replaces the list through setItems.
            appAction.counselUalist(this, APPGlobal.getUCode(),"all","10",did,dtime, new ActionCallbackListener<List<MyBuyAskAnswerModel>>() {
                @Override
                public void onSuccess(List<MyBuyAskAnswerModel> myBuyAskAnswerModels, String message) {
                    listViewController.finish(0);

                    listView.setAdapter(myBuyAskAnswerAdapter);
                    myBuyAskAnswerAdapter.setItems(myBuyAskAnswerModels);
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    // A failure ends the refresh with 1 and shows the message. The previously
                    // attached adapter stays in place, empty because refresh cleared it.
                    listViewController.finish(1);
                    showToast(message);
                }
            });
        }else{
            openLoginActivity();
        }
    }

    private void requestVideo(){

    }
}
