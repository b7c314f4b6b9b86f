/*
 * Finds the activity's four views by id under a root view and stores them in its fields; unbind
 * clears those fields and may be called only once.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

public class RankStockUpDownActivity_ViewBinding implements Unbinder {
  private RankStockUpDownActivity target;

  /**
   * Uses the activity window's decor view as the root, so setContentView must already have run.
   */
  public RankStockUpDownActivity_ViewBinding(RankStockUpDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankStockUpDownActivity_ViewBinding(RankStockUpDownActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or has another view
    // type.
    target.txtVTitle = Utils.findRequiredViewAsType(source, R.id.txtVTitle, "field 'txtVTitle'", TextView.class);
    target.txtvTabUpOrDown = Utils.findRequiredViewAsType(source, R.id.txtvTabUpOrDown, "field 'txtvTabUpOrDown'", TextView.class);
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
  }

  @Override
  public void unbind() {
    RankStockUpDownActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVTitle = null;
    target.txtvTabUpOrDown = null;
    target.listViewController = null;
    target.listView = null;
  }
}
