/*
 * Lists all teachers in a pull-to-refresh list and lets the user search them or open one. A
 * refresh and every RefreshFollowEvent both call getAllTeacher, which fills the shared
 * allTeacherAdapter. A search from the keyboard calls searchTeacher, which puts its matches into
 * that same adapter, so the full list and search results replace each other in one view. Tapping a
 * row opens TeacherCenterActivity with that teacher's code, and the activity stays registered on
 * the default EventBus from onCreate to onDestroy.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.AllTeacherAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RefreshFollowEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.TeacherModel;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部老师界面
 */
public class AllTeacherActivity extends KBaseActivity {

    PullToRefreshLayout listViewController;
    PullableListView listView;
    EditText editSearch;
    /**
     * Created in initData before the list or either request uses it; searchTeacher still recreates
     * and attaches it if it is null.
     */
    private AllTeacherAdapter allTeacherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_allteacher);
        ButterKnife.bind(this);
        // EventBus rejects a subscriber class that has no @Subscribe method, so this registration
        // relies on onEventPostingThread below.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        allTeacherAdapter = new AllTeacherAdapter(this);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                getAllTeacher();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // The list comes from one fetch with no paging, so a load-more is closed at once
                // with the same code used for an empty result.
                listViewController.finish(-1);
            }

            @Override
            public void startRefreshAnimation() {

            }
        });
        listView.setAdapter(allTeacherAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter is only ever given List<TeacherModel>; the
                // teacher's code goes out as the "t_code" extra.
                TeacherModel teacher = (TeacherModel) allTeacherAdapter.getItem(position);
                Intent intent = new Intent(AllTeacherActivity.this, TeacherCenterActivity.class);
                intent.putExtra("t_code", teacher.getCode());
                startActivity(intent);
            }
        });
        // Starts the refresh only after the listener and adapter are in place, since the
        // listener's onRefresh is what calls getAllTeacher.
        listViewController.autoRefresh();

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so the keyboard's other actions keep
                // their default handling; a query that StringUtils.isBlank rejects gets a prompt
                // instead of a request.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideOrShowKeyboard(false, editSearch);
                    String sk = editSearch.getText().toString();
                    if (StringUtils.isBlank(sk)) {
                        showToast("请输入您要搜索的老师");
                    } else {
                        //搜索
                        searchTeacher(sk);
                    }
                    flag = true;
                }
                return flag;
            }
        });
    }

    public void onClickBack(View view) {
        doFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep the destroyed
        // activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers on whichever thread posts the event, so a follow change reported anywhere
     * reloads the whole list from here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RefreshFollowEvent event) {
        getAllTeacher();
    }

    @Override
    public void doFinish() {
        finish();
    }

    //获取所有老师
    private void getAllTeacher() {
        // 100 and the user code from APPGlobal.getUCode() are passed on as they are. The finish
        // code marks the outcome: 0 when at least one teacher came back and the adapter gets the
        // list, -1 for a null or empty list, and 1 on failure together with a toast.
        appAction.teacherList(this, 100, APPGlobal.getUCode(), new ActionCallbackListener<List<TeacherModel>>() {
            @Override
            public void onSuccess(List<TeacherModel> teachers, String backMsg) {
                if (teachers != null && teachers.size() > 0) {
                    listViewController.finish(0);
                    allTeacherAdapter.setItems(teachers);
                } else {
                    listViewController.finish(-1);
                }
            }

            @Override
            public void onFailure(boolean bRetry, String errorMsg) {
                listViewController.finish(1);
                showToast(errorMsg);
            }
        });
    }

    //搜索老师
    private void searchTeacher(String sk) {
        // Both callbacks dismiss the dialog, so every reply closes it.
        showProgressDialog("搜索中……");
        appAction.teacherSearch(this, sk, APPGlobal.getUCode(), new ActionCallbackListener<List<TeacherModel>>() {
            @Override
            public void onSuccess(List<TeacherModel> teachers, String backMsg) {
                dismissProgressDialog();
                if (teachers != null && teachers.size() > 0) {
                    if (allTeacherAdapter == null) {
                        allTeacherAdapter = new AllTeacherAdapter(AllTeacherActivity.this);
                    }
                    // The search box is cleared only when matches arrived. With no match the typed
                    // text stays and a toast names it: a query "abc" with an empty reply shows
                    // 没有搜索到abc and leaves the list as it was.
                    editSearch.setText("");
                    if (listView.getAdapter() == null) {
                        listView.setAdapter(allTeacherAdapter);
                    }
                    allTeacherAdapter.setItems(teachers);
                } else {
                    showToast("没有搜索到" + sk);
                }
            }

            @Override
            public void onFailure(boolean bRetry, String errorMsg) {
                dismissProgressDialog();
                showToast(errorMsg);
            }
        });
    }
}
