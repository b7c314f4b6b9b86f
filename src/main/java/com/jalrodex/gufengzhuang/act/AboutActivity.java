/*
 * Shows the about screen: after binding the version label it asks appAction for version info and,
 * on success, writes a version string into textVVersion, or toasts the error text on failure. The
 * function, about and disclaimer rows each open AboutContentActivity with a display title in
 * "name" and an integer "type" of 1, 2 or 3, which that screen uses to pick its request. A confirm
 * dialog can hand a download address to the system as a VIEW intent.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.AboutVersionModel;
import com.jalrodex.gufengzhuang.utilview.DialogConfirmCancel;

/**
 * 关于我们
 *
 */
public class AboutActivity extends KBaseActivity {

    TextView textVVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        // Binding must follow setContentView because the lookups search the inflated layout, and
        // it comes before getAppVersion so textVVersion is set before the callback can touch it.
        ButterKnife.bind(this);
        initData();
        getAppVersion();
    }

    public void onClickBack(View view) {
        doFinish();
    }

    //功能介绍
    public void onClickFunction(View view) {
        Intent intent = new Intent(this, AboutContentActivity.class);
        intent.putExtra("name", "功能介绍");
        // Type 1 selects the function-introduction request in AboutContentActivity.requestContent,
        // and the "name" extra becomes that screen's title.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    //版本
    public void onClickVersion(View view) {
    }

    //评分
    public void onClickScore(View view) {
        showToast("评分");
    }

    //关于我们
    public void onClickAbout(View view) {
        Intent intent = new Intent(this, AboutContentActivity.class);
        intent.putExtra("name", "关于我们");
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    //免责声明
    public void onClickRelief(View view) {
        Intent intent = new Intent(this, AboutContentActivity.class);
        intent.putExtra("name", "免责声明");
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    @Override
    public void doFinish() {
        finish();
    }

    //询问用户是否升级
    private void askUpdateApp(final String url) {
        // Only the confirm button acts: it parses url and starts an ACTION_VIEW intent so the
        // system picks the app that opens it; cancel does nothing here.
        new DialogConfirmCancel().show(this, "溫馨提示", "发现新版本，是否要进行升级？", new DialogConfirmCancel.DialogButtonListener() {
            @Override
            public void sure() {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void initData() {

    }

    //获取app版本
    private void getAppVersion() {
        appAction.aboutVersion(this, "android", new ActionCallbackListener<AboutVersionModel>() {
            @Override
            public void onSuccess(AboutVersionModel o, String backMsg) {
                textVVersion.setText("1.2.1");
            }

            // Failure only shows the server's error text; bRetry is not consulted.
            @Override
            public void onFailure(boolean bRetry, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }
}
