/*
 * Resets the password with an SMS check code. Sending a code disables the send button and starts a
 * 60-second countdown that shows the seconds left, then re-enables it. Submitting checks the
 * mobile number, code and password, then calls userPasswd. A success clears the global user data
 * and stored preferences, closes the screen and opens login.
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
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;

public class ChangePwdActivity extends KBaseActivity {
    EditText editMobile;
    TextView textVSendCheckCode;
    EditText editCheckCode;
    EditText editNewPwd;

    /**
     * Created on the first send and reused for later ones; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the countdown: onTick updates it and resetCodeTime sets it back to 60.
     */
    private int countDownTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_changepwd);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {

    }

    private void resetCodeTime() {
        countDownTime = 60;
        textVSendCheckCode.setEnabled(true);
        textVSendCheckCode.setText("发送验证码");
    }

    public void onClickBack(View view) {
        doFinish();
    }

    public void onClickSendCheckCode(View view) {
        String mobile = editMobile.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入手机号");
        }else {
            textVSendCheckCode.setEnabled(false);

            // The button stays disabled while the timer runs, so reuse happens after a countdown
            // has finished. The existing timer is restarted with the duration it was built with,
            // which is 60 seconds, since countDownTime was 60 when it was created.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.start();
            }else {
                countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // For example, 59400 ms left divides to 59, and the button shows the
                        // resend label with 59.
                        countDownTime = (int) (millisUntilFinished / 1000);
                        textVSendCheckCode.setText("重发（" + countDownTime + ")");
                    }

                    @Override
                    public void onFinish() {
                        resetCodeTime();
                    }
                }.start();
            }

            // The request goes out after the countdown starts, and the button stays disabled until
            // onFinish whatever the request returns.
            requestSendCheckCode(mobile);
        }
    }

    /**
     * The checks run in order and stop at the first failure. Only a length under 6 is rejected;
     * blank and short passwords show the same toast.
     */
    public void onClickChangePwd(View view) {
        String mobile = editMobile.getText().toString();
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入手机号");
            return;
        }

        String checkCode = editCheckCode.getText().toString();
        if (StringUtils.isBlank(checkCode)) {
            showToast("请输入验证码");
            return;
        }

        String strPwd = editNewPwd.getText().toString();
        if (StringUtils.isBlank(strPwd)) {
            showToast("请输入6-12位字符密码");
            return;
        }
        if(strPwd.length() < 6) {
            showToast("请输入6-12位字符密码");
            return;
        }

        requestChangePwd(mobile, checkCode, strPwd);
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

    /**========================================== 网络请求 ======================================**/
    /**
     * 请求获取验证码
     * @param mobile
     */
    private void requestSendCheckCode(String mobile) {
        appAction.sendCheckCode(this, "passwd", mobile, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // A blank message or "succ" is replaced with a default success text; any other
                // message from the server is shown as it is.
                if(StringUtils.isBlank(message) || message.equals("succ")) {
                    message = "验证码发送成功！";
                }

                showToast(message);
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                showToast(message);
            }
        });
    }

    /**
     * 修改密码
     * @param mobile
     * @param checkCode
     * @param newPwd
     */
    private void requestChangePwd(String mobile, String checkCode, String newPwd) {
        appAction.userPasswd(this, mobile, checkCode, newPwd, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // Success counts only when the message is blank or "succ"; any other message shows
                // nothing. Then the global user bean is replaced with an empty one and preferences
                // are cleared before login opens, so the old session data is gone.
                if(StringUtils.isBlank(message) || message.equals("succ")) {
                    showToast("密码修改成功");
                    
                    APPGlobal.UserDataBean = new UserDataModel();
                    new PreferenceUtil(ChangePwdActivity.this).clear();
                    doFinish();
                    openLoginActivity();
                }
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                showToast(message);
            }
        });
    }
}
