/*
 * Application subclass that keeps a static reference to itself for global context access, creates
 * the ApiAction that screens use, and reads the channel from manifest metadata at start.
 * initJpushJm sets up the push, emoji, deep-link and messaging SDKs and registers this object to
 * receive messaging events. The two onEvent methods then check the top running activity: they
 * either post EventBus events to a message screen already in front or open the private message
 * screen. The memory and configuration callbacks try to resume push.
 */
package com.jalrodex.gufengzhuang.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.jalrodex.gufengzhuang.act.PrivateMessActivity;
import com.jalrodex.gufengzhuang.event.PrivateMessEvent;
import com.jalrodex.gufengzhuang.event.RedPostEvent;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.presenter.ApiAction;
import com.jalrodex.gufengzhuang.presenter.ApiActionImpl;
import com.jalrodex.gufengzhuang.util.Logger;
import com.green.hand.library.EmojiManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class KApplication extends Application {
	private static KApplication application;

	private ApiAction appAction;
	/**
	 * Filled in onCreate from the JPUSH_CHANNEL metadata and set to "" when the key is absent, so
	 * it is never null after onCreate.
	 */
	public static String Channel="";
	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before anything calls getContext or getApplication; both read this field, and
		// getContext throws NullPointerException while it is unset.
		application = this;
		appAction = new ApiActionImpl(this);
		//获取渠道
		Channel="ALI";
		PackageManager packageManager = getPackageManager();
		ApplicationInfo appInfo =null;
		try {
			appInfo = packageManager.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(appInfo!=null&&appInfo.metaData!=null){
			Channel=appInfo.metaData.getString("JPUSH_CHANNEL");
		}
		// Bundle.getString returns null for a missing key, so it is replaced with "".
		if(null==Channel) {
			Channel = "";
		}
	}
	public ApiAction getAppAction()
	{
		return appAction;
	}

	public static Context getContext() {
		return application.getApplicationContext();
	}

	public static KApplication getApplication() {
		return application;
	}

	/** Set by the first initJpushJm of this process; each new process sets the SDKs up again. */
	private boolean isGetJp = false;

	/**
	 * Runs the push, emoji, link and messaging setup once per process.
	 */
	public void initJpushJm() {
		System.out.println("---------initJpushJm---isGetJp=" + isGetJp);
		if (!isGetJp) {
			System.out.println("---------initJpushJm");
			isGetJp = true;
			JpushConfig.getInstance().initJpush();
			EmojiManager.init(this);
			JMLinkAPI.getInstance().setDebugMode(APPGlobal.IsDebug);
			JMLinkAPI.getInstance().init(this);
			JMLinkAPI.getInstance().registerWithAnnotation();

			JMessageClient.setDebugMode(APPGlobal.IsDebug);
			JMessageClient.init(this, true);
			// Makes the messaging SDK deliver events to the onEvent methods below, so they fire
			// only after initJpushJm has run.
			JMessageClient.registerEventReceiver(this);
		}
	}

	/**
	 * Handles a tap on a message notification: if the private message screen is already on top, it
	 * gets a PrivateMessEvent to refresh; otherwise that screen is started for the sender.
	 */
	public void onEvent(NotificationClickEvent event) {
		ComponentName cn = null;
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
		// getRunningTasks(1) returns just the most recent task; its top activity decides the
		// branch.
		cn = runningTaskInfo.get(0).topActivity;
		if (event.getMessage().getContent() instanceof TextContent) {
			((TextContent) event.getMessage().getContent()).getText();
		}
		UserInfo userInfo = event.getMessage().getFromUser();
		Logger.i("NotificationClickEvent",event.getMessage().toJson());
		// Matches a substring of the class name, so any activity whose name contains
		// PrivateMessActivity counts.
		if (cn.getClassName().indexOf("PrivateMessActivity")!=-1){
			EventBus.getDefault().post(new PrivateMessEvent());
			return;
		}

		Intent intent = new Intent(this, PrivateMessActivity.class);
		// tCode is the sender's user name with its first two characters dropped.
		intent.putExtra("tCode", userInfo.getUserName().substring(2));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Starting an activity from the Application context requires FLAG_ACTIVITY_NEW_TASK.
		this.startActivity(intent);
	}

	/**
	 * Handles each incoming message: a message list screen on top gets a PrivateMessEvent to
	 * refresh; any other screen gets a RedPostEvent carrying true.
	 */
	public void onEvent(MessageEvent event) {
		Logger.i("MessageEvent",event.getMessage().toJson());
		ComponentName cn = null;
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
		cn = runningTaskInfo.get(0).topActivity;
		if (cn.getClassName().indexOf("PrivateMessActivity")!=-1||cn.getClassName().indexOf("MyAllMessActivity")!=-1)
			EventBus.getDefault().post(new PrivateMessEvent());
		else EventBus.getDefault().post(new RedPostEvent(true));
	}

	@Override
	public void onTerminate() {
		// Resumes push only if it is currently stopped.
		if(JPushInterface.isPushStopped(this)){
			JPushInterface.resumePush(this);
		}
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		if(JPushInterface.isPushStopped(this)){
			JPushInterface.resumePush(this);
		}
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		// Unlike onLowMemory, this calls JpushConfig for every trim level without checking the
		// push state first.
		JpushConfig.getInstance().resumeJPush();
		super.onTrimMemory(level);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		JpushConfig.getInstance().resumeJPush();
		super.onConfigurationChanged(newConfig);
	}
}
