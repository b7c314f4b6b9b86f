/*
 * Shows a pull-to-refresh list of the current user's questions for the t_code taken from the
 * intent, and refreshes automatically on opening or when a RefreshMyAskEvent arrives. A refresh
 * resets the paging state and asks for a first page, and each load-more passes the last loaded
 * q_time as the paging key. Every page's last q_time is recorded, and paging ends on an empty page
 * or on a page whose last q_time was already seen. The other intent extras are only passed on to
 * the ask screen.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.QuestionAnswerAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RefreshMyAskEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.TeacherCounselTalistModel;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists question records for the current user code and t_code, ten per page, newest first. Each
 * page is requested before the q_time of the last item loaded.
 */
public class MoreMyAskActivity extends KBaseActivity {

    /**
     * Drives both pull-down refresh and pull-up load-more. The finish calls below end each action:
     * 0 after a page is shown, 1 after a failure, and -1 when no more data is expected.
     */
    PullToRefreshLayout listViewController;

    PullableListView listView;

    private QuestionAnswerAdapter questionAnswerAdapter;

    /**
     * Becomes false when a page is empty or repeats a seen q_time. After that, onLoadMore finishes
     * at once without a request until the next refresh sets it back to true.
     */
    private boolean isHaveMoreData = true;

    private String t_code;

    private String nickname;

    private String avatar;

    private String brief;

    private String price_c_a;

    // 记录回话时间戳（防止重复标记）
    private Vector<String> vectorDateTag = new Vector<>();

    /**
     * The q_time of the last item on the most recent non-empty page. It is sent as the paging key
     * on load-more and emptied on refresh.
     */
    private String lastItemTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_moremyask);
        ButterKnife.bind(this);
        // Registered here so a RefreshMyAskEvent can trigger a refresh; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        t_code = intent.getStringExtra("t_code");
        nickname = intent.getStringExtra("nickname");
        avatar = intent.getStringExtra("avatar");
        brief = intent.getStringExtra("brief");
        price_c_a = intent.getStringExtra("price_c_a");

        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void startRefreshAnimation() {

            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, final boolean auto) {
                // All paging state and the shown items are reset before the request. The first
                // page therefore starts from an empty list, and no old q_time tag can end paging
                // early.
                isHaveMoreData = true;
                lastItemTime = "";
                vectorDateTag.clear();
                questionAnswerAdapter.clearItems();
                requestTeacherCounselUqlist(APPGlobal.getUCode(), t_code, 10, "", "");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, final boolean auto) {
                if (isHaveMoreData) {
                    // The fourth argument is the nid that the request method checks. Passing the
                    // stored q_time makes the result append rather than replace.
                    requestTeacherCounselUqlist(APPGlobal.getUCode(), t_code, 10, lastItemTime, "");
                } else {
                    listViewController.finish(-1);
                }
            }
        });

        questionAnswerAdapter = new QuestionAnswerAdapter(this);
        listView.setAdapter(questionAnswerAdapter);
        // Runs only after the adapter exists, because onRefresh calls clearItems on
        // questionAnswerAdapter.
        listViewController.autoRefresh();

    }

    public void onClickBack(View o) {
        this.doFinish();
    }

    // 去提问
    public void onClickToAsk(View o) {
        // Passes on the extras received at creation under different keys: nickname as name, brief
        // as info, and price_c_a as askPrice.
        Intent intent = new Intent(this, AskTeacherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("t_code", t_code);
        bundle.putString("name", nickname);
        bundle.putString("avatar", avatar);
        bundle.putString("info", brief);
        bundle.putString("askPrice", price_c_a);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * POSTING delivers on the thread that posted the event, so autoRefresh runs on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RefreshMyAskEvent event) {
        listViewController.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus eventBus = EventBus.getDefault();
        // Checked first so that unregister is called only for a registered subscriber.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void doFinish() {
        this.finish();
    }

    /**
     * Blank nid means a first-page request. When not logged in, the login screen opens and no
     * request is made.
     */
    private void requestTeacherCounselUqlist(String u_code, String t_code, Integer top, String nid, String time) {
        if (isLogined()) {
            appAction.teacherCounselUqlist(MoreMyAskActivity.this, u_code, t_code, top, nid, time, new ActionCallbackListener<List<TeacherCounselTalistModel>>() {
                @Override
                public void onSuccess(List<TeacherCounselTalistModel> TeacherCounselUqlistModels, String message) {

                    // Example: a first page ending at q_time T1 records T1 and is shown. Load-more
                    // then sends T1; if that page ends at T2, T2 is recorded and the page is
                    // appended. If a page ends at T1 again, paging stops and that page is not
                    // added.
                    if (TeacherCounselUqlistModels.size() > 0) {
                        lastItemTime = TeacherCounselUqlistModels.get(TeacherCounselUqlistModels.size() - 1).getQ_time();
                        if (vectorDateTag.contains(lastItemTime)) {
                            isHaveMoreData = false;
                            listViewController.finish(-1);
                        } else {
                            lastItemTime = TeacherCounselUqlistModels.get(TeacherCounselUqlistModels.size() - 1).getQ_time();
                            isHaveMoreData = true;
                            vectorDateTag.add(lastItemTime);

                            // Uses the nid (before) argument of this call, not the field just
                            // updated, to choose replace or append.
                            if (StringUtils.isBlank(nid)) {
                                questionAnswerAdapter.setItems(TeacherCounselUqlistModels);
                            } else {
                                questionAnswerAdapter.addItems(TeacherCounselUqlistModels);
                            }
                            listViewController.finish(0);
                        }
                    } else {
                        // An empty page also ends paging, and the items already shown stay as they
                        // are.
                        isHaveMoreData = false;
                        listViewController.finish(-1);
                    }
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    // A failure leaves isHaveMoreData and lastItemTime unchanged, so a later
                    // load-more repeats the same key.
                    listViewController.finish(1);
                    showToast(message);
                }
            });
        } else {
            openLoginActivity();
        }
    }
}
