/*
 * Binds the four input views of the password-change screen into ChangePwdActivity's fields and
 * clears them again on unbind. The one-argument constructor looks the views up under the activity
 * window's decor view. The two-argument constructor can take any root view that contains these
 * ids.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error, so a layout change breaks binding at once
    // rather than later.
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.editCheckCode, "field 'editCheckCode'", EditText.class);
    target.textVSendCheckCode = Utils.findRequiredViewAsType(source, R.id.textVSendCheckCode, "field 'textVSendCheckCode'", TextView.class);
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.editNewPwd, "field 'editNewPwd'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // The first unbind drops the target, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobile = null;
    target.editCheckCode = null;
    target.textVSendCheckCode = null;
    target.editNewPwd = null;
  }
}
