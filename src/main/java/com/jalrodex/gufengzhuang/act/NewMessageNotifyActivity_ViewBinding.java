/*
 * Connects NewMessageNotifyActivity's six image fields to their views, in the shape ButterKnife
 * expects for generated bindings. The constructor looks up each id inside a source view and stores
 * the typed result straight into the activity's field. The one-argument form uses the window's
 * decor view as that source. unbind nulls every field and drops the activity reference, so calling
 * it a second time throws.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class NewMessageNotifyActivity_ViewBinding implements Unbinder {
  private NewMessageNotifyActivity target;

  public NewMessageNotifyActivity_ViewBinding(NewMessageNotifyActivity target) {
    // The decor view is the window's root, so a view with a matching id anywhere in the content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NewMessageNotifyActivity_ViewBinding(NewMessageNotifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView; the
    // quoted field name is used in that error message.
    target.imgVRadioTotal = Utils.findRequiredViewAsType(source, R.id.imgVRadioTotal, "field 'imgVRadioTotal'", ImageView.class);
    target.imgVRadioLive = Utils.findRequiredViewAsType(source, R.id.imgVRadioLive, "field 'imgVRadioLive'", ImageView.class);
    target.imgVRadioNeiCan = Utils.findRequiredViewAsType(source, R.id.imgVRadioNeiCan, "field 'imgVRadioNeiCan'", ImageView.class);
    target.imgVRadioYaoWen = Utils.findRequiredViewAsType(source, R.id.imgVRadioYaoWen, "field 'imgVRadioYaoWen'", ImageView.class);
    target.imgVRadioWenDaTang = Utils.findRequiredViewAsType(source, R.id.imgVRadioWenDaTang, "field 'imgVRadioWenDaTang'", ImageView.class);
    target.imgVRadioWenDaT = Utils.findRequiredViewAsType(source, R.id.imgVRadioWenDaT, "field 'imgVRadioWenDaT'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewMessageNotifyActivity target = this.target;
    // target is cleared on the first unbind, so this check makes any repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVRadioTotal = null;
    target.imgVRadioLive = null;
    target.imgVRadioNeiCan = null;
    target.imgVRadioYaoWen = null;
    target.imgVRadioWenDaTang = null;
    target.imgVRadioWenDaT = null;
  }
}
