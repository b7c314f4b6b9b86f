/*
 * Binds the time and content text views of the express detail screen into its fields, and clears
 * them on unbind.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class ExpressDetailActivity_ViewBinding implements Unbinder {
  private ExpressDetailActivity target;

  public ExpressDetailActivity_ViewBinding(ExpressDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressDetailActivity_ViewBinding(ExpressDetailActivity target, View source) {
    this.target = target;

    target.textVTime = Utils.findRequiredViewAsType(source, R.id.textVTime, "field 'textVTime'", TextView.class);
    target.textVContent = Utils.findRequiredViewAsType(source, R.id.textVContent, "field 'textVContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpressDetailActivity target = this.target;
    // A second unbind throws, since the target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVTime = null;
    target.textVContent = null;
  }
}
