/*
 * Bridges JavaScript in a WebView to the app: once the object is added to a WebView, page script
 * can call the methods marked @JavascriptInterface. The host first hands over the page's image
 * URLs with setWebViewImgUrls. openImage then finds the tapped image's position among them and
 * starts PhotoGalleryActivity at that position.
 */
package com.jalrodex.gufengzhuang.util;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.act.PhotoGalleryActivity;

public class MyJavaScriptInterface {
    private KBaseActivity context;
    private String[] webViewImgUrls = null;

    public MyJavaScriptInterface(KBaseActivity context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String imgSrc, String type) {
        // type must be non-null, because equals is called on it; the value "noimg" makes the call
        // do nothing.
        if (type.equals("noimg")) {
            return;
        } else {
            // No gallery opens until setWebViewImgUrls has stored a non-null array.
            if (webViewImgUrls != null) {
                Intent pgIntent = PhotoGalleryActivity.newIntent(webViewImgUrls, getCurrSelImg(imgSrc), context);
                context.startActivity(pgIntent);
            }
        }
    }

    public void setWebViewImgUrls(String[] webViewImgUrls) {
        this.webViewImgUrls = webViewImgUrls;
    }

    /**
     * Returns the index of the first entry equal to selImg, or 0 when none matches. For example,
     * {a, b, c} with b gives 1, and with z it gives 0.
     */
    private int getCurrSelImg(String selImg) {
        if (webViewImgUrls == null)
            return 0;

        int selIndex = 0;
        int size = webViewImgUrls.length;

        for (int i = 0; i < size; i++) {
            if (webViewImgUrls[i] != null && webViewImgUrls[i].equals(selImg)) {
                selIndex = i;
                break;
            }
        }

        return selIndex;
    }

    @JavascriptInterface
    public void getHtmlObject(String html) {
        System.out.println(html);
    }

    @JavascriptInterface
    public void jsCallBack(String webViewLoadUrl, String webViewReceivedTitle) {

    }

    @Override
    public String toString() {
        return "injectedObject";
    }

}
