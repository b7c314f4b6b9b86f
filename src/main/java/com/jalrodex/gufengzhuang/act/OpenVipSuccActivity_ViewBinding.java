/*
 * Binds the two TextViews of OpenVipSuccActivity, the title and the validity text, by id and
 * releases them on unbind.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class OpenVipSuccActivity_ViewBinding implements Unbinder {
  private OpenVipSuccActivity target;

  public OpenVipSuccActivity_ViewBinding(OpenVipSuccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenVipSuccActivity_ViewBinding(OpenVipSuccActivity target, View source) {
    this.target = target;

    // Either id missing from act_openvipsucc, or not a TextView, makes construction throw
    // IllegalStateException.
    target.txtVTeacherVip = Utils.findRequiredViewAsType(source, R.id.txtVTeacherVip, "field 'txtVTeacherVip'", TextView.class);
    target.txtVTimeOut = Utils.findRequiredViewAsType(source, R.id.txtVTimeOut, "field 'txtVTimeOut'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenVipSuccActivity target = this.target;
    // unbind() is one-shot: target is nulled right after, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVTeacherVip = null;
    target.txtVTimeOut = null;
  }
}
