/*
 * Shows a centred dialog without a title bar, built from dialog_input, whose edit field is
 * prefilled with info; it returns the entered text through the listener. Confirming with blank
 * text shows a toast and keeps the dialog open; otherwise sure(input) runs and the dialog closes.
 * Cancel calls cancel() and then dismisses. show() must run before setBtnSureCancelTxt, which
 * needs the views found in createDialog.
 */
package com.jalrodex.gufengzhuang.utilview;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.util.StringUtils;

public class DialogInput {
    private KBaseActivity context;
    private AlertDialog dlg;

    private TextView tvTitle;
    private EditText edInput;
    private TextView btnCancel;
    private TextView btnSure;
    private View v_line_btn;

    private String title;
    private String info;
    /**
     * 2 selects plain text; any other value keeps the input type set in the layout.
     */
    private Integer inputType = -1; //1代表数字

    private DialogButtonListener listener;

    /**
     * inputType must not be null, because createDialog unboxes it to compare it with 1 and 2.
     */
    public void show(KBaseActivity context, String title, String info, Integer inputType, DialogButtonListener listener) {
        this.context = context;
        this.title = title;
        this.info = info;
        this.inputType = inputType;
        this.listener = listener;

        createDialog();
        setValue();
    }

    /**
     * A blank cancelTxt hides the cancel button and its divider line.
     */
    public void setBtnSureCancelTxt(String sureTxt, String cancelTxt){
        btnSure.setText(sureTxt);
        if (StringUtils.isBlank(cancelTxt)) {
            btnCancel.setVisibility(View.GONE);
            v_line_btn.setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancelTxt);
        }
    }

    private void createDialog() {
        dlg = new AlertDialog.Builder(context).create();
        // The title feature has to be requested before show(), because window features cannot be
        // requested once the content is installed.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_input);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        edInput = (EditText) window.findViewById(R.id.edInput);
        btnCancel = (TextView) window.findViewById(R.id.btnCancel);
        btnSure = (TextView) window.findViewById(R.id.btnSure);
        v_line_btn = window.findViewById(R.id.v_line_btn);

        if(inputType == 1)
            edInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        else if(inputType == 2)
            edInput.setInputType(InputType.TYPE_CLASS_TEXT);

        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field; clearing
        // it lets the soft keyboard open for edInput.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    private void setValue() {
        if (!StringUtils.isBlank(title)) {
            tvTitle.setText(title);
        }
        // A blank info leaves the field with the layout's initial text.
        if (!StringUtils.isBlank(info)) {
            edInput.setText(info);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.cancel();
                dlg.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is passed to the listener unchanged; only the blank check uses
                // StringUtils.isBlank.
                String input = edInput.getText().toString();
                if (StringUtils.isBlank(input)) {
                    context.showToast("请输入内容");
                } else {
                    listener.sure(input);
                    dlg.dismiss();
                }
            }
        });
    }

    public interface DialogButtonListener {
        public void cancel();

        public void sure(String input);
    }
}
