// Stand-in for the JPush SDK's JPushMessageReceiver: turns JPushStandIn broadcasts into the receiver callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.JPushStandIn;
import cn.jpush.android.api.NotificationMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushStandIn.EXTRA_KIND);
        if (JPushStandIn.KIND_MESSAGE.equals(kind)) {
            CustomMessage message = new CustomMessage();
            message.messageId = intent.getStringExtra(JPushStandIn.EXTRA_MSG_ID);
            message.message = intent.getStringExtra(JPushStandIn.EXTRA_MESSAGE);
            message.extra = intent.getStringExtra(JPushStandIn.EXTRA_EXTRA);
            onMessage(context, message);
        } else if (JPushStandIn.KIND_ARRIVED.equals(kind) || JPushStandIn.KIND_OPENED.equals(kind)) {
            NotificationMessage message = new NotificationMessage();
            message.msgId = intent.getStringExtra(JPushStandIn.EXTRA_MSG_ID);
            message.notificationTitle = intent.getStringExtra(JPushStandIn.EXTRA_TITLE);
            message.notificationContent = intent.getStringExtra(JPushStandIn.EXTRA_ALERT);
            message.notificationExtras = intent.getStringExtra(JPushStandIn.EXTRA_EXTRA);
            if (JPushStandIn.KIND_ARRIVED.equals(kind)) {
                onNotifyMessageArrived(context, message);
            } else {
                onNotifyMessageOpened(context, message);
            }
        } else if (JPushStandIn.KIND_REGISTER.equals(kind)) {
            onRegister(context, intent.getStringExtra(JPushStandIn.EXTRA_REGISTRATION_ID));
        } else if (JPushStandIn.KIND_CONNECTED.equals(kind)) {
            onConnected(context, intent.getBooleanExtra(JPushStandIn.EXTRA_CONNECTED, false));
        } else if (kind != null) {
            ArrayList<String> tags = intent.getStringArrayListExtra(JPushStandIn.EXTRA_TAGS);
            JPushMessage message = new JPushMessage(intent.getIntExtra(JPushStandIn.EXTRA_SEQUENCE, 0),
                    intent.getIntExtra(JPushStandIn.EXTRA_ERROR_CODE, 0),
                    tags == null ? null : new LinkedHashSet<String>(tags),
                    intent.getStringExtra(JPushStandIn.EXTRA_ALIAS),
                    intent.getStringExtra(JPushStandIn.EXTRA_CHECK_TAG),
                    intent.getBooleanExtra(JPushStandIn.EXTRA_CHECK_RESULT, false));
            if (JPushStandIn.KIND_TAG.equals(kind)) {
                onTagOperatorResult(context, message);
            } else if (JPushStandIn.KIND_ALIAS.equals(kind)) {
                onAliasOperatorResult(context, message);
            } else if (JPushStandIn.KIND_CHECK_TAG.equals(kind)) {
                onCheckTagOperatorResult(context, message);
            }
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    /**
     * This stub's onReceive never calls this, while JPush calls it when the user dismisses a
     * notification.
     */
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    /**
     * This stub's onReceive never calls this either, while JPush calls it when a notification
     * action button is tapped.
     */
    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
