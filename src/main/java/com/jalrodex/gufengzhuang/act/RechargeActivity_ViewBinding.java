/*
 * Finds the recharge screen's eighteen views by id under a root view and assigns them to the
 * activity's fields: the balance text, the five tier tiles with two labels each, and the custom
 * tile with one label. unbind sets the same fields to null and may run only once per binding.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private RechargeActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this runs.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted field name if the id is absent or the view has the wrong
   * type, so a layout change that drops a view fails here and not later in a click handler.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Balance label, filled in onCreate from the "yue" extra.
    target.textVYuE = Utils.findRequiredViewAsType(source, R.id.textVYuE, "field 'textVYuE'", TextView.class);
    target.layout50 = Utils.findRequiredViewAsType(source, R.id.layout50, "field 'layout50'", RelativeLayout.class);
    target.textVPrice50 = Utils.findRequiredViewAsType(source, R.id.textVPrice50, "field 'textVPrice50'", TextView.class);
    target.textVPrice50_l = Utils.findRequiredViewAsType(source, R.id.textVPrice50_l, "field 'textVPrice50_l'", TextView.class);
    target.layout100 = Utils.findRequiredViewAsType(source, R.id.layout100, "field 'layout100'", RelativeLayout.class);
    target.textVPrice100 = Utils.findRequiredViewAsType(source, R.id.textVPrice100, "field 'textVPrice100'", TextView.class);
    target.textVPrice100_l = Utils.findRequiredViewAsType(source, R.id.textVPrice100_l, "field 'textVPrice100_l'", TextView.class);
    target.layout500 = Utils.findRequiredViewAsType(source, R.id.layout500, "field 'layout500'", RelativeLayout.class);
    target.textVPrice500 = Utils.findRequiredViewAsType(source, R.id.textVPrice500, "field 'textVPrice500'", TextView.class);
    target.textVPrice500_l = Utils.findRequiredViewAsType(source, R.id.textVPrice500_l, "field 'textVPrice500_l'", TextView.class);
    target.layout1000 = Utils.findRequiredViewAsType(source, R.id.layout1000, "field 'layout1000'", RelativeLayout.class);
    target.textVPrice1000 = Utils.findRequiredViewAsType(source, R.id.textVPrice1000, "field 'textVPrice1000'", TextView.class);
    target.textVPrice1000_l = Utils.findRequiredViewAsType(source, R.id.textVPrice1000_l, "field 'textVPrice1000_l'", TextView.class);
    target.layout2000 = Utils.findRequiredViewAsType(source, R.id.layout2000, "field 'layout2000'", RelativeLayout.class);
    target.textVPrice2000 = Utils.findRequiredViewAsType(source, R.id.textVPrice2000, "field 'textVPrice2000'", TextView.class);
    target.textVPrice2000_l = Utils.findRequiredViewAsType(source, R.id.textVPrice2000_l, "field 'textVPrice2000_l'", TextView.class);
    // The custom tile; its label is replaced by the typed amount or restored on cancel.
    target.layoutOther = Utils.findRequiredViewAsType(source, R.id.layoutOther, "field 'layoutOther'", RelativeLayout.class);
    target.textVPriceOther = Utils.findRequiredViewAsType(source, R.id.textVPriceOther, "field 'textVPriceOther'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound above, in the same order, so the activity keeps no view references
    // after unbinding.
    target.textVYuE = null;
    target.layout50 = null;
    target.textVPrice50 = null;
    target.textVPrice50_l = null;
    target.layout100 = null;
    target.textVPrice100 = null;
    target.textVPrice100_l = null;
    target.layout500 = null;
    target.textVPrice500 = null;
    target.textVPrice500_l = null;
    target.layout1000 = null;
    target.textVPrice1000 = null;
    target.textVPrice1000_l = null;
    target.layout2000 = null;
    target.textVPrice2000 = null;
    target.textVPrice2000_l = null;
    target.layoutOther = null;
    target.textVPriceOther = null;
  }
}
