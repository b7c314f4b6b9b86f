/*
 * Receives Huawei push callbacks. A new push token is stored on the shared user data as the
 * "huawei" push channel, but only on Huawei devices. Incoming messages are logged in full and then
 * passed to two handlers that only log. Upstream send results and send errors are rebroadcast as
 * local intents with the action CODELABS_ACTION and "method"/"msg" extras.
 */
package com.jalrodex.gufengzhuang.huawei;

import android.content.Intent;
import android.text.TextUtils;

import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.util.Logger;
import com.jalrodex.gufengzhuang.util.PlatformUtils;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;

/**
 * 接收服务
 */
public class MHmsPushService extends HmsMessageService {

    /**
     * ACTION广播常量
     */
    private static final String CODELABS_ACTION = "com.huawei.pushgufz.action";
    private static final String TAG = "HmsPushLog";

    /**
     * 当应用程序的App Token发生更改时，会回调此方法
     */
    @Override
    public void onNewToken(String token) {
        Logger.i(TAG,"received refresh token:" + token);
        // Empty or null tokens are ignored, so a blank token never replaces the stored push id.
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
    }

    /**
     * Does not contact a server. It only records the token on APPGlobal.UserDataBean, if that bean
     * exists and the device is a Huawei device.
     */
    private void refreshedTokenToServer(String token) {
        Logger.i(TAG,"sending token to server. token:" + token);
        if(PlatformUtils.isHuaWei() && APPGlobal.UserDataBean!=null){
            APPGlobal.UserDataBean.setPush_type("huawei");
            APPGlobal.UserDataBean.setPush_id(token);
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.i(TAG, "onMessageReceived is called");
        Logger.i(TAG, "onMessageReceived is called");

        // 判断消息是否为空
        if (message == null) {
            Logger.e(TAG, "Received message entity is null!");
            return;
        }
        // 获取消息内容
        Logger.i(TAG, "get Data: " + message.getData()
                + "\n getFrom: " + message.getFrom()
                + "\n getTo: " + message.getTo()
                + "\n getMessageId: " + message.getMessageId()
                + "\n getSendTime: " + message.getSentTime()
                + "\n getDataMap: " + message.getDataOfMap()
                + "\n getMessageType: " + message.getMessageType()
                + "\n getTtl: " + message.getTtl()
                + "\n getToken: " + message.getToken());
        // The flag is fixed at false, so processWithin10s runs first. startWorkManagerJob then
        // runs unconditionally. Each of them only writes a debug log.
        boolean  isOfflineMessage =false;
        if (isOfflineMessage) {
            startWorkManagerJob(message);
        } else {
            processWithin10s(message);
        }
        startWorkManagerJob(message);
    }

    private void startWorkManagerJob(RemoteMessage message) {
        Logger.d(TAG, "Processing startWorkManagerJob.");
    }

    private void processWithin10s(RemoteMessage message) {
        Logger.d(TAG, "Processing processWithin10s.");
    }

    @Override
    public void onMessageSent(String msgId) {
        Logger.i(TAG, "onMessageSent called, Message id:" + msgId);
        // Any receiver registered for CODELABS_ACTION can tell callbacks apart by the "method"
        // extra.
        Intent intent = new Intent();
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onMessageSent");
        intent.putExtra("msg", "onMessageSent called, Message id:" + msgId);
        sendBroadcast(intent);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        // The exception is cast to SendException to read its error code. An exception of another
        // type would make this line throw ClassCastException.
        Logger.i(TAG, "onSendError called, message id:" + msgId + ", ErrCode:"
                + ((SendException) exception).getErrorCode() + ", description:" + exception.getMessage());
        Intent intent = new Intent();
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onSendError");
        intent.putExtra("msg", "onSendError called, message id:" + msgId + ", ErrCode:"
                + ((SendException) exception).getErrorCode() + ", description:" + exception.getMessage());
        sendBroadcast(intent);
    }

    @Override
    public void onTokenError(Exception e) {
        // Token errors are left to the base HmsMessageService behavior.
        super.onTokenError(e);
    }
}
