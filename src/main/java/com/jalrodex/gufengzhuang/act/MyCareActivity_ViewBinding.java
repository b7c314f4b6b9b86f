/*
 * Looks up the refresh controller, list and empty-state text of a MyCareActivity and assigns them
 * to its fields, then nulls them on unbind. The one-argument constructor uses the activity
 * window's decor view as the search root.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

public class MyCareActivity_ViewBinding implements Unbinder {
  private MyCareActivity target;

  public MyCareActivity_ViewBinding(MyCareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCareActivity_ViewBinding(MyCareActivity target, View source) {
    this.target = target;

    // Each id must exist in source with a compatible type, or the lookup throws and binding stops
    // at that field.
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
    target.textNoDataInfo = Utils.findRequiredViewAsType(source, R.id.textNoDataInfo, "field 'textNoDataInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above and throw.
    this.target = null;

    target.listViewController = null;
    target.listView = null;
    target.textNoDataInfo = null;
  }
}
