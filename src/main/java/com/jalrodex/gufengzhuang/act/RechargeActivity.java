/*
 * Lets a logged-in user choose a coin recharge amount from five fixed tiers or a typed value, then
 * asks the server for a charge order paid through "weixin" and passes the returned fields to
 * WxPay. chargeJinE holds the chosen amount and is shared by the tier handlers, the input dialog
 * and the confirm handler. Each tier handler first resets all six tiles to their off look, then
 * highlights its own. The balance comes from the "yue" intent extra. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy; its RechargeSuccEvent handler is empty.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RechargeSuccEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.CoinChargeModel;
import com.jalrodex.gufengzhuang.thirdpay.WxPay;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.DialogInput;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends KBaseActivity {
    TextView textVYuE;
    RelativeLayout layout50;
    TextView textVPrice50;
    TextView textVPrice50_l;
    RelativeLayout layout100;
    TextView textVPrice100;
    TextView textVPrice100_l;
    RelativeLayout layout500;
    TextView textVPrice500;
    TextView textVPrice500_l;
    RelativeLayout layout1000;
    TextView textVPrice1000;
    TextView textVPrice1000_l;
    RelativeLayout layout2000;
    TextView textVPrice2000;
    TextView textVPrice2000_l;
    RelativeLayout layoutOther;
    TextView textVPriceOther;

    private Resources resources;
    /**
     * Amount sent with the charge request; it starts at 50, the first tier, before any tile is
     * tapped, and 0 means the custom tile has no valid number yet.
     */
    private double chargeJinE = 50;
    /**
     * Replaced in onCreate by the "yue" extra, which is null when the intent lacks it.
     */
    private String userYuE = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recharge);
        ButterKnife.bind(this);
        // Paired with the isRegistered check in onDestroy.
        EventBus.getDefault().register(this);
        userYuE =getIntent().getStringExtra("yue");
        resources = getResources();
        textVYuE.setText(userYuE);
    }

    public void onClickBack(View v) {
        doFinish();
    }

    public void onClickCharge50(View v) {
        chargeJinE = 50;
        // Resetting before highlighting leaves exactly one tile shown as selected.
        resetSelCharge();
        layout50.setBackgroundResource(R.drawable.btn_buyvip_on);
        textVPrice50.setTextColor(resources.getColor(R.color.c_tab_on));
        textVPrice50_l.setTextColor(resources.getColor(R.color.c_tab_on));
    }

    public void onClickCharge100(View v) {
        chargeJinE = 100;
        resetSelCharge();
        layout100.setBackgroundResource(R.drawable.btn_buyvip_on);
        textVPrice100.setTextColor(resources.getColor(R.color.c_tab_on));
        textVPrice100_l.setTextColor(resources.getColor(R.color.c_tab_on));
    }

    public void onClickCharge500(View v) {
        chargeJinE = 500;
        resetSelCharge();
        layout500.setBackgroundResource(R.drawable.btn_buyvip_on);
        textVPrice500.setTextColor(resources.getColor(R.color.c_tab_on));
        textVPrice500_l.setTextColor(resources.getColor(R.color.c_tab_on));
    }

    public void onClickCharge1000(View v) {
        chargeJinE = 1000;
        resetSelCharge();
        layout1000.setBackgroundResource(R.drawable.btn_buyvip_on);
        textVPrice1000.setTextColor(resources.getColor(R.color.c_tab_on));
        textVPrice1000_l.setTextColor(resources.getColor(R.color.c_tab_on));
    }

    public void onClickCharge2000(View v) {
        chargeJinE = 2000;
        resetSelCharge();
        layout2000.setBackgroundResource(R.drawable.btn_buyvip_on);
        textVPrice2000.setTextColor(resources.getColor(R.color.c_tab_on));
        textVPrice2000_l.setTextColor(resources.getColor(R.color.c_tab_on));
    }

    public void onClickChargeOther(View v) {
        // Stays 0 until the dialog returns a whole number, so confirm refuses a custom choice that
        // was cancelled.
        chargeJinE = 0;
        resetSelCharge();
        layoutOther.setBackgroundResource(R.drawable.btn_buyvip_on);
        textVPriceOther.setTextColor(resources.getColor(R.color.c_tab_on));

        DialogInput dialogInput = new DialogInput();
        dialogInput.show(RechargeActivity.this, "请输入充值金额", "0", 1, new DialogInput.DialogButtonListener() {
            @Override
            public void sure(String editttxt) {
                // The typed text is parsed as a whole number and shown as the label. Text that is
                // not one is taken as a cancel.
                try {
                    // E.g. "250" gives 250, while "12.5" or empty text throws and goes to cancel
                    // with chargeJinE still 0.
                    chargeJinE = Integer.parseInt(editttxt);
                } catch (NumberFormatException e) {
                    cancel();
                    return;
                }
                textVPriceOther.setText(editttxt);
            }

            @Override
            public void cancel() {
                // Restores the tile's default label; chargeJinE is not touched here.
                textVPriceOther.setText("其他牛币");
            }
        });

    }

    public void onClickConfirmCharge(View v) {
        if (isLogined()) {
            // Only zero is turned away here; any other parsed value goes on to the request.
            if (chargeJinE == 0) {
                showToast("充值金额必须大于0");
                return;
            }
            showProgressDialog("充值中……");
            // Sends the user code from APPGlobal, the "weixin" channel and the chosen amount; the
            // progress dialog is dismissed in both callbacks.
            appAction.coinCharge(RechargeActivity.this, APPGlobal.getUCode(), "weixin", chargeJinE, new ActionCallbackListener<CoinChargeModel>() {
                @Override
                public void onSuccess(CoinChargeModel coinChargeModel, String message) {
                    dismissProgressDialog();
                    // A blank package value from the server is replaced by "Sign=WXPay"; all other
                    // payment fields are passed through as returned.
                    WxPay.weixinPay(RechargeActivity.this, coinChargeModel.getWxpay().getPartnerid(), coinChargeModel.getWxpay().getPrepayid(), StringUtils.isBlank(coinChargeModel.getWxpay().getPackagec()) ? "Sign=WXPay" : coinChargeModel.getWxpay().getPackagec(), coinChargeModel.getWxpay().getNoncestr(), coinChargeModel.getWxpay().getTimestamp(), coinChargeModel.getWxpay().getSign());
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    dismissProgressDialog();
                    showToast(message);
                }
            });
        } else {
            openLoginActivity();
        }


    }

    /**
     * Sets every tile and label to the off look; the custom tile has one label, the tiers have
     * two.
     */
    private void resetSelCharge() {
        layout50.setBackgroundResource(R.drawable.btn_buyvip_off);
        layout100.setBackgroundResource(R.drawable.btn_buyvip_off);
        layout500.setBackgroundResource(R.drawable.btn_buyvip_off);
        layout1000.setBackgroundResource(R.drawable.btn_buyvip_off);
        layout2000.setBackgroundResource(R.drawable.btn_buyvip_off);
        layoutOther.setBackgroundResource(R.drawable.btn_buyvip_off);

        textVPrice50.setTextColor(resources.getColor(R.color.c_tab_off));
        textVPrice100.setTextColor(resources.getColor(R.color.c_tab_off));
        textVPrice500.setTextColor(resources.getColor(R.color.c_tab_off));
        textVPrice1000.setTextColor(resources.getColor(R.color.c_tab_off));
        textVPrice2000.setTextColor(resources.getColor(R.color.c_tab_off));

        textVPrice50_l.setTextColor(resources.getColor(R.color.c_tab_off));
        textVPrice100_l.setTextColor(resources.getColor(R.color.c_tab_off));
        textVPrice500_l.setTextColor(resources.getColor(R.color.c_tab_off));
        textVPrice1000_l.setTextColor(resources.getColor(R.color.c_tab_off));
        textVPrice2000_l.setTextColor(resources.getColor(R.color.c_tab_off));

        textVPriceOther.setTextColor(resources.getColor(R.color.c_tab_off));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running when the activity is no longer registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    @Override
    public void doFinish() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RechargeSuccEvent event) {
    }

}
