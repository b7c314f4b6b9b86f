/*
 * Connects LoginActivity's view fields to the views of its layout and later clears them. Each
 * constructor looks up eleven views by id under a root view and assigns them to the activity's
 * fields. unbind then sets every one of those fields to null, and it may run only once per
 * binding.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window content.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under source. If the view is missing, Utils
    // throws, and the quoted field name appears in the message.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.imgVShowHidePwd = Utils.findRequiredViewAsType(source, R.id.imgVShowHidePwd, "field 'imgVShowHidePwd'", ImageView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.textVLogin = Utils.findRequiredViewAsType(source, R.id.textVLogin, "field 'textVLogin'", TextView.class);
    target.imgvRadioAgree = Utils.findRequiredViewAsType(source, R.id.imgvRadioAgree, "field 'imgvRadioAgree'", ImageView.class);
    target.layoutPwdLogin = Utils.findRequiredViewAsType(source, R.id.layoutPwdLogin, "field 'layoutPwdLogin'", LinearLayout.class);
    target.textVChangeLogin = Utils.findRequiredViewAsType(source, R.id.textVChangeLogin, "field 'textVChangeLogin'", TextView.class);
    target.layoutCodeLogin = Utils.findRequiredViewAsType(source, R.id.layoutCodeLogin, "field 'layoutCodeLogin'", LinearLayout.class);
    target.editPhone1 = Utils.findRequiredViewAsType(source, R.id.editPhone1, "field 'editPhone1'", EditText.class);
    target.editCheckCode1 = Utils.findRequiredViewAsType(source, R.id.editCheckCode1, "field 'editCheckCode1'", EditText.class);
    target.textVGetCheckCode1 = Utils.findRequiredViewAsType(source, R.id.textVGetCheckCode1, "field 'textVGetCheckCode1'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field before nulling the views. A second call
    // then finds null and throws instead of running again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views, so any code that reads
    // them after unbind sees null.
    target.editPhone = null;
    target.imgVShowHidePwd = null;
    target.editPassword = null;
    target.textVLogin = null;
    target.imgvRadioAgree = null;
    target.layoutPwdLogin = null;
    target.textVChangeLogin = null;
    target.layoutCodeLogin = null;
    target.editPhone1 = null;
    target.editCheckCode1 = null;
    target.textVGetCheckCode1 = null;
  }
}
