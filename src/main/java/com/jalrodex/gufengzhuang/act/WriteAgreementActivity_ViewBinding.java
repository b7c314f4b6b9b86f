/*
 * Binds the nine views of WriteAgreementActivity by resource id into its package-level fields and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view, so
 * it works only after setContentView has set the layout.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.utilview.SignatureView;

public class WriteAgreementActivity_ViewBinding implements Unbinder {
	private WriteAgreementActivity target;

	public WriteAgreementActivity_ViewBinding(WriteAgreementActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public WriteAgreementActivity_ViewBinding(WriteAgreementActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is absent from the layout or the view is not of
		// the given class; the quoted text names the field in that failure.
		target.editTrueName = Utils.findRequiredViewAsType(source, R.id.editTrueName, "field 'editTrueName'", EditText.class);
		target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
		target.editIDCode = Utils.findRequiredViewAsType(source, R.id.editIDCode, "field 'editIDCode'", EditText.class);
		target.editWxNo = Utils.findRequiredViewAsType(source, R.id.editWxNo, "field 'editWxNo'", EditText.class);
		target.imgVAgree0 = Utils.findRequiredViewAsType(source, R.id.imgVAgree0, "field 'imgVAgree0'", ImageView.class);
		target.imgVAgree1 = Utils.findRequiredViewAsType(source, R.id.imgVAgree1, "field 'imgVAgree1'", ImageView.class);
		target.imgVAgree2 = Utils.findRequiredViewAsType(source, R.id.imgVAgree2, "field 'imgVAgree2'", ImageView.class);
		target.layoutSign = Utils.findRequiredViewAsType(source, R.id.layoutSign, "field 'layoutSign'", RelativeLayout.class);
		target.viewSign = Utils.findRequiredViewAsType(source, R.id.viewSign, "field 'viewSign'", SignatureView.class);
	}

	@Override public void unbind() {
		WriteAgreementActivity target = this.target;
		// target is set to null just below, so a second unbind finds null here and throws instead
		// of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.editTrueName = null;
		target.editMobile = null;
		target.editIDCode = null;
		target.editWxNo = null;
		target.imgVAgree0 = null;
		target.imgVAgree1 = null;
		target.imgVAgree2 = null;
		target.layoutSign = null;
		target.viewSign = null;
	}
}
