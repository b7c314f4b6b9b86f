/*
 * Shows a non-cancellable, centred dialog from dialog_confirm_cancel with a title, a message and
 * confirm and cancel buttons. show() fills in plain text. showPotocol builds the message from
 * three strings, whose middle part becomes a coloured link that opens MyWebviewActivity with the
 * given url. Both first call createDialog, which shows the dialog and finds the views, then attach
 * button handlers that call the listener and dismiss. setBtnSureCancelTxt uses those views, so
 * call it only after show or showPotocol.
 */
package com.jalrodex.gufengzhuang.utilview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.MyWebviewActivity;
import com.jalrodex.gufengzhuang.util.StringUtils;

public class DialogConfirmCancel {
    private Context context;
    private AlertDialog dlg;

    private TextView tvTitle;
    private TextView tvInfo;
    private Button btnCancel;
    private Button btnSure;
    private View v_line_btn;

    private String title;
    private String info;

    private DialogButtonListener listener;

    public void show(Context context, String title, String info, DialogButtonListener listener) {
        this.context = context;
        this.title = title;
        this.info = info;
        this.listener = listener;


        createDialog();

        setValue();
    }

    /**
     * The message is text1 + clickText + text3, and only clickText is a link. For example, a
     * 5-character text1 and a 4-character clickText give spans from 5 to 9. text1 and clickText
     * must not be null, since their lengths are taken.
     */
    public void showPotocol(Context context, String title, String text1, String clickText, String text3, String url, DialogButtonListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;

        createDialog();

        SpannableStringBuilder spannable = new SpannableStringBuilder(text1 + clickText + text3);
        int clickIndex = text1.length();
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Tapping the link starts the web page but leaves the dialog open.
                Intent intent = new Intent(context, MyWebviewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, clickIndex, clickIndex + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(41, 81, 211)), clickIndex, clickIndex + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpan receive taps.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvInfo.setText(spannable);

        // A blank title leaves whatever text the layout already has.
        if (!StringUtils.isBlank(title)) {
            tvTitle.setText(title);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.cancel();
                dlg.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.sure();
                dlg.dismiss();
            }
        });
    }

    /**
     * A blank cancelTxt hides both the cancel button and its divider, leaving only the confirm
     * button.
     */
    public void setBtnSureCancelTxt(String sureTxt, String cancelTxt) {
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
        // Non-cancellable: the back key and outside taps do not close it, so only the buttons do.
        dlg.setCancelable(false);
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_confirm_cancel);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        tvInfo = (TextView) window.findViewById(R.id.tvInfo);
        btnCancel = (Button) window.findViewById(R.id.btnCancel);
        btnSure = (Button) window.findViewById(R.id.btnSure);
        v_line_btn = window.findViewById(R.id.v_line_btn);
    }

    /**
     * A blank title or info keeps the text the layout already has in that view.
     */
    private void setValue() {
        if (!StringUtils.isBlank(title)) {
            tvTitle.setText(title);
        }
        if (!StringUtils.isBlank(info)) {
            tvInfo.setText(info);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.cancel();
                dlg.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.sure();
                dlg.dismiss();
            }
        });
    }

    /**
     * The dialog calls cancel() or sure() first and dismisses itself afterwards.
     */
    public interface DialogButtonListener {
        public void cancel();

        public void sure();

    }
}
