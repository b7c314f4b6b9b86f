package com.jalrodex.gufengzhuang.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * When a page finishes, hooks every img so a tap calls caiFuZhiNanObj.openImage(src, name), the
 * bridge the detail pages register (MyJavaScriptInterface). An img named "noimg" is ignored there.
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:(function(){"
                + "var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){"
                + "imgs[i].onclick=function(){"
                + "if(window.caiFuZhiNanObj){window.caiFuZhiNanObj.openImage(this.src,this.getAttribute('name')||'');}"
                + "};}})()");
    }
}
