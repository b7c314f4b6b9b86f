/*
 * Binds the pull-to-refresh container and its list in MyTouTingActivity by resource id, throwing
 * if either is missing or of another type, and nulls both on unbind.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

public class MyTouTingActivity_ViewBinding implements Unbinder {
  private MyTouTingActivity target;

  public MyTouTingActivity_ViewBinding(MyTouTingActivity target) {
    // Searches the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyTouTingActivity_ViewBinding(MyTouTingActivity target, View source) {
    this.target = target;

    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
  }

  @Override
  public void unbind() {
    MyTouTingActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewController = null;
    target.listView = null;
  }
}
