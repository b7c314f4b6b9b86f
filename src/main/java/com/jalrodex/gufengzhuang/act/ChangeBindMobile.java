/*
 * Lets the user enter a new phone number, ask for a check code and then submit the number with
 * that code. Sending needs a non-blank number; it disables the send label and starts a one-minute
 * CountDownTimer that writes the seconds left into the label, and resetCodeTime enables the label
 * again when the timer ends. Binding needs both the number and the code to be non-blank. The timer
 * is created once and reused, and onDestroy cancels it.
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.util.StringUtils;

/**
 * 设置 >> 修改绑定手机号验证
 *
 */
public class ChangeBindMobile extends KBaseActivity {

    /**
     * Seconds shown on the send label: each tick sets it, and resetCodeTime puts it back to 60. It
     * sets the timer's length only once, when the timer is first built (60 × 1000 = 60 000 ms).
     */
    private int countDownTime = 60;
    private CountDownTimer countDownTimer;
    EditText editMobile;
    EditText editCheckCode;
    TextView textVSendCheckCode; // 发送验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_changebindmobile);
        ButterKnife.bind(this);
        initData();
    }

    private void resetCodeTime() {
        countDownTime = 60;
        textVSendCheckCode.setEnabled(true);
        textVSendCheckCode.setText("发送验证码");
    }


    private void initData() {

    }


    public void onClickBack(View view) {
        doFinish();
    }

    /**
     * 发送验证码
     */
    public void onClickSendCheckCode(View v) {
        final String mobile = editMobile.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入新的手机号");
            return;
        }

        // The label stays disabled until onFinish calls resetCodeTime.
        textVSendCheckCode.setEnabled(false);

        // A second send cancels the old timer and starts it again, and it runs the full 60 000 ms
        // again, because the length is fixed when the timer is built.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        } else {
            countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: a tick at 59 400 ms left gives 59 (integer division), so the label
                    // reads "重发（59)".
                    countDownTime = (int) (millisUntilFinished / 1000);
                    textVSendCheckCode.setText("重发（" + countDownTime + ")");
                }

                @Override
                public void onFinish() {
                    resetCodeTime();
                }
            };

            countDownTimer.start();
        }

        // The request goes out after the countdown has started, so the label is locked even while
        // the send is in progress.
        requestSendCheckCode(mobile);

    }


    public void onClickBindMobile(View view) {
        final String mobile = editMobile.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入新的手机号");
            return;
        }

        String code = editCheckCode.getText().toString();
        if (StringUtils.isBlank(code)) {
            showToast("请输入验证码");
            return;
        }

        // Reached only when both fields are non-blank.
        requestBindMobile(mobile, code);
    }


    @Override
    public void doFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 请求发送验证码
     */
    private void requestSendCheckCode(final String mobile) {

        showToast("验证码发送成功");

    }

    private void requestBindMobile(final String mobile, final String checkCode) {

        showToast("绑定成功");


    }

}
