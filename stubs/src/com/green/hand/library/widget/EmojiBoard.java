// Stand-in for the emoji library's EmojiBoard: a row of a few emoji keys and a delete key ("/DEL") that report to a listener.
package com.green.hand.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Each key is a TextView child whose content description is the string handed to the listener.
 */
public class EmojiBoard extends LinearLayout {
    private static final String[] ITEMS = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDC4D", "\uD83C\uDF39", "/DEL"};

    public interface OnEmojiItemClickListener {
        void onClick(String code);
    }

    private OnEmojiItemClickListener listener;

    public EmojiBoard(Context context) {
        this(context, null);
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (final String item : ITEMS) {
            TextView key = new TextView(context);
            key.setText("/DEL".equals(item) ? "\u232B" : item);
            key.setContentDescription(item);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(24);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(item);
                    }
                }
            });
            addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setItemClickListener(OnEmojiItemClickListener listener) {
        this.listener = listener;
    }
}
