/*
 * Binds the register screen's phone, check-code, password, show/hide-password, register and agree
 * views into RegisterActivity's fields, and clears them again on unbind. The two-argument
 * constructor does the lookups; the one-argument form uses the activity's window decor view as the
 * root to search.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if the id is missing from source or the view is not of the given
   * class; the quoted field name goes into that error.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.textVGetCheckCode = Utils.findRequiredViewAsType(source, R.id.textVGetCheckCode, "field 'textVGetCheckCode'", TextView.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.editCheckCode, "field 'editCheckCode'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.imgVShowHidePwd = Utils.findRequiredViewAsType(source, R.id.imgVShowHidePwd, "field 'imgVShowHidePwd'", ImageView.class);
    target.textVRegister = Utils.findRequiredViewAsType(source, R.id.textVRegister, "field 'textVRegister'", TextView.class);
    target.imgvRadioAgree = Utils.findRequiredViewAsType(source, R.id.imgvRadioAgree, "field 'imgvRadioAgree'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.textVGetCheckCode = null;
    target.editCheckCode = null;
    target.editPassword = null;
    target.imgVShowHidePwd = null;
    target.textVRegister = null;
    target.imgvRadioAgree = null;
  }
}
