/*
 * Binds and releases the two list views of MoreMyAskActivity. The constructor writes the found
 * views straight into the activity's fields, and unbind sets those same fields back to null. Any
 * field added to the activity for binding needs a matching lookup here and a matching null-out in
 * unbind.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

/**
 * Binds the list controller and list from act_moremyask; both ids are required.
 */
public class MoreMyAskActivity_ViewBinding implements Unbinder {
  private MoreMyAskActivity target;

  public MoreMyAskActivity_ViewBinding(MoreMyAskActivity target) {
    // The window's decor view only holds the ids once the activity has set its content view, so
    // this constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  public MoreMyAskActivity_ViewBinding(MoreMyAskActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, not leave the field null.
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
  }

  @Override
  public void unbind() {
    MoreMyAskActivity target = this.target;
    // Unbinding is allowed once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call already fails the null check
    // above.
    this.target = null;

    target.listViewController = null;
    target.listView = null;
  }
}
