/*
 * Binds the tab labels, underline views, refresh controller and list of a MyBuyActivity to its
 * fields, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view and passes it to the two-argument constructor, which does the lookups.
 * unbind can succeed only once, because it drops its reference to the activity on the first call.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableLeftRightListView;

public class MyBuyActivity_ViewBinding implements Unbinder {
  private MyBuyActivity target;

  public MyBuyActivity_ViewBinding(MyBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBuyActivity_ViewBinding(MyBuyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, so all eight ids must exist in the
    // layout being bound.
    target.textVTabVip = Utils.findRequiredViewAsType(source, R.id.textVTabVip, "field 'textVTabVip'", TextView.class);
    target.textVTabAskAnswer = Utils.findRequiredViewAsType(source, R.id.textVTabAskAnswer, "field 'textVTabAskAnswer'", TextView.class);
    target.textVTabVideo = Utils.findRequiredViewAsType(source, R.id.textVTabVideo, "field 'textVTabVideo'", TextView.class);
    // The three vLine views are requested as TextView, so the layout must declare them as TextView
    // or a subclass, or the typed lookup fails.
    target.vLineVip = Utils.findRequiredViewAsType(source, R.id.vLineVip, "field 'vLineVip'", TextView.class);
    target.vLineAskAnswer = Utils.findRequiredViewAsType(source, R.id.vLineAskAnswer, "field 'vLineAskAnswer'", TextView.class);
    target.vLineVideo = Utils.findRequiredViewAsType(source, R.id.vLineVideo, "field 'vLineVideo'", TextView.class);
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableLeftRightListView.class);
  }

  @Override
  public void unbind() {
    MyBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so a second unbind reaches the null check
    // and throws.
    this.target = null;

    target.textVTabVip = null;
    target.textVTabAskAnswer = null;
    target.textVTabVideo = null;
    target.vLineVip = null;
    target.vLineAskAnswer = null;
    target.vLineVideo = null;
    target.listViewController = null;
    target.listView = null;
  }
}
