/*
 * Receives JPush SDK callbacks and turns them into app events. Custom JSON messages post either a
 * VIP info event or a red dot event on the EventBus. Arriving notifications post a red dot event,
 * and an opened notification's extras are handed to JpushPresenter to launch the matching screen.
 * Connection, registration and tag or alias results are logged. Tag and alias results are also
 * forwarded to TagAliasOperatorHelper, which matches them to requests started in JpushConfig. On a
 * connection from a device that is not a Huawei device, the JPush registration id is stored on the
 * shared user data.
 */
package com.jalrodex.gufengzhuang.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;
import cn.jpush.im.android.api.event.NotificationClickEvent;

import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RedPostEvent;
import com.jalrodex.gufengzhuang.event.ShowVipInfoEvent;
import com.jalrodex.gufengzhuang.util.Logger;
import com.jalrodex.gufengzhuang.util.PlatformUtils;
import com.jalrodex.gufengzhuang.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {
	private static String TAG = "jPush---PushMessageReceiver";
	/**
	 * Created on the first opened notification and reused after that.
	 */
	private JpushPresenter jpushPresenter = null;

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		Logger.e(TAG, "[onMessage] " + customMessage);
		processCustomMessage(context, customMessage);
	}
	private void processCustomMessage(Context context, CustomMessage message) {
		// Prefers the extra payload and falls back to the message text when the extra is blank.
		String strMessage = StringUtils.isBlank(message.extra)?message.message:message.extra;
		// Only text starting with "{" is parsed. Any other message posts no event.
		if(strMessage.startsWith("{")) {
			try {
				JSONObject jsonObject = new JSONObject(strMessage);
				String kind = jsonObject.isNull("kind") ? "" : jsonObject.getString("kind");
				// These three kinds post a VIP info event in which every missing field is an empty
				// string. For example, {"kind":"pay","price":"30"} posts kind "pay" with price
				// "30".
				if (kind.equals("live") || kind.equals("expire") || kind.equals("pay")) {
					String t_name = jsonObject.isNull("t_name") ? "" : jsonObject.getString("t_name");
					String t_code = jsonObject.isNull("t_code") ? "" : jsonObject.getString("t_code");
					String present = jsonObject.isNull("present") ? "": jsonObject.getString("present");
					String expire = jsonObject.isNull("expire") ? "": jsonObject.getString("expire");
					String price = jsonObject.isNull("price") ? "" : jsonObject.getString("price");

					ShowVipInfoEvent showVipInfoEvent = new ShowVipInfoEvent();
					showVipInfoEvent.setPresent(present);
					showVipInfoEvent.settCode(t_code);
					showVipInfoEvent.settName(t_name);
					showVipInfoEvent.setKind(kind);
					showVipInfoEvent.setExpire(expire);
					showVipInfoEvent.setPrice(price);
					EventBus.getDefault().post(showVipInfoEvent);
				} else {
					//小红点
					RedPostEvent redPostEvent = new RedPostEvent(true);
					EventBus.getDefault().post(redPostEvent);
				}
			} catch (JSONException e) {

			}
		}
	}

	@Override
	public void onNotifyMessageArrived(Context context, NotificationMessage message) {
		Logger.e(TAG, "[onNotifyMessageArrived] " + message);
		//接收到通知，有小红点提示
		RedPostEvent redPostEvent = new RedPostEvent(true);
		EventBus.getDefault().post(redPostEvent);
	}

	@Override
	public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
		Logger.e(TAG, "[onNotifyMessageDismiss] " + message);
	}

	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage message) {
		Logger.e(TAG, "[onNotifyMessageOpened] " + message);
		Logger.e(TAG, "[onNotifyMessageOpened] " + message.notificationContent);
		try {
			// The notification's extras string is used as the alert JSON that doOpenPusNotify
			// parses.
			String notificationExtras = message.notificationExtras;
			if (null == jpushPresenter) {
				jpushPresenter = new JpushPresenter();
			}
			Bundle bundle = new Bundle();
			bundle.putString("cn.jpush.android.ALERT", notificationExtras);
			jpushPresenter.doOpenPusNotify(context, bundle);

		} catch (Exception e) {
			e.getMessage();
		}



	}

	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		Logger.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
		Bundle bundle = intent.getExtras();
		// The extra key is spelled exactly as it appears here. A null result means the click
		// carried no action extra.
		String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
		if (nActionExtra == null) {
			Logger.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
			return;
		}

		//开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
		if (nActionExtra.equals("my_extra1")) {
			Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
		} else if (nActionExtra.equals("my_extra2")) {
			Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
		} else if (nActionExtra.equals("my_extra3")) {
			Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
		} else {
			Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
		}
	}
	//通知点击事件的回调。
	public void onEvent(NotificationClickEvent event) {
		Logger.e(TAG, "[onEvent] " + event.getMessage());
	}

	@Override
	public void onConnected(Context context, boolean isConnected) {
		super.onConnected(context, isConnected);
		Logger.e("jPush---连接极光服务器", "onConnected="+isConnected+",RegistrationID="+ JPushInterface.getRegistrationID(context));
		// Mirrors MHmsPushService. The JPush registration id is recorded as the "jiguang" channel
		// only on devices that are not Huawei devices, so the two channels do not overwrite each
		// other.
		if(!PlatformUtils.isHuaWei() && APPGlobal.UserDataBean != null){
			APPGlobal.UserDataBean.setPush_type("jiguang");
			APPGlobal.UserDataBean.setPush_id(JPushInterface.getRegistrationID(context));
		}
	}

	@Override
	public void onRegister(Context context, String registrationId) {
		super.onRegister(context, registrationId);
		// Only logs the new registration id. Storing it happens in onConnected.
		Logger.e("jPush---注册极光时的回调", "onRegister="+registrationId);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onAliasOperatorResult(context, jPushMessage);
		Logger.e("jPush---别名相关操作结果" , jPushMessage.toString());
		// The helper receives the result so it can match it by sequence to the request JpushConfig
		// sent.
		TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context,jPushMessage);
	}

	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onTagOperatorResult(context, jPushMessage);
		Logger.e("jPush---标签相关操作结果", jPushMessage.toString());
		TagAliasOperatorHelper.getInstance().onTagOperatorResult(context,jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onCheckTagOperatorResult(context, jPushMessage);
		Logger.e("jPush---标签检测操作结果", jPushMessage.toString());
		TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context,jPushMessage);
	}
}
