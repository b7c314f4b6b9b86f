/*
 * Shows the user's system messages in a pull-to-refresh list, paging by the time of the last
 * loaded item. Refresh clears the paging state and reloads from the start. Load-more passes
 * lastItemTime as the start until a page comes back empty or ends on a time already seen. Tapping
 * a "live" or "expire" message opens that teacher's page.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.SystemMessAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.SystemMessModel;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

import java.util.List;
import java.util.Vector;

public class SystemMessActivity extends KBaseActivity {

    PullToRefreshLayout listViewController;
    PullableListView listView;
    private SystemMessAdapter systemMessAdapter;

    /**
     * Last-item times of pages already shown; a page that ends on one of these counts as the end
     * of the list.
     */
    private Vector<String> vectorDateTag = new Vector<>();
    private boolean isHaveMoreData = true;
    /**
     * Time of the last item in the latest non-empty page, sent as the start of the next load-more.
     */
    private String lastItemTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_systemmess);
        ButterKnife.bind(this);
        systemMessAdapter = new SystemMessAdapter(this);
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                isHaveMoreData = true;
                lastItemTime = "";
                vectorDateTag.removeAllElements();
                // A blank start makes onSuccess replace the adapter's items rather than append to
                // them.
                getSystemMess("", "");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                if (isHaveMoreData) {
                    getSystemMess(lastItemTime, "");
                } else {
                    // With no more data, load-more ends at once with the same -1 result used for
                    // an empty or repeated page.
                    listViewController.finish(-1);
                }
            }

            @Override
            public void startRefreshAnimation() {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SystemMessModel listData = (SystemMessModel) systemMessAdapter.getItem(position);
                // Both kinds open the same teacher page with the item's t_code; any other kind
                // does nothing.
                if (listData.getKind().equals("live")){
                    Intent intent = new Intent(SystemMessActivity.this,TeacherCenterActivity.class);
                    intent.putExtra("t_code",listData.getT_code());
                    startActivity(intent);
                }else if(listData.getKind().equals("expire")){
                    Intent intent = new Intent(SystemMessActivity.this,TeacherCenterActivity.class);
                    intent.putExtra("t_code",listData.getT_code());
                    startActivity(intent);
                }
            }
        });
        listView.setDivider(null);
        listView.setAdapter(systemMessAdapter);
        listViewController.autoRefresh();
    }

    public void onClickBack(View v) {
        doFinish();
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Example: pages ending at times A and then B add both to vectorDateTag. A later page that
     * ends at B again stops the paging and its items are not shown.
     */
    private void getSystemMess(String start, String end) {
        appAction.messList(this, APPGlobal.getUCode(), 1, start, end, new ActionCallbackListener<List<SystemMessModel>>() {
            @Override
            public void onSuccess(List<SystemMessModel> data, String message) {
                // A null or empty page leaves the list unchanged and ends the paging.
                if (data != null && data.size() > 0) {
                    lastItemTime = data.get(data.size() - 1).getRec_time();
                    // 最后一条时间已加载过，说明没有更多数据
                    if (vectorDateTag.contains(lastItemTime)) {
                        isHaveMoreData = false;
                        listViewController.finish(-1);
                    } else {
                        isHaveMoreData = true;
                        vectorDateTag.add(lastItemTime);
                        // start is the argument this request was made with, so a refresh replaces
                        // the list and a load-more appends to it.
                        if (StringUtils.isBlank(start)) {
                            systemMessAdapter.setItems(data);
                        } else {
                            systemMessAdapter.addItems(data);
                        }
                        listViewController.finish(0);
                    }
                } else {
                    isHaveMoreData = false;
                    listViewController.finish(-1);
                }
            }

            // Failure leaves isHaveMoreData and lastItemTime as they were, so the next load-more
            // asks for the same page again.
            @Override
            public void onFailure(boolean bRetry, String msg) {
                listViewController.finish(1);
                showToast(msg);
            }
        });
    }


}
