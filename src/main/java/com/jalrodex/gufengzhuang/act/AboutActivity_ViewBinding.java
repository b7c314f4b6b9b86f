/*
 * Connects AboutActivity's textVVersion field to the view with id textVVersion and clears it on
 * unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType throws if the view is absent or is not a TextView.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.textVVersion = Utils.findRequiredViewAsType(source, R.id.textVVersion, "field 'textVVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target is cleared first, so a second unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVVersion = null;
  }
}
