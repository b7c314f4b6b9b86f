/*
 * Tracks a reward amount chosen from six buttons and, on confirmation, passes it to the concrete
 * subclass. Five buttons carry fixed amounts, and the sixth prompts for a custom number in a
 * dialog. Each selection restyles every button so that exactly one appears selected.
 * KBaseRewardJpushActivity_ViewBinding assigns the button fields, and onCreate caches the
 * Resources that the handlers read. The subclass supplies the reward request and the closing
 * behaviour.
 */
package com.jalrodex.gufengzhuang;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.utilview.DialogInput;

public abstract class KBaseRewardJpushActivity extends KBaseActivity {

    /**
     * Assigned by KBaseRewardJpushActivity_ViewBinding and nulled by its unbind.
     */
    public ImageView imgVHeadToReward;

    public TextView textVNickNameToReward;

    /**
     * These are package-private so the generated binder can write them. They are null outside the
     * bound period, and every click handler dereferences them.
     */
    Button btnDaShang1;
    Button btnDaShang2;
    Button btnDaShang3;
    Button btnDaShang4;
    Button btnDaShang5;
    Button btnDaShang6;
    /**
     * Set in onCreate and read by each handler for the button text colours.
     */
    private Resources resources;
    /**
     * This is the amount sent by onClickReward. Its initial 10 equals the first preset, and it
     * drops to 0 when the custom button is tapped until a number is entered.
     */
    private int coin = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once after super.onCreate so the handlers do not look up Resources on each tap.
        resources = getResources();
    }

    /**
     * The five preset handlers set 10, 20, 30, 50 or 100 and rewrite the style of all six buttons,
     * so the highlight always matches the amount from the most recent tap.
     */
    public void onClickShang1(View v) {
        coin = 10;

        btnDaShang1.setBackgroundResource(R.drawable.icon_reward_on);
        btnDaShang2.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang3.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang4.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang5.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang6.setBackgroundResource(R.drawable.icon_reward_off);

        btnDaShang1.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));
        btnDaShang2.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang3.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang4.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang5.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang6.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        // Clears any custom amount shown on the sixth button, since a preset now replaces it.
        btnDaShang6.setText("其他金额");
    }

    public void onClickShang2(View v) {
        coin = 20;

        btnDaShang1.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang2.setBackgroundResource(R.drawable.icon_reward_on);
        btnDaShang3.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang4.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang5.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang6.setBackgroundResource(R.drawable.icon_reward_off);

        btnDaShang1.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang2.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));
        btnDaShang3.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang4.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang5.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang6.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang6.setText("其他金额");
    }

    public void onClickShang3(View v) {
        coin = 30;

        btnDaShang1.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang2.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang3.setBackgroundResource(R.drawable.icon_reward_on);
        btnDaShang4.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang5.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang6.setBackgroundResource(R.drawable.icon_reward_off);

        btnDaShang1.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang2.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang3.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));
        btnDaShang4.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang5.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang6.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang6.setText("其他金额");
    }

    public void onClickShang4(View v) {
        coin = 50;

        btnDaShang1.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang2.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang3.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang4.setBackgroundResource(R.drawable.icon_reward_on);
        btnDaShang5.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang6.setBackgroundResource(R.drawable.icon_reward_off);

        btnDaShang1.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang2.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang3.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang4.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));
        btnDaShang5.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang6.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang6.setText("其他金额");
    }

    public void onClickShang5(View v) {
        coin = 100;

        btnDaShang1.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang2.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang3.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang4.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang5.setBackgroundResource(R.drawable.icon_reward_on);
        btnDaShang6.setBackgroundResource(R.drawable.icon_reward_off);

        btnDaShang1.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang2.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang3.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang4.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang5.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));
        btnDaShang6.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang6.setText("其他金额");
    }

    public void onClickShang6(View v) {
        // Zeroed first, so a cancelled or invalid entry leaves 0 instead of the preset chosen
        // before.
        coin = 0; // 其他金额

        btnDaShang1.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang2.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang3.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang4.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang5.setBackgroundResource(R.drawable.icon_reward_off);
        btnDaShang6.setBackgroundResource(R.drawable.icon_reward_on);

        btnDaShang1.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang2.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang3.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang4.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang5.setTextColor(resources.getColor(R.color.color_btn_buyvip_off));
        btnDaShang6.setTextColor(resources.getColor(R.color.color_btn_buyvip_on));

        // A fresh dialog is created on every tap, and the result is delivered only through the
        // listener callbacks.
        DialogInput dialogEditText = new DialogInput();

        dialogEditText.show(this, "请输入打赏金额", "0", 1, new DialogInput.DialogButtonListener() {
            @Override
            public void sure(String str) {

                // Only text that parseInt accepts becomes the amount. Any other text is taken as a
                // cancel, and coin stays 0.
                try {
                    // For example, "40" gives 40 and "-3" gives -3. Input such as "4 0" or a
                    // number past int range throws NumberFormatException.
                    coin = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    // Reuses the cancel path to restore the label. The return keeps the invalid
                    // text off the button.
                    cancel();
                    return;
                }

                // Displays the text as entered, so "040" shows on the button while coin is 40.
                btnDaShang6.setText(str);
            }

            @Override
            public void cancel() {
                // Only the label changes, and coin is not touched here.
                btnDaShang6.setText("其他金额");
            }
        });

    }

    /**
     * When not logged in, only the login screen opens. coin is kept, so a later tap sends the same
     * amount.
     */
    public void onClickReward(View v) {
        if (isLogined()) {
            requestCoinRewardGive(coin);
        } else {
            openLoginActivity();
        }
    }

    public void onClickCloseReward(View v) {
        closeReward();
    }

    /**
     * Gets coin unchecked, so the value may be 0 or any int parsed from the dialog.
     */
    protected abstract void requestCoinRewardGive(int coin);

    protected abstract void closeReward();

}
