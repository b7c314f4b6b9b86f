/*
 * Receives WeChat SDK callbacks for a payment: onCreate and onNewIntent hand the launching intent
 * to the IWXAPI, which calls back onReq or onResp on this activity. onResp handles pay responses:
 * on success it posts RechargeSuccEvent and, if a "payLec" code is stored in preferences, calls
 * purchasePromote, which opens TeacherCenterActivity when the server call succeeds. The stored
 * code is cleared after every pay response, and the activity then navigates back.
 */
package com.jalrodex.gufengzhuang.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RechargeSuccEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.thirdpay.WxPay;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

//微信支付回调
public class WXPayEntryActivity extends KBaseActivity implements
        IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, WxPay.WX_APP_ID, false);

        // handleIntent dispatches to onReq or onResp; api must exist first because onNewIntent
        // reuses it.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the intent keeps later getIntent calls in step with the redelivered callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        dismissProgressDialog();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("wxpay", "onFinished errorcode = " + resp.errCode
                + ",errStr =" + resp.errStr + "，transaction=" + resp.transaction
                + ",openId=" + resp.openId);
        PreferenceUtil pu = new PreferenceUtil(this);
        // 5: pay response
        if (resp.getType() == 5) {
            // errCode 0 is success, -2 is user cancel, -1 shows nothing, and any other code shows
            // the SDK's errStr.
            switch (resp.errCode) {
                case 0:
                    EventBus.getDefault().post(new RechargeSuccEvent());

                    // The empty default means no code was stored, so a blank value skips the
                    // promote call.
                    String t_code = pu.getString("payLec", "");
                    if (!StringUtils.isBlank(t_code)) {
                        purchasePromote(t_code);
                    }
                    break;
                case -2:
                    showToast("微信支付已取消");
                    pu.putString("payLec", "");
                    break;
                case -1:
                    break;
                default:
                    showToast(resp.errStr);
                    break;
            }

            // t_code was already copied into a local, so clearing here cannot affect the pending
            // purchasePromote call.
            pu.putString("payLec", "");
        }

        // Runs for every response, before purchasePromote's callback can arrive.
        back();
    }

    protected void back() {
        onBackPressed();
    }

    private void purchasePromote(final String t_code) {
        appAction.purchasePromote(this, APPGlobal.getUCode(),
                t_code, new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        Intent intent = new Intent(WXPayEntryActivity.this,
                                TeacherCenterActivity.class);
                        intent.putExtra("t_code", t_code);
                        // CLEAR_TOP with NEW_TASK brings an existing TeacherCenterActivity
                        // forward, dropping activities above it, and delivers t_code.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(boolean bRetry, String message) {
                        showToast(message);
                    }
                });
    }
}
