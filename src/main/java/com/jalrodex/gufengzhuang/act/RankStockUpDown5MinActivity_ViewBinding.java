/*
 * Binds RankStockUpDown5MinActivity's pull-to-refresh layout and list from R.id.listViewController
 * and R.id.listView under the given root, which defaults to the window decor view. Both lookups
 * are required, so a missing or mistyped view fails at bind time. unbind nulls both fields and
 * clears target, so a second call throws IllegalStateException.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

public class RankStockUpDown5MinActivity_ViewBinding implements Unbinder {
  private RankStockUpDown5MinActivity target;

  public RankStockUpDown5MinActivity_ViewBinding(RankStockUpDown5MinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankStockUpDown5MinActivity_ViewBinding(RankStockUpDown5MinActivity target, View source) {
    this.target = target;

    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
  }

  @Override
  public void unbind() {
    RankStockUpDown5MinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewController = null;
    target.listView = null;
  }
}
