/*
 * Shows a web page in a WebView, taking the address from the launching Intent's "url" extra, under
 * a title bar with a back image and an optional button. initData applies the WebView settings and
 * loads the page. It then installs a client that opens every followed link inside the same view,
 * and a chrome client that shows a horizontal progress dialog while loading and, once loading
 * completes, closes it and copies the page title into the title bar. The hardware back key and the
 * back image both step back through WebView history, and finish the activity once no history
 * remains. The button appears only when the "btnText" extra is non-blank, and it opens
 * MainActivity.
 */
package com.jalrodex.gufengzhuang.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.MainActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.util.MyWebViewClient;
import com.jalrodex.gufengzhuang.util.StringUtils;

public class MyWebviewActivity extends KBaseActivity implements View.OnClickListener {

    private WebView myWebView;
    private String url;

    /**
     * Shared by openDialog and closeDialog: null means no dialog exists yet, so the next progress
     * update below 100 creates and shows a new one.
     */
    private ProgressDialog dialog;

    private TextView textTitle;
    private ImageView imgVBack;
    private Button btnIKown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview);
        textTitle = (TextView) findViewById(R.id.textTitle);
        imgVBack = (ImageView) findViewById(R.id.imgVBack);
        imgVBack.setOnClickListener(this);
        myWebView = (WebView) findViewById(R.id.myWebView);
        btnIKown = (Button) findViewById(R.id.btnIKown);
        initData();
    }

    /**
     * Called from onCreate after every view lookup, because it reads btnIKown and myWebView and
     * refers to textTitle from the chrome client.
     */
    private void initData() {
        url = getIntent().getStringExtra("url");

        // Only whether the "btnText" extra is present is checked; its text is not put on the
        // button.
        if (StringUtils.isBlank(getIntent().getStringExtra("btnText"))) {
            btnIKown.setVisibility(View.GONE);
        } else {
            btnIKown.setVisibility(View.VISIBLE);
            btnIKown.setOnClickListener(this);
        }

        myWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = myWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting only exists from Lollipop (API 21) on, so older devices
            // skip it.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);

        // 支持localStoage
        webSettings.setDomStorageEnabled(true);

        myWebView.loadUrl(url);
        myWebView.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView and its back history.
                view.loadUrl(url);
                // 返回true自己处理要调用的url，false让webview处理url
                return true;
            }
        });

        myWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only 100 counts as finished; every lower value, including repeated ones, goes to
                // openDialog.
                if (progress == 100) {
                    // 设置WebView的名称
                    if (view.getTitle().indexOf("www") == -1) {
                        textTitle.setText(view.getTitle());
                    }
                    closeDialog();
                } else {
                    openDialog(progress);
                }
                super.onProgressChanged(myWebView, progress);
            }

            private void openDialog(int progress) {
                // The first update of a load creates the dialog with that progress and shows it;
                // later updates, for example 30 then 60, only move the existing bar.
                if (dialog == null) {
                    dialog = new ProgressDialog(MyWebviewActivity.this);
                    dialog.setTitle("正在加载");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setProgress(progress);
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    dialog.setProgress(progress);
                }
            }

            private void closeDialog() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    // Reset so that the next page load builds and shows a fresh dialog.
                    dialog = null;
                }
            }
        });

    }

    @Override
    public void doFinish() {
        finish();
    }


    /**
     * When history exists, one back press returns one page and the event is consumed; otherwise
     * doFinish runs and the key is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myWebView.canGoBack()) {
                myWebView.goBack();
                // 后退
                return true;
            } else {
                doFinish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The back image is matched by reference and the button by id; the two checks are
        // independent.
        if (v == imgVBack) {// 导航返回键
            customBack();
        }
        if(v.getId() == R.id.btnIKown){
            startActivity(new Intent(this,MainActivity.class));
        }
    }

    /**
     * Shares the same rule as the back key: go back in WebView history if possible, else finish.
     */
    private void customBack() {
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            doFinish();
        }
    }

}
