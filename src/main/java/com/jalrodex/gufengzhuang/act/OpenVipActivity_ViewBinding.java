/*
 * Binds OpenVipActivity's layout views to its fields by id and releases them again. The
 * one-argument constructor searches the activity's window. The two-argument form searches any
 * given root, and each lookup checks both presence and class. The set of widgets covers the
 * profile header, four membership-length rows each with a label and price, the balance and payment
 * options, and a charge panel. unbind() must be called at most once and nulls every field the
 * constructor filled.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.utilview.MarqueeTextView;

public class OpenVipActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). It is null afterwards, which is how a repeated
   * unbind() is detected.
   */
  private OpenVipActivity target;

  /**
   * Valid only after the activity has set its content view. Otherwise the decor view contains none
   * of these ids and the first lookup throws.
   */
  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. The first missing or mistyped view aborts the constructor
   * with IllegalStateException, leaving later fields unassigned.
   */
  public OpenVipActivity_ViewBinding(OpenVipActivity target, View source) {
    this.target = target;

    target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
    target.textVName = Utils.findRequiredViewAsType(source, R.id.textVName, "field 'textVName'", TextView.class);
    // textVInfo must be a MarqueeTextView in the layout, not a plain TextView. The typed lookup
    // rejects any other class.
    target.textVInfo = Utils.findRequiredViewAsType(source, R.id.textVInfo, "field 'textVInfo'", MarqueeTextView.class);
    target.txtvRiskLevel = Utils.findRequiredViewAsType(source, R.id.txtvRiskLevel, "field 'txtvRiskLevel'", TextView.class);
    target.txtVTimeOut = Utils.findRequiredViewAsType(source, R.id.txtVTimeOut, "field 'txtVTimeOut'", TextView.class);
    // The 1, 2, 3 and 6 month rows follow one pattern: a RelativeLayout container, a label
    // TextView and a price TextView. A new duration needs all three ids in the layout and fields
    // here.
    target.layoutVip1Month = Utils.findRequiredViewAsType(source, R.id.layoutVip1Month, "field 'layoutVip1Month'", RelativeLayout.class);
    target.txv1Month = Utils.findRequiredViewAsType(source, R.id.txv1Month, "field 'txv1Month'", TextView.class);
    target.txtV1MPrice = Utils.findRequiredViewAsType(source, R.id.txtV1MPrice, "field 'txtV1MPrice'", TextView.class);
    target.layoutVip2Month = Utils.findRequiredViewAsType(source, R.id.layoutVip2Month, "field 'layoutVip2Month'", RelativeLayout.class);
    target.txv2Month = Utils.findRequiredViewAsType(source, R.id.txv2Month, "field 'txv2Month'", TextView.class);
    target.txtV2MPrice = Utils.findRequiredViewAsType(source, R.id.txtV2MPrice, "field 'txtV2MPrice'", TextView.class);
    target.layoutVip3Month = Utils.findRequiredViewAsType(source, R.id.layoutVip3Month, "field 'layoutVip3Month'", RelativeLayout.class);
    target.txv3Month = Utils.findRequiredViewAsType(source, R.id.txv3Month, "field 'txv3Month'", TextView.class);
    target.txtV3MPrice = Utils.findRequiredViewAsType(source, R.id.txtV3MPrice, "field 'txtV3MPrice'", TextView.class);
    target.layoutVip6Month = Utils.findRequiredViewAsType(source, R.id.layoutVip6Month, "field 'layoutVip6Month'", RelativeLayout.class);
    target.txv6Month = Utils.findRequiredViewAsType(source, R.id.txv6Month, "field 'txv6Month'", TextView.class);
    target.txtV6MPrice = Utils.findRequiredViewAsType(source, R.id.txtV6MPrice, "field 'txtV6MPrice'", TextView.class);
    target.txtVYuE = Utils.findRequiredViewAsType(source, R.id.txtVYuE, "field 'txtVYuE'", TextView.class);
    target.imgVUseCoion = Utils.findRequiredViewAsType(source, R.id.imgVUseCoion, "field 'imgVUseCoion'", ImageView.class);
    target.imgVAgree = Utils.findRequiredViewAsType(source, R.id.imgVAgree, "field 'imgVAgree'", ImageView.class);
    target.textVPotocol = Utils.findRequiredViewAsType(source, R.id.textVPotocol, "field 'textVPotocol'", TextView.class);
    target.txtvTotalPrice = Utils.findRequiredViewAsType(source, R.id.txtvTotalPrice, "field 'txtvTotalPrice'", TextView.class);
    target.txtvPrice1 = Utils.findRequiredViewAsType(source, R.id.txtvPrice1, "field 'txtvPrice1'", TextView.class);
    target.layoutChargeOpenVip = Utils.findRequiredViewAsType(source, R.id.layoutChargeOpenVip, "field 'layoutChargeOpenVip'", LinearLayout.class);
    // Both payment-choice images must exist in the layout. Neither is optional, even if one method
    // is hidden at runtime.
    target.imgVChargeWx = Utils.findRequiredViewAsType(source, R.id.imgVChargeWx, "field 'imgVChargeWx'", ImageView.class);
    target.imgVChargeAli = Utils.findRequiredViewAsType(source, R.id.imgVChargeAli, "field 'imgVChargeAli'", ImageView.class);
    target.txtVChargePrice = Utils.findRequiredViewAsType(source, R.id.txtVChargePrice, "field 'txtVChargePrice'", TextView.class);
    target.txtVTestRiskLevel = Utils.findRequiredViewAsType(source, R.id.txtVTestRiskLevel, "field 'txtVTestRiskLevel'", TextView.class);
    // Uses the untyped lookup, so this field receives a plain View of whatever class the layout
    // declares. Only its presence is checked.
    target.viewChargeGround = Utils.findRequiredView(source, R.id.viewChargeGround, "field 'viewChargeGround'");
    target.layoutCloseCharge = Utils.findRequiredViewAsType(source, R.id.layoutCloseCharge, "field 'layoutCloseCharge'", RelativeLayout.class);
  }

  /**
   * Nulls all widget references so the activity stops holding views after teardown.
   */
  @Override
  public void unbind() {
    OpenVipActivity target = this.target;
    // Guards against a second unbind(). Once target is null, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's assignments one for one.
    target.imgVHead = null;
    target.textVName = null;
    target.textVInfo = null;
    target.txtvRiskLevel = null;
    target.txtVTimeOut = null;
    target.layoutVip1Month = null;
    target.txv1Month = null;
    target.txtV1MPrice = null;
    target.layoutVip2Month = null;
    target.txv2Month = null;
    target.txtV2MPrice = null;
    target.layoutVip3Month = null;
    target.txv3Month = null;
    target.txtV3MPrice = null;
    target.layoutVip6Month = null;
    target.txv6Month = null;
    target.txtV6MPrice = null;
    target.txtVYuE = null;
    target.imgVUseCoion = null;
    target.imgVAgree = null;
    target.textVPotocol = null;
    target.txtvTotalPrice = null;
    target.txtvPrice1 = null;
    target.layoutChargeOpenVip = null;
    target.imgVChargeWx = null;
    target.imgVChargeAli = null;
    target.txtVChargePrice = null;
    target.txtVTestRiskLevel = null;
    // The untyped view is released like the typed ones. Forgetting it would keep part of the
    // layout reachable.
    target.viewChargeGround = null;
    target.layoutCloseCharge = null;
  }
}
