/*
 * Connects HelpFeedbackActivity's view fields to views in its layout and clears them again. The
 * constructor looks up each id under source and assigns the matching field. unbind nulls every
 * field and drops the target, so it works once per binding. The one-argument form searches the
 * window's decor view, so it needs setContentView to have run.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  private HelpFeedbackActivity target;

  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, and the quoted field name appears in
    // that error.
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
    target.textVTabHelp = Utils.findRequiredViewAsType(source, R.id.textVTabHelp, "field 'textVTabHelp'", TextView.class);
    target.textVTabFeedback = Utils.findRequiredViewAsType(source, R.id.textVTabFeedback, "field 'textVTabFeedback'", TextView.class);
    target.layoutFeedBack = Utils.findRequiredViewAsType(source, R.id.layoutFeedBack, "field 'layoutFeedBack'", LinearLayout.class);
    target.layoutMobile = Utils.findRequiredViewAsType(source, R.id.layoutMobile, "field 'layoutMobile'", LinearLayout.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.editFeedBack = Utils.findRequiredViewAsType(source, R.id.editFeedBack, "field 'editFeedBack'", EditText.class);
    target.textVCommit = Utils.findRequiredViewAsType(source, R.id.textVCommit, "field 'textVCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    // The target is nulled below, so a second unbind fails here instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewController = null;
    target.listView = null;
    target.textVTabHelp = null;
    target.textVTabFeedback = null;
    target.layoutFeedBack = null;
    target.layoutMobile = null;
    target.editMobile = null;
    target.editFeedBack = null;
    target.textVCommit = null;
  }
}
