/*
 * Shows the membership-success screen from three intent extras: the nickname wrapped in a title,
 * the validity text, and cd_id. Its one action opens WriteAgreementActivity with that cd_id and
 * closes this screen.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;

public class OpenVipSuccActivity extends KBaseActivity {

    TextView txtVTeacherVip;
    TextView txtVTimeOut;
    private String cd_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_openvipsucc);
        // Must follow setContentView, since binding looks the two TextViews up in the window's
        // views.
        ButterKnife.bind(this);
        // A missing nickname is concatenated as the text "null". The timeout extra is the
        // validity text as OpenVipActivity shows it, "有效期至" included.
        txtVTeacherVip.setText("【" + getIntent().getStringExtra("nickname") + "的会员服务】");
        txtVTimeOut.setText(getIntent().getStringExtra("timeout"));
        // Kept only to be forwarded on click. It stays null if the extra was not supplied.
        cd_id = getIntent().getStringExtra("cd_id");
    }

    @Override
    public void doFinish() {

    }

    public void onClickWriteAgreement(View view) {
        //“写协议”

        Intent it = new Intent(OpenVipSuccActivity.this, WriteAgreementActivity.class);
        it.putExtra("cd_id", cd_id);
        startActivity(it);

        // Finishing here means Back from the agreement screen does not return to this page.
        finish();
    }
}
