/*
 * Shows a centred dialog saying that the user's VIP membership tied to teacherName will expire,
 * with expireTime in its own view. The teacher name is a coloured link without underline. Tapping
 * it or the confirm view calls listener.sure() and dismisses the dialog; the close image only
 * dismisses it. show() stores the listener that these click handlers read.
 */
package com.jalrodex.gufengzhuang.utilview;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.TextView;

import com.jalrodex.gufengzhuang.R;

public class DialogExpireVipTip {
    private Context context;
    private AlertDialog dlg;

    private TextView tvInfo;
    private TextView btnSure;
    private TextView txtVExpireTime;

    private String title;
    private String info;

    private DialogButtonListener listener;

    public void show(Context context, String teacherName, String expireTime, DialogButtonListener listener) {
        this.context = context;
        this.title = title;
        this.info = info;
        this.listener = listener;


        createDialog(teacherName, expireTime);
    }

    /**
     * The fixed prefix before teacherName is two characters. The link and colour spans therefore
     * start at index 2. For example, a three-character teacherName covers 2 to 5. teacherName
     * must not be null, because its length() is taken.
     */
    private void createDialog(String teacherName, String expireTime) {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content on first show.
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_expireviptip);
        window.setGravity(Gravity.CENTER);
        // A transparent background removes the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        tvInfo = (TextView) window.findViewById(R.id.txtVInfo);
        btnSure = (TextView) window.findViewById(R.id.txtVLogin);
        txtVExpireTime = (TextView) window.findViewById(R.id.txtVExpireTime);

        // For teacherName 李华 the text is 您的李华VIP会员权限将于, and both spans cover index 2 to 4.
        SpannableStringBuilder spannable = new SpannableStringBuilder("您的" + teacherName + "VIP会员权限将于");
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.sure();
                dlg.dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline so the link shows only through its colour span.
                ds.setUnderlineText(false);
            }
        }, 2, 2 + teacherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(210, 143, 65)), 2, 2 + teacherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Needed for the ClickableSpan to react to taps.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvInfo.setText(spannable);
        // expireTime is shown exactly as passed, without formatting.
        txtVExpireTime.setText(expireTime);

        btnSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.sure();
                dlg.dismiss();
            }
        });
        // The close image dismisses without calling the listener.
        window.findViewById(R.id.imgVClose).setOnClickListener(v -> dlg.dismiss());
    }

    public interface DialogButtonListener {
        public void sure();

    }
}
