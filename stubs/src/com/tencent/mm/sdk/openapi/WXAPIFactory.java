// Stand-in for the WeChat SDK's WXAPIFactory: a billing stand-in for WeChat Pay that answers unpaid unless a test sets payNotifyUrl.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * sendReq(PayReq) answers through "<package>.wxapi.WXPayEntryActivity", started with the response
 * in its extras. With payNotifyUrl null the answer is errCode -1. With it set, the form field
 * prepayid is POSTed there first (WeChat's payment notice to the merchant server) and, once that
 * returned 2xx, the answer is errCode 0.
 */
public class WXAPIFactory {
    public static String payNotifyUrl = null;

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_OPEN_ID = "_wxapi_baseresp_openId";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            PayResp resp = new PayResp();
            resp.transaction = payReq.transaction;
            resp.prepayId = payReq.prepayId;
            resp.extData = payReq.extData;
            resp.errCode = -1;
            if (payNotifyUrl != null) {
                try {
                    notifyPaid(payNotifyUrl, payReq.prepayId);
                    resp.errCode = 0;
                } catch (IOException e) {
                    resp.errStr = e.toString();
                }
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, resp.getType());
            intent.putExtra(EXTRA_ERR_CODE, resp.errCode);
            intent.putExtra(EXTRA_ERR_STR, resp.errStr);
            intent.putExtra(EXTRA_TRANSACTION, resp.transaction);
            intent.putExtra(EXTRA_OPEN_ID, resp.openId);
            intent.putExtra(EXTRA_PREPAY_ID, resp.prepayId);
            intent.putExtra(EXTRA_EXT_DATA, resp.extData);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.openId = intent.getStringExtra(EXTRA_OPEN_ID);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }

    private static void notifyPaid(String url, String prepayId) throws IOException {
        byte[] body = ("prepayid=" + URLEncoder.encode(prepayId == null ? "" : prepayId, "UTF-8")).getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("pay notice answered HTTP " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
