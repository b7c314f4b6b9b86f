/*
 * Shows a reply line made of the sender's name, the word 回复, the recipient's name, a full-width
 * colon and the reply text. setContent places colour and click spans over index ranges computed
 * from the name lengths. Tapping either name calls the listener with that user's name, code and
 * the shared fid. The listener can come from the activity constructor or the setter. It is
 * null-checked on every click, so taps without a listener do nothing.
 */
package com.jalrodex.gufengzhuang.utilview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.jalrodex.gufengzhuang.KBaseActivity;

public class MyReplyTextView extends AppCompatTextView {
    private OnClickFromToUserListener clickFromToUserListener;

    public void setClickFromToUserListener(OnClickFromToUserListener clickFromToUserListener) {
        this.clickFromToUserListener = clickFromToUserListener;
    }

    /**
     * The attribute constructor leaves the listener null until setClickFromToUserListener is
     * called.
     */
    public MyReplyTextView(KBaseActivity context,OnClickFromToUserListener clickFromToUserListener) {
        super(context);
        this.clickFromToUserListener = clickFromToUserListener;
    }

    public MyReplyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(final String fromUserName, final String toUserName, final String replyContent, final String fromUserCode, final String toUserCode, final String fid) {
        // Both names must be non-null: concatenation would accept null, but the length calls below
        // would throw.
        String strcontent = fromUserName + "回复" + toUserName + "：" + replyContent;
        SpannableStringBuilder sb = new SpannableStringBuilder(strcontent);
        // Example: "Ann" replying to "Bo" with "hi" gives "Ann回复Bo：hi". The spans cover 0–3 for
        // the sender, 3–5 for 回复 and 5–7 for the recipient, and the colon and reply stay unstyled.
        int startIndex = 0;
        int endIndex = fromUserName.length();
        ClickableSpan fromUserClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickFromToUserListener != null) {
                    clickFromToUserListener.onClickFromUser(fromUserName, fromUserCode, fid);
                }
            }
        };
        sb.setSpan(fromUserClickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fromUserColor = new ForegroundColorSpan(Color.rgb(77, 117, 187));
        sb.setSpan(fromUserColor, 0, fromUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        startIndex = fromUserName.length() + 0;
        ForegroundColorSpan reply = new ForegroundColorSpan(Color.rgb(51, 51, 51));
        // The literal 回复 is two chars long, hence the +2.
        endIndex = startIndex + 2;
        sb.setSpan(reply, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        startIndex = endIndex;
        endIndex = startIndex + toUserName.length();

        ClickableSpan toUserClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickFromToUserListener != null) {
                    clickFromToUserListener.onClickToUser(toUserName, toUserCode, fid);
                }
            }
        };
        sb.setSpan(toUserClickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan toUserColor = new ForegroundColorSpan(Color.rgb(77, 117, 187));
        sb.setSpan(toUserColor, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, touches never reach the ClickableSpan onClick handlers.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(sb);
    }

    public interface OnClickFromToUserListener {
        void onClickFromUser(String uname, String ucode, String fid);

        void onClickToUser(String uname, String ucode, String fid);
    }
}
