// Stand-in entry for the JPush push service: delivers pushes and SDK results to the app's JPushMessageReceiver by broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Set;

/**
 * Every delivery is a broadcast with ACTION and the app package as category, sent to the app
 * package; the manifest routes it to the app's JPushMessageReceiver subclass, whose onReceive
 * turns it back into a callback. Pushes are dropped while push is stopped.
 */
public class JPushStandIn {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "cn.jpush.standin.KIND";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_SEQUENCE = "cn.jpush.standin.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.standin.ERROR_CODE";
    public static final String EXTRA_TAGS = "cn.jpush.standin.TAGS";
    public static final String EXTRA_ALIAS = "cn.jpush.standin.ALIAS";
    public static final String EXTRA_CHECK_TAG = "cn.jpush.standin.CHECK_TAG";
    public static final String EXTRA_CHECK_RESULT = "cn.jpush.standin.CHECK_RESULT";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.standin.REGISTRATION_ID";
    public static final String EXTRA_CONNECTED = "cn.jpush.standin.CONNECTED";

    public static final String KIND_MESSAGE = "message";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_OPENED = "opened";
    public static final String KIND_TAG = "tag";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_CHECK_TAG = "checkTag";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_CONNECTED = "connected";

    private static int msgId = 0;

    /** A custom message from the server; reaches JPushMessageReceiver.onMessage. */
    public static void deliverCustomMessage(Context context, String message, String extra) {
        if (JPushInterface.isPushStopped(context)) {
            return;
        }
        Intent intent = newIntent(context, KIND_MESSAGE);
        intent.putExtra(EXTRA_MSG_ID, String.valueOf(++msgId));
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extra);
        context.sendBroadcast(intent);
    }

    /** A notification shown on the device; reaches JPushMessageReceiver.onNotifyMessageArrived. */
    public static void deliverNotificationArrived(Context context, String title, String content, String extras) {
        deliverNotification(context, KIND_ARRIVED, title, content, extras);
    }

    /** The user tapped a notification; reaches JPushMessageReceiver.onNotifyMessageOpened. */
    public static void deliverNotificationOpened(Context context, String title, String content, String extras) {
        deliverNotification(context, KIND_OPENED, title, content, extras);
    }

    /** Clears the in-memory SDK state (stopped flag, tags, alias, registration id) between tests. */
    public static void reset() {
        JPushInterface.resetState();
        msgId = 0;
    }

    private static void deliverNotification(Context context, String kind, String title, String content,
                                            String extras) {
        if (JPushInterface.isPushStopped(context)) {
            return;
        }
        Intent intent = newIntent(context, kind);
        intent.putExtra(EXTRA_MSG_ID, String.valueOf(++msgId));
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ALERT, content);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }

    static void sendResult(Context context, String kind, int sequence, Set<String> tags, String alias,
                           String checkTag, boolean checkResult) {
        Intent intent = newIntent(context, kind);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        // The error code is fixed at 0 in this stub, so every tag, alias or check-tag result
        // reports success, unlike JPush, which reports a nonzero code when a request fails.
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        if (tags != null) {
            intent.putStringArrayListExtra(EXTRA_TAGS, new ArrayList<String>(tags));
        }
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_CHECK_TAG, checkTag);
        intent.putExtra(EXTRA_CHECK_RESULT, checkResult);
        context.sendBroadcast(intent);
    }

    static void sendRegistered(Context context, String registrationId) {
        Intent register = newIntent(context, KIND_REGISTER);
        register.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(register);
        Intent connected = newIntent(context, KIND_CONNECTED);
        connected.putExtra(EXTRA_CONNECTED, true);
        context.sendBroadcast(connected);
    }

    private static Intent newIntent(Context context, String kind) {
        Intent intent = new Intent(ACTION);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        return intent;
    }
}
