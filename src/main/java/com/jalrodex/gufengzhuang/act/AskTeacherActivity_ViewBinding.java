/*
 * Looks up each view field of AskTeacherActivity by id in a root view and assigns it, then clears
 * the fields again on unbind.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class AskTeacherActivity_ViewBinding implements Unbinder {
  private AskTeacherActivity target;

  public AskTeacherActivity_ViewBinding(AskTeacherActivity target) {
    // The one-argument form uses the window's decor view as the root, so lookups cover the whole
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public AskTeacherActivity_ViewBinding(AskTeacherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
    target.textVNickName = Utils.findRequiredViewAsType(source, R.id.textVNickName, "field 'textVNickName'", TextView.class);
    target.textVInfo = Utils.findRequiredViewAsType(source, R.id.textVInfo, "field 'textVInfo'", TextView.class);
    target.editQuestion = Utils.findRequiredViewAsType(source, R.id.editQuestion, "field 'editQuestion'", EditText.class);
    target.textVYuE = Utils.findRequiredViewAsType(source, R.id.textVYuE, "field 'textVYuE'", TextView.class);
    target.textVPublishQuestion = Utils.findRequiredViewAsType(source, R.id.textVPublishQuestion, "field 'textVPublishQuestion'", TextView.class);
    target.layoutConfirm = Utils.findRequiredViewAsType(source, R.id.layoutConfirm, "field 'layoutConfirm'", RelativeLayout.class);
    target.textVAskD = Utils.findRequiredViewAsType(source, R.id.textVAskD, "field 'textVAskD'", TextView.class);
    target.textVPriceD = Utils.findRequiredViewAsType(source, R.id.textVPriceD, "field 'textVPriceD'", TextView.class);
  }

  @Override
  public void unbind() {
    AskTeacherActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before each field is nulled, so the binding no longer
    // holds the activity or its views.
    this.target = null;

    target.imgVHead = null;
    target.textVNickName = null;
    target.textVInfo = null;
    target.editQuestion = null;
    target.textVYuE = null;
    target.textVPublishQuestion = null;
    target.layoutConfirm = null;
    target.textVAskD = null;
    target.textVPriceD = null;
  }
}
