/*
 * Phone-number registration: checks the number, asks for an SMS verification code while a
 * 60-second countdown disables the code button, then sends phone, code and password. Registering
 * needs the privacy agreement toggle on; the field checks run only after that. isAgree and
 * isHidePwd are flipped by their tap handlers, and one CountDownTimer is created on first use and
 * restarted on later requests. After a successful registration a dialog offers to open the login
 * screen.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.DialogConfirmCancel;

public class RegisterActivity extends KBaseActivity {
    EditText editPhone;
    EditText editCheckCode;
    EditText editPassword;
    ImageView imgVShowHidePwd;
    TextView textVGetCheckCode;
    TextView textVRegister;
    ImageView imgvRadioAgree;

    /**
     * Starts true; each tap flips it before the input type is applied.
     */
    private boolean isHidePwd = true;
    private CountDownTimer countDownTimer;
    /**
     * Seconds shown on the code button; onTick updates it and resetCodeTime sets it back to 60,
     * but the timer's length is read from it only when the timer is first created.
     */
    private int countDownTime = 60;
    private boolean isAgree = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_regist);
        ButterKnife.bind(this);
    }

    public void onClickBack(View v) {
        doFinish();
    }

    public void onClickShowHidePwd(View v) {
        isHidePwd = !isHidePwd;
        if (isHidePwd) {
            editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
            // Puts the cursor back at the end of the text after the input type changes.
            editPassword.setSelection(editPassword.getText().toString().length());
            imgVShowHidePwd.setBackgroundResource(R.drawable.login_icon_hide);
        } else {
            editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editPassword.setSelection(editPassword.getText().toString().length());
            imgVShowHidePwd.setBackgroundResource(R.drawable.login_icon_show);
        }

    }

    public void onClickGetCheckCode(View v) {
        String mNumber = editPhone.getText().toString();
        // The blank check runs before the format check, so empty input gets its own message.
        if (StringUtils.isBlank(mNumber)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(mNumber)) {
            showToast("请输入正确的手机号");
            return;
        }
        requestCheckCode(mNumber);
    }

    public void onClickRegister(View v) {
        // Only consent is checked here; the field checks happen in requestRegister.
        if (isAgree) {
            requestRegister();
        } else {
            showToast("请阅读并同意《示例财经隐私协议》");
        }

    }

    public void onClickGoToLogin(View v) {
        // Login opens before this screen closes, so the user lands on it directly.
        openLoginActivity();
        doFinish();
    }

    private void resetCodeTime() {
        countDownTime = 60;
        textVGetCheckCode.setEnabled(true);
        textVGetCheckCode.setText("获取验证码");

    }

    public void onClickRadioAgree(View v) {
        isAgree = !isAgree;
        if (isAgree) {
            imgvRadioAgree.setBackgroundResource(R.drawable.radio_on);
        } else {
            imgvRadioAgree.setBackgroundResource(R.drawable.radio_off);
        }
    }

    public void onClickPrivacy(View v) {
        Intent intent =new Intent(RegisterActivity.this,MyWebviewActivity.class);
        intent.putExtra("url", "http://www.stockapp.example/privacy.html");
        startActivity(intent);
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

    private void requestCheckCode(String mNumber) {
        // Disabled until onFinish calls resetCodeTime.
        textVGetCheckCode.setEnabled(false);
        if (countDownTimer != null) {
            // A reused timer is cancelled and started again, which runs its full length from the
            // start.
            countDownTimer.cancel();
            countDownTimer.start();
        } else {
            // Total is countDownTime seconds in milliseconds, 60 × 1000 = 60 000, with one tick
            // per second.
            countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction, e.g. 59 400 ms left shows 59.
                    countDownTime = (int) (millisUntilFinished / 1000);
                    textVGetCheckCode.setText("重发（" + countDownTime + ")");
                }

                @Override
                public void onFinish() {
                    resetCodeTime();
                }
            }.start();
        }
        // The SMS request goes out after the countdown starts, so the button stays disabled even
        // when sending fails.
        requestSendSmsCode(mNumber);
    }

    private void requestSendSmsCode(String mNumber) {
        // "regist" tells the server what the code is for; either callback shows the server's
        // message.
        appAction.sendCheckCode(RegisterActivity.this, "regist", mNumber, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                showToast(message);
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                showToast(message);
            }
        });
    }

    private void requestRegister() {
        String mNumber = editPhone.getText().toString();
        if (StringUtils.isBlank(mNumber)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(mNumber)) {
            showToast("请输入正确的手机号");
            return;
        }
        String verifyCode = editCheckCode.getText().toString();
        if (StringUtils.isBlank(verifyCode)) {
            showToast("请输入验证码");
            return;
        }
        String pwd = editPassword.getText().toString();
        if (StringUtils.isBlank(pwd)) {
            showToast("请输入密码");
            return;
        } else if (pwd.length() < 6) {
            showToast("密码至少6位");
            return;
        }
        // Stops repeat taps while the request is pending; only the failure path makes it clickable
        // again.
        textVRegister.setClickable(false);
        showProgressDialog("账号注册中……");
        appAction.userRegist(RegisterActivity.this, mNumber, verifyCode, pwd, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                dismissProgressDialog();

                DialogConfirmCancel dialogConfirmCancel = new DialogConfirmCancel();
                dialogConfirmCancel.show(RegisterActivity.this, "温馨提示", "注册成功，立即登录", new DialogConfirmCancel.DialogButtonListener() {
                    @Override
                    public void sure() {
                        openLoginActivity();
                        doFinish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                // Sure button reads "是"; null is passed for the cancel text.
                dialogConfirmCancel.setBtnSureCancelTxt("是", null);
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                // Unblocks the register button so the user can try again.
                textVRegister.setClickable(true);
                dismissProgressDialog();
                showToast(message);
            }
        });
    }
}
