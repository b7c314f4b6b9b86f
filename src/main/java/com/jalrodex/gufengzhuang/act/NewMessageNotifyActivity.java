/*
 * Manages a screen of six notification toggles, each shown as an image. Every onClick…Radio method
 * flips its own boolean and swaps that image's background between the on and off drawables, so the
 * flag and the picture change together. ButterKnife.bind in onCreate fills the image fields, so it
 * must run before any toggle is clicked. The flags live only in memory: they start with live off
 * and the rest on, and this code does not save or read them elsewhere.
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;

public class NewMessageNotifyActivity extends KBaseActivity {

    /**
     * Package-private so the generated binding class can assign these views directly.
     */
    ImageView imgVRadioTotal;
    ImageView imgVRadioLive;
    ImageView imgVRadioNeiCan;
    ImageView imgVRadioYaoWen;
    ImageView imgVRadioWenDaTang;
    ImageView imgVRadioWenDaT;

    /**
     * Starting states; because each handler flips before it draws, the first tap on live shows the
     * on drawable and the first tap on any other toggle shows the off drawable.
     */
    private boolean radioTotal = true, radioLive = false, radioNeiCan = true,
            radioYaoWen = true, radioWenDaTang = true, radioWenDaT = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newmessnotify);
        // Assigns the six image fields; until this runs they are null.
        ButterKnife.bind(this);
        initData();
    }

    public void onClickBack(View view) {
        doFinish();
    }


    /**
     * The same flip-then-draw pattern repeats in each handler below; the View argument is not
     * used.
     */
    public void onClickTotalRadio(View view) {
        radioTotal = !radioTotal;
        if (radioTotal) {
            imgVRadioTotal.setBackgroundResource(R.drawable.radio_messnotify_on);
        } else {
            imgVRadioTotal.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
    }

    public void onClickLiveRadio(View view) {
        radioLive = !radioLive;
        if (radioLive) {
            imgVRadioLive.setBackgroundResource(R.drawable.radio_messnotify_on);
        } else {
            imgVRadioLive.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
    }

    public void onClickNeiCanRadio(View view) {
        radioNeiCan = !radioNeiCan;
        if (radioNeiCan) {
            imgVRadioNeiCan.setBackgroundResource(R.drawable.radio_messnotify_on);
        } else {
            imgVRadioNeiCan.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
    }

    public void onClickYaoWenRadio(View view) {
        radioYaoWen = !radioYaoWen;
        if (radioYaoWen) {
            imgVRadioYaoWen.setBackgroundResource(R.drawable.radio_messnotify_on);
        } else {
            imgVRadioYaoWen.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
    }

    public void onClickWenDaTangRadio(View view) {
        radioWenDaTang = !radioWenDaTang;
        if (radioWenDaTang) {
            imgVRadioWenDaTang.setBackgroundResource(R.drawable.radio_messnotify_on);
        } else {
            imgVRadioWenDaTang.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
    }

    public void onClickWenDaTRadio(View view) {
        radioWenDaT = !radioWenDaT;
        if (radioWenDaT) {
            imgVRadioWenDaT.setBackgroundResource(R.drawable.radio_messnotify_on);
        } else {
            imgVRadioWenDaT.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
    }

    @Override
    public void doFinish() {
        finish();
    }


    /**
     * Empty, so the screen opens with the in-memory defaults above.
     */
    private void initData() {
    }

}
