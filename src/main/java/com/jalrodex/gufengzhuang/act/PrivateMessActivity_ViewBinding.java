/*
 * Connects PrivateMessActivity's listView and editMess fields to R.id.listView and R.id.editMess
 * under a root view, the window decor view when none is given. Both lookups are required, so a
 * missing or mistyped view fails at bind time, and unbind nulls both fields again.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class PrivateMessActivity_ViewBinding implements Unbinder {
  private PrivateMessActivity target;

  public PrivateMessActivity_ViewBinding(PrivateMessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateMessActivity_ViewBinding(PrivateMessActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.editMess = Utils.findRequiredViewAsType(source, R.id.editMess, "field 'editMess'", EditText.class);
  }

  @Override
  public void unbind() {
    PrivateMessActivity target = this.target;
    // target is cleared below, so a second unbind throws here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.editMess = null;
  }
}
