/*
 * Fills SystemMessActivity's refresh layout and list fields from its view tree and clears them on
 * unbind; the one-argument constructor searches the activity's window decor view.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

public class SystemMessActivity_ViewBinding implements Unbinder {
  private SystemMessActivity target;

  public SystemMessActivity_ViewBinding(SystemMessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemMessActivity_ViewBinding(SystemMessActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails here with the quoted field name in the
    // message.
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
  }

  @Override
  public void unbind() {
    SystemMessActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewController = null;
    target.listView = null;
  }
}
