package com.jalrodex.gufengzhuang.thirdpay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付. WX_APP_ID is filled by MainActivity from the server's coinWeixin answer; the result of
 * a payment comes back to wxapi.WXPayEntryActivity.
 */
public class WxPay {
    public static String WX_APP_ID = "";

    /**
     * Sends the prepaid order the server made (coinCharge) to WeChat.
     */
    public static void weixinPay(Context context, String partnerId, String prepayId, String packageValue,
                                 String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }
}
