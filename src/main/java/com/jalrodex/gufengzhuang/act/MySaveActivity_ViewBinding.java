/*
 * Looks up each view field of MySaveActivity by resource id, assigns it, and clears the fields
 * again on unbind. findRequiredViewAsType throws when an id is missing from the layout or the view
 * has a different type, so a layout mismatch fails at bind time instead of showing up later as a
 * null field.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableLeftRightListView;

public class MySaveActivity_ViewBinding implements Unbinder {
  private MySaveActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * binding runs.
   */
  public MySaveActivity_ViewBinding(MySaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySaveActivity_ViewBinding(MySaveActivity target, View source) {
    this.target = target;

    target.textVTabZhiBo = Utils.findRequiredViewAsType(source, R.id.textVTabZhiBo, "field 'textVTabZhiBo'", TextView.class);
    target.textVTabYaoWen = Utils.findRequiredViewAsType(source, R.id.textVTabYaoWen, "field 'textVTabYaoWen'", TextView.class);
    // The underline views are bound as TextView, so the layout must declare them with that type.
    target.vLineZhiBo = Utils.findRequiredViewAsType(source, R.id.vLineZhiBo, "field 'vLineZhiBo'", TextView.class);
    target.vLineYaoWen = Utils.findRequiredViewAsType(source, R.id.vLineYaoWen, "field 'vLineYaoWen'", TextView.class);
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableLeftRightListView.class);
    target.listViewController0 = Utils.findRequiredViewAsType(source, R.id.listViewController0, "field 'listViewController0'", PullToRefreshLayout.class);
    target.layoutBody = Utils.findRequiredViewAsType(source, R.id.layoutBody, "field 'layoutBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MySaveActivity target = this.target;
    // A second call throws. The first call drops the target and nulls every field so the views are
    // no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVTabZhiBo = null;
    target.textVTabYaoWen = null;
    target.vLineZhiBo = null;
    target.vLineYaoWen = null;
    target.listViewController = null;
    target.listView = null;
    target.listViewController0 = null;
    target.layoutBody = null;
  }
}
