/*
 * Binds AccountSafeActivity.textVMobileNo to the view with id textVMobileNo, throwing if it is
 * missing or not a TextView, and sets it back to null on unbind. target is cleared first, so a
 * repeated unbind fails with IllegalStateException.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
    this.target = target;

    target.textVMobileNo = Utils.findRequiredViewAsType(source, R.id.textVMobileNo, "field 'textVMobileNo'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVMobileNo = null;
  }
}
