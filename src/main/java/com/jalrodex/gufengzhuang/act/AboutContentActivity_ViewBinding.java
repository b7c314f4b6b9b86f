/*
 * Looks up AboutContentActivity's title and content TextViews by id when constructed, throwing if
 * either is missing or has another type, and nulls both on unbind. The one-argument form searches
 * the activity's decor view, and a second unbind throws IllegalStateException because target has
 * already been cleared.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class AboutContentActivity_ViewBinding implements Unbinder {
  private AboutContentActivity target;

  public AboutContentActivity_ViewBinding(AboutContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutContentActivity_ViewBinding(AboutContentActivity target, View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textvContent = Utils.findRequiredViewAsType(source, R.id.textvContent, "field 'textvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textvContent = null;
  }
}
