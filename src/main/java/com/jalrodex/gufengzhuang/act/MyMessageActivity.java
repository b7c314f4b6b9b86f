/*
 * Message-centre screen whose entry handlers each show a toast with their category label. The back
 * handler finishes the activity through doFinish. The handlers are public and take one View, the
 * shape Android needs for methods named in android:onClick.
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;

public class MyMessageActivity extends KBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mymess);
        ButterKnife.bind(this);

    }

    /** 返回*/
    public void onClickBack(View v) {
        // Back goes through doFinish, which here only calls finish.
        doFinish();
    }

    /** 评论回复*/
    public void onClickGotoCommentReply(View v) {
        showToast("评论回复");
    }

    /** 会员提醒*/
    public void onClickVipNotify(View v) {
        showToast("会员提醒");
    }

    /** 系统通知*/
    public void onClickSystemNotice(View v) {
        showToast("系统通知");
    }

    /** 问答堂回答*/
    public void onClickAsksAnswer(View v) {
        showToast("问答堂回答");
    }

    /** 老师问答*/
    public void onClickTeacherAskAnswer(View v) {
        showToast("老师问答");
    }

    @Override
    public void doFinish() {
        finish();
    }
}
