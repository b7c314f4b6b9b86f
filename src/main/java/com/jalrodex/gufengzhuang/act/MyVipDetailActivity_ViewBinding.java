/*
 * Links MyVipDetailActivity's view fields to the views in its layout and later releases them. The
 * constructor finds each id under the given root, or under the window's decor view when no root is
 * given, and each view must exist with the expected type. Unbind sets every field to null and can
 * run only once.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class MyVipDetailActivity_ViewBinding implements Unbinder {
    private MyVipDetailActivity target;

    public MyVipDetailActivity_ViewBinding(MyVipDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws, naming the field in the message, if the id is missing or the view is of
     * another type.
     */
    public MyVipDetailActivity_ViewBinding(MyVipDetailActivity target, View source) {
        this.target = target;

        target.layoutOpenedVip = Utils.findRequiredViewAsType(source, R.id.layoutOpenedVip, "field 'layoutOpenedVip'", LinearLayout.class);
        target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
        target.textVName = Utils.findRequiredViewAsType(source, R.id.textVName, "field 'textVName'", TextView.class);
        target.textVOpenTimes = Utils.findRequiredViewAsType(source, R.id.textVOpenTimes, "field 'textVOpenTimes'", TextView.class);
        target.layoutRecommendTeacher = Utils.findRequiredViewAsType(source, R.id.layoutRecommendTeacher, "field 'layoutRecommendTeacher'", LinearLayout.class);
        target.txtvHtml = Utils.findRequiredViewAsType(source,R.id.txtvHtml,"field 'txtvHtml'",TextView.class);
    }

    @Override
    public void unbind() {
        MyVipDetailActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutOpenedVip = null;
        target.imgVHead = null;
        target.textVName = null;
        target.textVOpenTimes = null;
        target.layoutRecommendTeacher = null;
        target.txtvHtml = null;
    }
}
