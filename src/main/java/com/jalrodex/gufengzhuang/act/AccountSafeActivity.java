/*
 * Account-security screen that shows the current user's mobile number after passing it through
 * StringUtils.phone4ToStar, and sends its rows on to ChangeBindMobile and ChangePwdActivity.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.util.StringUtils;

/**
 * 账号安全
 */
public class AccountSafeActivity extends KBaseActivity {

    TextView textVMobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_accountsafe);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Read only here, from onCreate; nothing in this class refreshes the label on return from
        // ChangeBindMobile.
        textVMobileNo.setText(StringUtils.phone4ToStar(APPGlobal.UserDataBean.getMobile()));
    }

    public void onClickBack(View view) {
        doFinish();
    }

    //更换绑定手机号
    public void onClickMobile(View view) {
        startActivity(new Intent(this, ChangeBindMobile.class));
    }

    //邮箱
    public void onClickEmail(View view) {
        showToast("邮箱");
    }

    //更改密码
    public void onClickChangePwd(View view) {
        startActivity(new Intent(this, ChangePwdActivity.class));
    }

    @Override
    public void doFinish() {
        finish();
    }
}
