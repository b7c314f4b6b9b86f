/*
 * Logs a user in by SMS code or by password; onClickChangeLogin switches loginType and the visible
 * layout between the two modes. onClickLogin checks the active mode's fields and the agree toggle.
 * requestLogin then sends the phone together with either the password or the code, leaving the
 * other empty. On success the returned user keeps the push settings of the current global user,
 * replaces it, is stored as JSON in preferences, is added as a JPush tag and is registered with
 * JMessageClient, and then the screen closes. Requesting a code starts a 60-second countdown that
 * locks the button; onDestroy cancels it.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.JsonUitl;
import com.jalrodex.gufengzhuang.util.Logger;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;

public class LoginActivity extends KBaseActivity {
    /**
     * loginType starts in code mode, and onClickChangeLogin flips it between these two values.
     */
    private final static int LoginType_CheckCode = 1;
    private final static int LoginType_PWDLogin = 2;
    private int loginType = LoginType_CheckCode;
    /**
     * Starts as true, so the first tap switches the field to a visible password.
     */
    private boolean isHidePwd = true;
    /**
     * Starts as false; both login paths refuse to send until the user toggles it on.
     */
    private boolean isAgree = false;
    private CountDownTimer countDownTimer;
    /**
     * Holds the seconds left. It is the timer's length when the timer is first built, is updated
     * on each tick and is set back to 60 in onFinish.
     */
    private int countDownTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets a later getIntent return the newest intent when this activity instance is reused.
        setIntent(intent);
    }

    public void onClickBack(View v) {
        doFinish();
    }

    public void onClickShowHidePwd(View v) {
        isHidePwd = !isHidePwd;
        if (isHidePwd) {
            // Changing the input type can move the cursor, so each branch puts it back at the end
            // of the text.
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editPassword.setSelection(editPassword.getText().toString().length());
            imgVShowHidePwd.setBackgroundResource(R.drawable.login_icon_hide);
        } else {
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editPassword.setSelection(editPassword.getText().toString().length());
            imgVShowHidePwd.setBackgroundResource(R.drawable.login_icon_show);
        }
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
        Intent intent = new Intent(this, MyWebviewActivity.class);
        intent.putExtra("url", "http://www.app.example/privacy.html");
        startActivity(intent);
    }


    public void onClickLogin(View v) {
        // Each mode reads its own phone field: editPhone1 in code mode and editPhone in password
        // mode.
        if (loginType == LoginType_CheckCode) {
            String phone = editPhone1.getText().toString();
            if (StringUtils.isBlank(phone)) {
                showToast("请输入手机号");
                return;
            }
            String checkCode = editCheckCode1.getText().toString();
            if (StringUtils.isBlank(checkCode)) {
                showToast("请输入验证码");
                return;
            }

            if (isAgree) {
                // An empty password marks this as a code login for requestLogin.
                requestLogin(phone, "", checkCode);
            } else {
                showToast("请阅读并同意《股丰庄隐私协议》");
            }
        } else if (loginType == LoginType_PWDLogin) {
            String phone = editPhone.getText().toString();
            if (StringUtils.isBlank(phone)) {
                showToast("请输入手机号");
                return;
            }
            String password = editPassword.getText().toString();
            if (StringUtils.isBlank(password)) {
                showToast("请输入密码");
                return;
            }
            if (isAgree) {
                // An empty code marks this as a password login.
                requestLogin(phone, password, "");
            } else {
                showToast("请阅读并同意《股丰庄隐私协议》");
            }
        }
    }

    public void onClickForgetPwd(View v) {
        startActivity(new Intent(this, ChangePwdActivity.class));
    }

    public void onClickRegist(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
        // Registration replaces this screen instead of stacking on top of it.
        doFinish();
    }

    public void onClickChangeLogin(View v) {
        if (loginType == LoginType_CheckCode) {
            loginType = LoginType_PWDLogin;
            layoutPwdLogin.setVisibility(View.VISIBLE);
            layoutCodeLogin.setVisibility(View.GONE);
            textVChangeLogin.setText("切换验证码登录");
        } else {
            loginType = LoginType_CheckCode;
            layoutPwdLogin.setVisibility(View.GONE);
            layoutCodeLogin.setVisibility(View.VISIBLE);
            textVChangeLogin.setText("切换密码登录");
        }
    }

    public void onClickGetCheckCode(View v) {
        String phone = editPhone1.getText().toString();
        if (StringUtils.isBlank(phone)) {
            showToast("请输入手机号");
            return;
        }
        // Only code requests check the number's format; login itself checks only for blank input.
        if (!StringUtils.isMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        requestCheckCode(phone);
    }


    @Override
    public void doFinish(){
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


    /*******************************
     * 网络获取验证码
     ********************************/

    private void requestCheckCode(String phone) {
        // Disabled until the countdown's onFinish enables it again.
        textVGetCheckCode1.setEnabled(false);
        // CountDownTimer.start restarts from the length given at construction, so a reused timer
        // always runs a full 60 s, whatever countDownTime holds now.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        } else {
            countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds by integer division: 59,980 ms left gives 59, and the label
                    // shows 59.
                    countDownTime = (int) (millisUntilFinished / 1000);
                    textVGetCheckCode1.setText("重发（" + countDownTime + ")");
                }

                @Override
                public void onFinish() {
                    // Resets the counter and lets the user ask for another code.
                    countDownTime = 60;
                    textVGetCheckCode1.setEnabled(true);
                    textVGetCheckCode1.setText("获取验证码");
                }
            };
            countDownTimer.start();
        }
        // The SMS request goes out after the countdown starts; if it fails, only a toast appears
        // and the button stays locked until the countdown ends.
        requestSendSmsCode(phone);
    }

    private void requestSendSmsCode(final String phone) {
        appAction.sendCheckCode(this, "login", phone, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                showToast(msg);
            }

            @Override
            public void onFailure(boolean bRetry, String msg) {
                showToast(msg);
            }
        });
    }

    private void requestLogin(final String phone, String password, String smsCode) {
        showProgressDialog("登录中……");
        // Blocks repeat taps while the request is in flight; only failure enables it again, since
        // success finishes the screen.
        textVLogin.setClickable(false);
        appAction.userLogin(this, phone, password, smsCode, new ActionCallbackListener<UserDataModel>() {
            @Override
            public void onSuccess(final UserDataModel userDataBean, String msg) {
                dismissProgressDialog();

                //将u_code加入到jpush标签中
                Logger.i("Login_JG_Alias", "u_" + userDataBean.getU_code());
                // The tag is "u_" plus u_code, so a u_code of 1024 gives "u_1024".
                JpushConfig.getInstance().addTag("u_" + userDataBean.getU_code());

                //把用户信息写入本地
                userDataBean.setMobile(phone);
                // Copies push type and id from the current global user before replacing it, so the
                // new record keeps them; APPGlobal.UserDataBean must already be set.
                userDataBean.setPush_type(APPGlobal.UserDataBean.getPush_type());
                userDataBean.setPush_id(APPGlobal.UserDataBean.getPush_id());
                APPGlobal.UserDataBean = userDataBean;

                String userDataJson = JsonUitl.objectToString(userDataBean);
                // Stored as JSON under "LocalUserBean".
                new PreferenceUtil(LoginActivity.this).putString("LocalUserBean", userDataJson);
                Logger.i("Login_UserData", userDataJson);

                requestUserSet();
                // The result only reaches the log, so login goes on whether registration succeeds
                // or not.
                JMessageClient.register("u_" + APPGlobal.getUCode(), "<jmessage-password>", new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        // A response code of 0 is treated as success; both branches only log the
                        // message.
                        if (responseCode == 0) {
                            String info = "JM Register Succ：" + responseMessage;
                            Logger.i("jPush---LoginActivity", info);
                        } else {
                            String info = "JM Register Error：" + responseMessage;
                            Logger.i("jPush---LoginActivity", info);
                        }
                    }
                });
                // Runs right away and does not wait for requestUserSet or the register callback.
                doFinish();
            }

            @Override
            public void onFailure(boolean bRetry, String msg) {
                dismissProgressDialog();
                textVLogin.setClickable(true);
                showToast(msg);
            }
        });
    }


    /**
     * Package-private so the ButterKnife.bind call in onCreate can fill them; each is null before
     * that call.
     */
    EditText editPhone1;
    ImageView imgvRadioAgree;
    TextView textVGetCheckCode1;
    EditText editCheckCode1;
    LinearLayout layoutCodeLogin;
    EditText editPhone;
    EditText editPassword;
    ImageView imgVShowHidePwd;
    LinearLayout layoutPwdLogin;
    TextView textVLogin;
    TextView textVChangeLogin;
}
