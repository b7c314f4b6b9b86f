/*
 * Privacy settings screen with four on/off switches, each drawn as an ImageView. Every click
 * handler flips its own boolean and sets the switch's background to the on or off drawable. The
 * settings exist only in this activity's fields.
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;

/**
 *  隐私设置
 */

public class PrivacyActivity  extends KBaseActivity {
    ImageView imgVRadioGuLing;
    ImageView imgVRadioZiJing;
    ImageView imgVRadioTouZiStyle;
    ImageView imgVRadioFengXian;

    /**
     * Starting states: this switch begins off and the other three begin on. Each value decides
     * what the first click shows. For example, radioZiJing starts true, so the first click sets it
     * false and shows the off drawable.
     */
    private boolean radioGuLing = false;
    private boolean radioZiJing = true;
    private boolean radioTouZiStyle = true;
    private boolean radioFengXian = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_privacy);
        // Binding must come after setContentView. The four switch images are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initData();
    }


    @Override
    public void doFinish() {
        finish();
    }

    public void onClickBack(View view) {
        doFinish();
    }

    private void initData() {

    }

    /**
     * The four handlers share one pattern: invert the flag, then choose the on or off drawable
     * from the new value.
     */
    public void onClickRadioGuLing(View view) {

        radioGuLing = !radioGuLing;

        if(radioGuLing){
            imgVRadioGuLing.setBackgroundResource(R.drawable.radio_messnotify_on);
        }else{
            imgVRadioGuLing.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
    }

    public void onClickRadioZiJin(View view) {

        radioZiJing = !radioZiJing;

        if(radioZiJing){
            imgVRadioZiJing.setBackgroundResource(R.drawable.radio_messnotify_on);
        }else{
            imgVRadioZiJing.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
    }

    public void onClickRadioTouZiStyle(View view) {

        radioTouZiStyle = !radioTouZiStyle;

        if(radioTouZiStyle){
            imgVRadioTouZiStyle.setBackgroundResource(R.drawable.radio_messnotify_on);
        }else{
            imgVRadioTouZiStyle.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
    }

    public void onClickRadioFengXian(View view) {

        radioFengXian = !radioFengXian;

        if(radioFengXian){
            imgVRadioFengXian.setBackgroundResource(R.drawable.radio_messnotify_on);
        }else{
            imgVRadioFengXian.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
    }
}
