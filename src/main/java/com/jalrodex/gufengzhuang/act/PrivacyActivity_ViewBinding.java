/*
 * Binds PrivacyActivity's four switch images to its fields by id and nulls them on unbind. The
 * binding must be built after the activity's layout is set, and unbind can run only once.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each of the four ids must exist under source as an ImageView. Otherwise construction throws
   * IllegalStateException, naming the field in the message.
   */
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.imgVRadioGuLing = Utils.findRequiredViewAsType(source, R.id.imgVRadioGuLing, "field 'imgVRadioGuLing'", ImageView.class);
    target.imgVRadioZiJing = Utils.findRequiredViewAsType(source, R.id.imgVRadioZiJing, "field 'imgVRadioZiJing'", ImageView.class);
    target.imgVRadioTouZiStyle = Utils.findRequiredViewAsType(source, R.id.imgVRadioTouZiStyle, "field 'imgVRadioTouZiStyle'", ImageView.class);
    target.imgVRadioFengXian = Utils.findRequiredViewAsType(source, R.id.imgVRadioFengXian, "field 'imgVRadioFengXian'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // The null check on target makes a repeated unbind() fail loudly rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases exactly the four views assigned in the constructor.
    target.imgVRadioGuLing = null;
    target.imgVRadioZiJing = null;
    target.imgVRadioTouZiStyle = null;
    target.imgVRadioFengXian = null;
  }
}
