/*
 * Shows a teacher's name, intro and avatar, taken from the starting Intent's extras, and lets a
 * logged-in user type and post a question to that teacher. On create, initData fills the header,
 * asks for the user's coin balance and watches the question box so the publish button's style
 * follows whether any text is there. Publishing goes through onClickChargeAsk, which needs a login
 * and a non-blank question, then calls appAction.counselAsk with the user code and t_code. On
 * success it hides the confirm layout, posts RefreshMyAskEvent and closes the screen; without a
 * login, each action opens the login screen instead.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RefreshMyAskEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.UserCoinModel;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 咨询大师提问页面
 *
 */
public class AskTeacherActivity extends KBaseActivity{

    ImageView imgVHead; // 头像
    TextView textVNickName; // 昵称
    TextView textVInfo; // 简介
    EditText editQuestion; // 输入问题框
    TextView textVYuE; // 牛币余额
    TextView textVPublishQuestion; // 发布问题

    /**
     * Confirm layout; onClickCloseDialog hides it, and so does a successful ask.
     */
    RelativeLayout layoutConfirm;
    TextView textVAskD;
    TextView textVPriceD;

    /**
     * Teacher code read from the "t_code" extra and sent with every counselAsk call to say who is
     * asked.
     */
    private String t_code;
    private Resources resources;
    /**
     * Parsed balance from requestUserCoin; it stays 0 until that call succeeds.
     */
    private double userCoin;
    private double askPrice;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_askteacher);
        // Binding has to follow setContentView so the view fields exist before initData touches
        // them.
        ButterKnife.bind(this);
        resources = getResources();
        initData();
    }

    private void initData() {
        // The keys read are "t_code", "name", "info" and "avatar", so the caller must put them in
        // the Intent extras.
        Bundle b = getIntent().getExtras();
        t_code = b.getString("t_code");
        textVNickName.setText(b.getString("name"));
        textVInfo.setText(b.getString("info"));

        String avatar = b.getString("avatar");
        // With a blank avatar no image is loaded, and the head view keeps whatever the layout
        // gives it.
        if (!StringUtils.isBlank(avatar)) {
            GlideUtils.LoadCircleImageRect(this, avatar, imgVHead);
        }

        // When not logged in, this opens the login screen as soon as the page opens.
        requestUserCoin();

        editQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text at all, even spaces, gives the active style; the real blank check only
                // runs on publish.
                if (s != null && s.length() > 0) {
                    textVPublishQuestion.setTextColor(resources.getColor(R.color.c_able_ask));
                    textVPublishQuestion.setBackgroundResource(R.drawable.round_btn_red);
                } else {
                    textVPublishQuestion.setTextColor(resources.getColor(R.color.c_enable_ask));
                    textVPublishQuestion.setBackgroundResource(R.drawable.round_btn_off);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void onClickBack(View view) {
        doFinish();
    }

    public void onClickPublishQuestion(View view) {
        // Publishing skips the confirm layout and goes straight to the charge handler; null is
        // fine because that handler never reads its view.
        onClickChargeAsk(null);
    }


    public void onClickCloseDialog(View view) {
        layoutConfirm.setVisibility(View.GONE);
    }


    public void onClickChargeAsk(View view) {
        if (isLogined()) {
            final String question = editQuestion.getText().toString();
            if (StringUtils.isBlank(question)) {
                showToast("请输入您的问题");
                return;
            }

            showToast("问题发布中……");
            appAction.counselAsk(this, APPGlobal.getUCode(), t_code, question, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data, String message) {
                    dismissProgressDialog();
                    layoutConfirm.setVisibility(View.GONE); // 之后隐藏对话框

                    // A blank message or "succ" gives the default success toast, and any other
                    // message is shown as is; both paths still notify and close.
                    if (!StringUtils.isBlank(message) && !message.equals("succ")) {
                        showToast(message);
                    } else {
                        showToast("提问发送成功！");
                    }
                    // Subscribers to RefreshMyAskEvent get it before this screen finishes, so a
                    // question list can reload.
                    EventBus.getDefault().post(new RefreshMyAskEvent());
                    doFinish();
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    // On failure the screen stays open with the typed question kept, so the user
                    // can send again.
                    dismissProgressDialog();
                    showToast(message);
                }
            });
        } else {
            openLoginActivity();
        }


    }


    public void onClickGoToRecharge(View view) {
        if (isLogined()) {
            Intent it = new Intent(this, RechargeActivity.class);
            startActivity(it);
        } else {
            openLoginActivity();
        }
    }


    @Override
    public void doFinish() {
        finish();
    }

    private void requestUserCoin() {
        if (isLogined()) {
            appAction.userCoin(this, APPGlobal.getUCode(), new ActionCallbackListener<UserCoinModel>() {
                @Override
                public void onSuccess(UserCoinModel data, String message) {
                    textVYuE.setText(data.getCoin_avl() + "牛币");
                    // The label is set from the raw text first; Double.parseDouble then throws
                    // NumberFormatException if that text isn't a number.
                    userCoin = Double.parseDouble(data.getCoin_avl());
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    showToast(message);
                }
            });
        } else {
            openLoginActivity();
        }

    }
}
