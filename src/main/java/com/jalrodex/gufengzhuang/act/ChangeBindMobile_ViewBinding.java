/*
 * Finds ChangeBindMobile's number field, code field and send label by id under a root view, and
 * sets them to null again on unbind.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class ChangeBindMobile_ViewBinding implements Unbinder {
  private ChangeBindMobile target;

  public ChangeBindMobile_ViewBinding(ChangeBindMobile target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeBindMobile_ViewBinding(ChangeBindMobile target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, with the field name in the message.
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.editCheckCode, "field 'editCheckCode'", EditText.class);
    target.textVSendCheckCode = Utils.findRequiredViewAsType(source, R.id.textVSendCheckCode, "field 'textVSendCheckCode'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeBindMobile target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobile = null;
    target.editCheckCode = null;
    target.textVSendCheckCode = null;
  }
}
