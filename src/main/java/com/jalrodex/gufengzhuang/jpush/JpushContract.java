/*
 * Defines the three push handling steps: processing a custom message, processing an arriving
 * notification, and opening a notification.
 */
package com.jalrodex.gufengzhuang.jpush;

import android.content.Context;
import android.os.Bundle;

public interface JpushContract {
     //处理收到的消息
     void doProcessPushMessage(Context context, Bundle bundle);
     //处理接收到的通知
     void doProcessPusNotify(Context context, Bundle bundle);
     //处理打开通知的动作
     void doOpenPusNotify(Context context, Bundle bundle);
}
