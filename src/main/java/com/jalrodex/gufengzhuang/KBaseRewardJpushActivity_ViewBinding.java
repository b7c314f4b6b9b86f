/*
 * Finds the reward panel's eight views by id under a root view and writes them into a
 * KBaseRewardJpushActivity's fields, and unbind nulls them again. It must be built after the
 * activity's layout exists, and unbind is allowed only once.
 */
package com.jalrodex.gufengzhuang;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KBaseRewardJpushActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, so that a repeated unbind can be rejected.
     */
    private KBaseRewardJpushActivity target;

    public KBaseRewardJpushActivity_ViewBinding(KBaseRewardJpushActivity target) {
        // Takes the window's decor view as the root, which needs the content view already set.
        this(target, target.getWindow().getDecorView());
    }

    public KBaseRewardJpushActivity_ViewBinding(KBaseRewardJpushActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type raises an exception that names the field, so
        // layout mismatches surface at bind time and not at the first click.
        target.imgVHeadToReward = Utils.findRequiredViewAsType(source, R.id.imgVHeadToReward, "field 'imgVHeadToReward'", ImageView.class);
        target.textVNickNameToReward = Utils.findRequiredViewAsType(source, R.id.textVNickNameToReward, "field 'textVNickNameToReward'", TextView.class);
        target.btnDaShang1 = Utils.findRequiredViewAsType(source, R.id.btnDaShang1, "field 'btnDaShang1'", Button.class);
        target.btnDaShang2 = Utils.findRequiredViewAsType(source, R.id.btnDaShang2, "field 'btnDaShang2'", Button.class);
        target.btnDaShang3 = Utils.findRequiredViewAsType(source, R.id.btnDaShang3, "field 'btnDaShang3'", Button.class);
        target.btnDaShang4 = Utils.findRequiredViewAsType(source, R.id.btnDaShang4, "field 'btnDaShang4'", Button.class);
        target.btnDaShang5 = Utils.findRequiredViewAsType(source, R.id.btnDaShang5, "field 'btnDaShang5'", Button.class);
        target.btnDaShang6 = Utils.findRequiredViewAsType(source, R.id.btnDaShang6, "field 'btnDaShang6'", Button.class);
    }

    @Override
    public void unbind() {
        KBaseRewardJpushActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field writes below, so the binder counts as spent from this point on.
        this.target = null;

        // After this, the activity's button handlers would throw on the null fields, so clicks
        // must not reach them once unbound.
        target.imgVHeadToReward = null;
        target.textVNickNameToReward = null;
        target.btnDaShang1 = null;
        target.btnDaShang2 = null;
        target.btnDaShang3 = null;
        target.btnDaShang4 = null;
        target.btnDaShang5 = null;
        target.btnDaShang6 = null;
    }
}
