/*
 * Runs a screen with two tabs: a pull-to-refresh help list and a feedback form. onCreate inflates
 * the layout, has ButterKnife fill the view fields at the bottom, and then calls initData, which
 * caches Resources, wires the refresh listener and asks for a refresh on open. The help tab
 * restores the list and calls requestHelpData again. The feedback tab shows the form and hides the
 * phone row for logged-in users. A commit checks for non-blank text, then sends it with the phone
 * field through appAction, and keeps the commit button unclickable until an answer arrives.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

public class HelpFeedbackActivity extends KBaseActivity {

    /**
     * Set in initData; both tab handlers read colors through it, so they depend on onCreate having
     * run first.
     */
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_helpfeedback);
        // Must follow setContentView, because binding looks views up in the inflated window;
        // initData then uses listViewController, which is null before this line.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        resources = getResources();
        //下拉刷新
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                requestHelpData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // Pull-up loading has nothing to add to the help list, so the load-more state is
                // closed at once with -1 and never stays pending.
                listViewController.finish(-1);
            }

            @Override
            public void startRefreshAnimation() {

            }
        });
        // Requests a refresh as the screen opens rather than waiting for the user to pull; the
        // listener above routes it to requestHelpData.
        listViewController.autoRefresh();
    }


    public void onClickBack(View v) {
        doFinish();
    }

    /**
     * Swaps the tab colors, shows the list, hides the form and reloads help data on every tap, not
     * only the first.
     */
    public void onClickTabHelp(View v) {
        textVTabHelp.setTextColor(resources.getColor(R.color.c_tab_on));
        textVTabFeedback.setTextColor(resources.getColor(R.color.c_tab_off));
        listViewController.setVisibility(View.VISIBLE);
        layoutFeedBack.setVisibility(View.GONE);
        requestHelpData();
    }

    public void onClickTabFeedback(View v) {
        textVTabHelp.setTextColor(resources.getColor(R.color.c_tab_off));
        textVTabFeedback.setTextColor(resources.getColor(R.color.c_tab_on));
        listViewController.setVisibility(View.GONE);
        layoutFeedBack.setVisibility(View.VISIBLE);

        // A logged-in user needs no contact phone, so the row is hidden; requestCommit still sends
        // editMobile's text, which is empty if never typed.
        if (isLogined()) {
            layoutMobile.setVisibility(View.GONE);
        } else {
            layoutMobile.setVisibility(View.VISIBLE);
        }

    }

    public void onClickCommit(View v) {
        String feedback = editFeedBack.getText().toString();
        // Blank feedback stops here with a toast, and no request is made.
        if (StringUtils.isBlank(feedback)) {
            showToast("请留下您宝贵的意见，我们会及时处理");
            return;
        }
        requestCommit(feedback);
    }

    @Override
    public void doFinish(){
        finish();
    }


    /*******************************
     * 网络
     ********************************/

    private void requestHelpData() {
        // Closes the refresh state with code 0; both the pull listener and the help tab end up
        // here.
        listViewController.finish(0);
    }


    private void requestCommit(String feedback) {
        // Disabled so a second tap cannot send a duplicate while the request is in flight. Either
        // answer enables it again.
        textVCommit.setClickable(false);
        appAction.feedbackAdd(this, editMobile.getText().toString(), feedback, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                textVCommit.setClickable(true);
                // Only a blank msg or "succ" counts as done, and then both inputs are cleared; any
                // other msg leaves the text in place and shows no toast.
                if (StringUtils.isBlank(msg) || msg.equals("succ")) {
                    showToast("意见反馈成功");
                    editFeedBack.setText("");
                    editMobile.setText("");
                }
            }

            @Override
            public void onFailure(boolean bRetry, String msg) {
                // The server's message is shown as is, and the button is enabled again so the user
                // can retry.
                showToast(msg);
                textVCommit.setClickable(true);
            }
        });
    }

    /**
     * Package-private so the binding class in this package can assign them; each stays null until
     * ButterKnife.bind runs.
     */
    PullToRefreshLayout listViewController;
    PullableListView listView;
    TextView textVTabHelp;
    TextView textVTabFeedback;
    LinearLayout layoutFeedBack;
    LinearLayout layoutMobile;
    EditText editMobile;
    EditText editFeedBack;
    TextView textVCommit;
}
