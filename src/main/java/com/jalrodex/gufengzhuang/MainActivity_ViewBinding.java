/*
 * Assigns MainActivity's eleven annotated view fields by looking up each id in a root view, and
 * sets them all back to null on unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so it must run after setContentView. Every lookup is required: a
 * missing id or a view of the wrong type makes Utils throw, and the error message quotes the field
 * name.
 */
package com.jalrodex.gufengzhuang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.utilview.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value then marks this binding as used up.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPagerBody = Utils.findRequiredViewAsType(source, R.id.viewPagerBody, "field 'viewPagerBody'", NoScrollViewPager.class);
    target.imgVHome = Utils.findRequiredViewAsType(source, R.id.imgVHome, "field 'imgVHome'", ImageView.class);
    target.textVHome = Utils.findRequiredViewAsType(source, R.id.textVHome, "field 'textVHome'", TextView.class);
    target.imgVSelfSelect = Utils.findRequiredViewAsType(source, R.id.imgVSelfSelect, "field 'imgVSelfSelect'", ImageView.class);
    target.textVSelfSelect = Utils.findRequiredViewAsType(source, R.id.textVSelfSelect, "field 'textVSelfSelect'", TextView.class);
    target.imgVNews = Utils.findRequiredViewAsType(source, R.id.imgVNews, "field 'imgVNews'", ImageView.class);
    target.textVNews = Utils.findRequiredViewAsType(source, R.id.textVNews, "field 'textVNews'", TextView.class);
    target.imgVMy = Utils.findRequiredViewAsType(source, R.id.imgVMy, "field 'imgVMy'", ImageView.class);
    target.textVMy = Utils.findRequiredViewAsType(source, R.id.textVMy, "field 'textVMy'", TextView.class);
    target.layoutChargeOpenVip = Utils.findRequiredViewAsType(source, R.id.layoutChargeOpenVip, "field 'layoutChargeOpenVip'", LinearLayout.class);
    target.txtVChargePrice = Utils.findRequiredViewAsType(source, R.id.txtVChargePrice, "field 'txtVChargePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.viewPagerBody = null;
    target.imgVHome = null;
    target.textVHome = null;
    target.imgVSelfSelect = null;
    target.textVSelfSelect = null;
    target.imgVNews = null;
    target.textVNews = null;
    target.imgVMy = null;
    target.textVMy = null;
    target.layoutChargeOpenVip = null;
    target.txtVChargePrice = null;
  }
}
