/*
 * Binds TeacherCenterActivity's title, tab, list, reward and no-data views on top of the bindings
 * its parent class makes, and releases both on unbind. The constructor lets the parent bind first.
 * unbind clears this class's fields before handing over to the parent, so each layer clears only
 * its own fields.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.KBaseRewardActivity_ViewBinding;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableLeftRightListView;

public class TeacherCenterActivity_ViewBinding extends KBaseRewardActivity_ViewBinding {
  /**
   * Kept apart from the parent's reference, so this class can detect its own second unbind.
   */
  private TeacherCenterActivity target;

  public TeacherCenterActivity_ViewBinding(TeacherCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherCenterActivity_ViewBinding(TeacherCenterActivity target, View source) {
    // The parent binds its fields from the same source before this class looks up its own.
    super(target, source);

    this.target = target;

    target.layoutTitle0 = Utils.findRequiredViewAsType(source, R.id.layoutTitle0, "field 'layoutTitle0'", RelativeLayout.class);
    target.layoutTabT = Utils.findRequiredViewAsType(source, R.id.layoutTabT, "field 'layoutTabT'", LinearLayout.class);
    target.txtVLecName = Utils.findRequiredViewAsType(source, R.id.txtVLecName, "field 'txtVLecName'", TextView.class);
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableLeftRightListView.class);
    target.textVTabZhiBoT = Utils.findRequiredViewAsType(source, R.id.textVTabZhiBoT, "field 'textVTabZhiBoT'", TextView.class);
    target.textVTabWenZhangT = Utils.findRequiredViewAsType(source, R.id.textVTabWenZhangT, "field 'textVTabWenZhangT'", TextView.class);
    target.textVTabWenDaT = Utils.findRequiredViewAsType(source, R.id.textVTabWenDaT, "field 'textVTabWenDaT'", TextView.class);
    // The three vLine views are bound as TextView, so the layout must declare them as that type or
    // a subclass of it.
    target.vLineZhiBoT = Utils.findRequiredViewAsType(source, R.id.vLineZhiBoT, "field 'vLineZhiBoT'", TextView.class);
    target.vLineWenZhangT = Utils.findRequiredViewAsType(source, R.id.vLineWenZhangT, "field 'vLineWenZhangT'", TextView.class);
    target.vLineWenDaT = Utils.findRequiredViewAsType(source, R.id.vLineWenDaT, "field 'vLineWenDaT'", TextView.class);
    // The field is found by the id layouReward, whose spelling differs from the field name;
    // renaming either side means changing this lookup.
    target.layoutReward = Utils.findRequiredViewAsType(source, R.id.layouReward, "field 'layoutReward'", RelativeLayout.class);
    target.layoutNoDataInfo = Utils.findRequiredViewAsType(source, R.id.layoutNoDataInfo, "field 'layoutNoDataInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle0 = null;
    target.layoutTabT = null;
    target.txtVLecName = null;
    target.listViewController = null;
    target.listView = null;
    target.textVTabZhiBoT = null;
    target.textVTabWenZhangT = null;
    target.textVTabWenDaT = null;
    target.vLineZhiBoT = null;
    target.vLineWenZhangT = null;
    target.vLineWenDaT = null;
    target.layoutReward = null;
    target.layoutNoDataInfo = null;

    // Runs last, after this class has nulled its fields; a second unbind throws above before it
    // reaches the parent.
    super.unbind();
  }
}
