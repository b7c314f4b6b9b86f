/*
 * Base for the tab objects that SelfSelectFrag swaps in. It holds the owning fragment, the tab's
 * inflated view, the activity and a Handler, and declares the refresh and scroll hooks the
 * fragment forwards to.
 */
package com.jalrodex.gufengzhuang.fragviews;

import android.os.Handler;
import android.view.View;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.util.StringUtils;

/**
 * Description: 行情 基类。。。
 */
public abstract class SelfSelectFrag_Base {

    protected SelfSelectFrag parentFrag;
    protected View parentV;
    protected KBaseActivity context;
    protected Handler handler;

    protected SelfSelectFrag_Base(SelfSelectFrag parentFrag,
                                  KBaseActivity context, View v) {
        this.parentFrag = parentFrag;
        this.parentV = v;
        this.context = context;
        // A no-argument Handler binds to the constructing thread's Looper.
        handler = new Handler();
    }

    /**
     * 刷新
     */
    public abstract void refreshData();

    /**
     * 滚动
     */
    public abstract void scrollY(float y);

    /**
     * 公共 获取数据 主要是添加正负号
     */
    public String getData(String data) {
        // Marks non-negative values with a plus sign: "1.23" becomes "+1.23", "-0.5" is returned
        // as is, and blank input gives "". A '-' anywhere in the string counts as negative.
        if (StringUtils.isBlank(data))
            return "";

        if (data.indexOf("-") == -1) {
            return "+" + data;
        } else {
            return data;
        }
    }

}
