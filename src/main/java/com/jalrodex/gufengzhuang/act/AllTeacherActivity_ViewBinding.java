/*
 * Resolves AllTeacherActivity's refresh layout, list view and search box by id when constructed.
 * Each lookup throws if the id is missing or the view has another type, so the activity can use
 * the fields right after ButterKnife.bind. unbind nulls target before the three fields, so a
 * second call throws IllegalStateException.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

public class AllTeacherActivity_ViewBinding implements Unbinder {
  private AllTeacherActivity target;

  public AllTeacherActivity_ViewBinding(AllTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllTeacherActivity_ViewBinding(AllTeacherActivity target, View source) {
    this.target = target;

    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    AllTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewController = null;
    target.listView = null;
    target.editSearch = null;
  }
}
