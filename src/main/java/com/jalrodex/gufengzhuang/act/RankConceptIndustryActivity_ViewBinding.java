/*
 * Binds nine views of RankConceptIndustryActivity by id: the two tab labels and their underline
 * views, the rise/fall icon and two labels, and the pull-to-refresh layout with its list.
 * findRequiredViewAsType looks each id up under the source view and casts it to the given class,
 * using the quoted field name in its error when the view is missing or of the wrong type. The
 * one-argument constructor takes the window decor view as source, so it needs setContentView to
 * have run first, as onCreate does. unbind nulls the same nine fields and clears target, so
 * calling it twice throws IllegalStateException.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;

public class RankConceptIndustryActivity_ViewBinding implements Unbinder {
  private RankConceptIndustryActivity target;

  public RankConceptIndustryActivity_ViewBinding(RankConceptIndustryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankConceptIndustryActivity_ViewBinding(RankConceptIndustryActivity target, View source) {
    this.target = target;

    target.txtVTabIndustry = Utils.findRequiredViewAsType(source, R.id.txtVTabIndustry, "field 'txtVTabIndustry'", TextView.class);
    target.txtVTabConcept = Utils.findRequiredViewAsType(source, R.id.txtVTabConcept, "field 'txtVTabConcept'", TextView.class);
    // The underline views are looked up as TextView to match their field type in the activity.
    target.vLineIndustryT = Utils.findRequiredViewAsType(source, R.id.vLineIndustryT, "field 'vLineIndustryT'", TextView.class);
    target.vLineConceptT = Utils.findRequiredViewAsType(source, R.id.vLineConceptT, "field 'vLineConceptT'", TextView.class);
    target.imgVUpOrDown = Utils.findRequiredViewAsType(source, R.id.imgVUpOrDown, "field 'imgVUpOrDown'", ImageView.class);
    target.txtVUpOrDown = Utils.findRequiredViewAsType(source, R.id.txtVUpOrDown, "field 'txtVUpOrDown'", TextView.class);
    target.txtVHeadUpOrDown = Utils.findRequiredViewAsType(source, R.id.txtVHeadUpOrDown, "field 'txtVHeadUpOrDown'", TextView.class);
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
  }

  @Override
  public void unbind() {
    RankConceptIndustryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVTabIndustry = null;
    target.txtVTabConcept = null;
    target.vLineIndustryT = null;
    target.vLineConceptT = null;
    target.imgVUpOrDown = null;
    target.txtVUpOrDown = null;
    target.txtVHeadUpOrDown = null;
    target.listViewController = null;
    target.listView = null;
  }
}
