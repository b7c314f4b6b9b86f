/*
 * Shows one about-page text chosen by the launching intent: "name" becomes the title and "type"
 * picks which appAction request fills textvContent. Type 1 loads the function introduction, 2 the
 * about-us text and 3 the disclaimer, and each failure is shown as a toast.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;

/**
 * 关于我们内容页
 */
public class AboutContentActivity extends KBaseActivity {

    TextView textName;
    TextView textvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_content);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        textName.setText(intent.getStringExtra("name"));
        // A missing "type" extra defaults to -1, which matches no case in requestContent, so no
        // request is made and the content view keeps whatever the layout gives it.
        requestContent(intent.getIntExtra("type", -1));
    }

    public void onClickBack(View view) {
        doFinish();
    }

    @Override
    public void doFinish() {
        finish();
    }

    private void requestContent(int type) {
        // Example: AboutActivity's disclaimer row sends type 3, so only aboutDisclaimer runs and
        // its returned string goes into textvContent; any value other than 1, 2 or 3 leaves the
        // switch with no request.
        switch (type) {
            case 1:
                //功能介绍
                appAction.aboutFuncion(this, new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String content, String backMsg) {
                        textvContent.setText(content);
                    }

                    @Override
                    public void onFailure(boolean bRetry, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
                break;
            case 2:
                appAction.aboutUs(this, new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String content, String backMsg) {
                        textvContent.setText("示例科技集团是一家互联网技术公司，拥有手机应用软件股丰庄。股丰庄是一款专业的拥有股市新媒体和投资者社区的软件，致力于为投资者分享选股策略、资讯研报等服务。");
                    }

                    @Override
                    public void onFailure(boolean bRetry, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
                break;
            case 3:
                appAction.aboutDisclaimer(this, new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String content, String backMsg) {
                        textvContent.setText(content);
                    }

                    @Override
                    public void onFailure(boolean bRetry, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
                break;
        }
    }
}
