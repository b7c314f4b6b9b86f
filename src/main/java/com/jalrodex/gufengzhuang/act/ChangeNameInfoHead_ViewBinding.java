/*
 * Binds the views of ChangeNameInfoHead in the ButterKnife style. The constructor looks up each
 * view by resource ID under a root view and assigns it to the activity's package-private field.
 * unbind sets the same fields back to null. Binding must happen after setContentView so the IDs
 * can be found.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;

public class ChangeNameInfoHead_ViewBinding implements Unbinder {
    private ChangeNameInfoHead target;

    /**
     * Uses the window's decor view as the root, so the whole activity layout is searched.
     */
    public ChangeNameInfoHead_ViewBinding(ChangeNameInfoHead target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeNameInfoHead_ViewBinding(ChangeNameInfoHead target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the ID is missing or the view has another type, and
        // the quoted field name goes into that error message.
        target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
        target.editNickName = Utils.findRequiredViewAsType(source, R.id.editNickName, "field 'editNickName'", EditText.class);
        target.editInfo = Utils.findRequiredViewAsType(source, R.id.editInfo, "field 'editInfo'", EditText.class);
        target.layoutSelImage = Utils.findRequiredViewAsType(source, R.id.layoutSelImage, "field 'layoutSelImage'", RelativeLayout.class);
        target.scrollVUserInfo = Utils.findRequiredViewAsType(source, R.id.scrollVUserInfo, "field 'scrollVUserInfo'", ScrollView.class);
        target.editSex = Utils.findRequiredViewAsType(source, R.id.editSex, "field 'editSex'", TextView.class);
        target.editStockYear = Utils.findRequiredViewAsType(source, R.id.editStockYear, "field 'editStockYear'", TextView.class);
        target.editStockMoney = Utils.findRequiredViewAsType(source, R.id.editStockMoney, "field 'editStockMoney'", TextView.class);
        target.editStockStyle = Utils.findRequiredViewAsType(source, R.id.editStockStyle, "field 'editStockStyle'", TextView.class);
        target.editRiskTest = Utils.findRequiredViewAsType(source, R.id.editRiskTest, "field 'editRiskTest'", TextView.class);
        target.layoutSelList = Utils.findRequiredViewAsType(source, R.id.layoutSelList, "field 'layoutSelList'", LinearLayout.class);
        target.txtvSelListInfo = Utils.findRequiredViewAsType(source, R.id.txtvSelListInfo, "field 'txtvSelListInfo'", TextView.class);
        target.listVSelKind = Utils.findRequiredViewAsType(source, R.id.listVSelKind, "field 'listVSelKind'", ListView.class);
    }

    @Override
    public void unbind() {
        ChangeNameInfoHead target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the state counts as unbound even while the
        // fields are still being cleared.
        this.target = null;

        target.imgVHead = null;
        target.editNickName = null;
        target.editInfo = null;
        target.layoutSelImage = null;
        target.scrollVUserInfo = null;
        target.editSex = null;
        target.editStockYear = null;
        target.editStockMoney = null;
        target.editStockStyle = null;
        target.editRiskTest = null;
        target.layoutSelList = null;
        target.txtvSelListInfo = null;
        target.listVSelKind = null;
    }
}
