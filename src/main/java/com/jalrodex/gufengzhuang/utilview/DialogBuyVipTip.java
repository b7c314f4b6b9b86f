/*
 * Shows a centred dialog that congratulates the user on a VIP trial of presentDays days tied to
 * teacherName. The teacher name in the text is coloured and clickable. Tapping it or the confirm
 * view calls listener.sure() and dismisses the dialog; the close image only dismisses it. show()
 * stores the listener that both click handlers read.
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

public class DialogBuyVipTip {
    private Context context;
    private AlertDialog dlg;

    private TextView tvInfo;
    private TextView btnSure;

    private String title;
    private String info;

    private DialogButtonListener listener;

    public void show(Context context, String teacherName, String presentDays, DialogButtonListener listener) {
        this.context = context;
        this.title = title;
        this.info = info;
        this.listener = listener;


        // The fixed prefix before teacherName is six characters. The link and colour spans
        // therefore start at index 6. For example, a four-character teacherName covers 6 to 10.
        // teacherName must not be null, because its length() is taken.
        createDialog(teacherName, presentDays);
    }

    private void createDialog(String teacherName, String presentDays) {
        // The dialog is shown before the custom layout is set, because AlertDialog installs its
        // own content when first shown and would replace content set earlier.
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_buyviptip);
        window.setGravity(Gravity.CENTER);
        // A fully transparent background removes the default dialog frame behind the layout.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        tvInfo = (TextView) window.findViewById(R.id.txtVInfo);
        btnSure = (TextView) window.findViewById(R.id.txtVLogin);

        // For teacherName 王 and presentDays 7, the text is 恭喜您！获得王老师的7天VIP会员体验权限, and both spans
        // cover only index 6 to 7.
        String otherInfo="老师的"+presentDays+"天VIP会员体验权限";
        SpannableStringBuilder spannable = new SpannableStringBuilder("恭喜您！获得" + teacherName+otherInfo);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.sure();
                dlg.dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the link's default underline; the colour comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, 6, 6 + teacherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(210, 143, 65)), 6, 6 + teacherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvInfo.setText(spannable);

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
