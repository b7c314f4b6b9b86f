package com.jalrodex.gufengzhuang;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.gufengzhuang.act.LoginActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.app.KApplication;
import com.jalrodex.gufengzhuang.event.UserLoginedEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.presenter.ApiAction;
import com.jalrodex.gufengzhuang.util.Logger;
import com.jalrodex.gufengzhuang.util.PlatformUtils;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.DialogConfirmCancel;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 
 * Activity基类
 * 
 */
public abstract class KBaseActivity extends AppCompatActivity {
	public String mPageName;//页面名称
	
	public static final int PerPageCount = 10;
	
	public ApiAction appAction;
	/**
	 * Static and reassigned by every onCreate. isNetworkAvailable works only after some activity
	 * has been created.
	 */
	public static KApplication application;
	
	public static float WIDTH;
	public static float HEIGHT;
	public static float Density;
	
	/**
	 * Set only in onDestroy. The dialog helpers check it so they do nothing afterwards.
	 */
	public boolean isDestoryed = false;
	
	/**
	 * 声明字体
	 */
	public static Typeface typefaceStrBold,typefaceStrLight,typefaceStrMedium,typefaceNumMedium,typefaceNumBold;
	
	public Dialog dialog;
	
	private Toast mToast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (KApplication) this.getApplication();
		appAction = application.getAppAction();
		
		mPageName = getClass().getName();
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Density = displayMetrics.density;
		// Pixel counts are multiplied by density, e.g. 1080 px at density 3.0 gives WIDTH 3240.
		WIDTH = displayMetrics.widthPixels*Density;
		HEIGHT = displayMetrics.heightPixels*Density;
		
		// These fonts are static and reloaded on every activity creation, so all activities share
		// the last loaded instances.
		typefaceStrBold = ResourcesCompat.getFont(this, R.font.alibaba_puhuiti_bold);
		typefaceStrLight = ResourcesCompat.getFont(this, R.font.alibaba_puhuiti_light);
		typefaceStrMedium = ResourcesCompat.getFont(this, R.font.alibaba_puhuiti_medium);
		typefaceNumMedium = ResourcesCompat.getFont(this, R.font.dingpro_medium);
		typefaceNumBold = ResourcesCompat.getFont(this, R.font.dingpro_bold);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	/**
	 * An existing dialog is reused, so tips take effect only when none is open. Blank tips fall
	 * back to the default text. Calls after onDestroy are ignored.
	 */
	public void showProgressDialog(String tips){
		if (isDestoryed) {
			return;
		}
		if (dialog == null) {
			try {
				if (StringUtils.isBlank(tips)) {
					dialog = createLoadingDialog(this, "内容加载中，请稍后……");
				}else{
					dialog = createLoadingDialog(this, tips);
				}
			} catch (Exception e) {
			}
		}
		dialog.show();
	}
	
	/**
	 * The field is cleared so the next showProgressDialog builds a fresh dialog with its own text.
	 */
	public void dismissProgressDialog(){
		if (isDestoryed) {
			return;
		}
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = null;
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A press is swallowed while lastClickTime, a public field, is within the last 1000 ms. A
		// swallowed press moves that window forward.
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
			lastClickTime = curClickTime;
			return true;
		}
		// Back goes to doFinish instead of the default finish, so each subclass decides how to
		// leave.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			doFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestoryed = true;
	}

	public abstract void doFinish();

	/**
	 * One Toast is reused, so rapid messages replace each other instead of queueing. It is posted
	 * to the UI thread so any thread may call it. Blank text is ignored.
	 */
	public void showToast(final String text) {
		if(StringUtils.isBlank(text)) return;
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mToast == null) {
					mToast = Toast.makeText(KBaseActivity.this, text, Toast.LENGTH_SHORT);
				} else {
					mToast.setText(text);
					mToast.setDuration(Toast.LENGTH_SHORT);
				}
				mToast.show();
			}
		});
	}

	public void showToast(final int resId) {
		// -1 means no message.
		if(resId == -1) return;
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mToast == null) {
					mToast = Toast.makeText(KBaseActivity.this, resId, Toast.LENGTH_SHORT);
				} else {
					mToast.setText(resId);
					mToast.setDuration(Toast.LENGTH_SHORT);
				}
				mToast.show();
			}
		});
	}
	
	public void cancelToast(){ 
		if (mToast != null) {
			mToast.cancel();
		}
	}
	
	@Override
	public void onBackPressed() {
		cancelToast();
		super.onBackPressed();
	}
	
	/**
	 * Must match the case in onRequestPermissionsResult.
	 */
	protected final static int REQUESTCODE = 100; // 自定义权限请求码
	private static final String[] permissions = new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE};
	public static final int MIN_CLICK_DELAY_TIME = 1000;//防重复点击
	public long lastClickTime = 0;

	/**
	 * 得到自定义的 Dialog
	 * 
	 * @param context
	 * @param msg
	 * @return
	 */
	private static Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, R.style.dialog_loading);// 创建自定义样式dialog

		// Built with its animation already running and cancelable by the Back key.
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return loadingDialog;

	}

	/**
	 * Returns true if any network reports CONNECTED.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) application
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * With a null view the keyboard is toggled and isShow is ignored.
	 */
	public void hideOrShowKeyboard(boolean isShow, View inputView){
		InputMethodManager imm  = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	     if(inputView == null){
	    	 imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		     return;
	     }
	     if (isShow) {
	    	 imm.showSoftInput(inputView, InputMethodManager.SHOW_FORCED); 
		} else {
			imm.hideSoftInputFromWindow(inputView.getWindowToken(),0);
		}
	}
	
	public boolean isLogined(){
		if (APPGlobal.UserDataBean == null) {
			return false;
		}
		// Logged in requires a non-blank u_code.
		if (StringUtils.isBlank(APPGlobal.UserDataBean.getU_code())) {
			return false;
		}
		return true;
	}
	
	/**
	 * Login opens only after the agreement was accepted (ReceivePush true). Otherwise the
	 * agreement dialog is shown and login is not started.
	 */
	public void openLoginActivity() {
		PreferenceUtil preferenceUtil = new PreferenceUtil(this);
		boolean receive = preferenceUtil.getBoolean("ReceivePush", false);
		if (receive) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else {
			dialogAskForPermission(preferenceUtil);
		}
	}
	
	public void log(String tag , String message) {
		Logger.i(tag, message);
	}

	/**
	 * PraisedIds is a comma-terminated list keyed by targetId. An id already in it makes this call
	 * do nothing, whatever attitude is; only a whole id matches.
	 */
	public void attitudeAdd(String kind, final String targetId, String attitude, final TextView textView, final ImageView imgv) {

		PreferenceUtil preferenceUtil = new PreferenceUtil(this);
		String ids = preferenceUtil.getString("PraisedIds","");
		if (!(","+ids).contains(","+targetId+",")) {
			appAction.attitudeAdd(this, kind, targetId, attitude, new ActionCallbackListener<String>() {

				@Override
				public void onSuccess(String data, String message) {
					// The TextView must hold a plain integer count, e.g. "12" becomes "13".
					String num = textView.getText().toString();
					Integer sum = Integer.parseInt(num);
					sum++;
					textView.setText(sum+"");
					imgv.setBackgroundResource(R.drawable.icon_praise_sel);
				}

				@Override
				public void onFailure(boolean bRetry, String message) {
					KBaseActivity.this.showToast(message);
				}
			});
			// Recorded before the request finishes, so a failed request still blocks later calls
			// for this type.
			preferenceUtil.putString("PraisedIds", ids+targetId+",");
		}
	}

	/**
	 * Agreeing enables push, adds the "express" tag, fetches a token on Huawei devices and then
	 * asks for storage permission. Refusing shows the warning dialog, which gives a second chance.
	 */
	private void dialogAskForPermission(final PreferenceUtil preferenceUtil) {
		DialogConfirmCancel dialogConfirmCancel = new DialogConfirmCancel();
		String pStr = "请您务必审慎阅读、充分理解\"隐私协议\"各项条款，包括但不限于：为了优化应用体检，我们需要\n1.读取和写入缓存数据的权限；\n2.为了您能够及时的收到讲师的消息，我们将使用您手机的推送服务和自启动服务；\n3.为了保证账号的唯一性，需要获取您的设备识别码权限；\n请在您的设置中对这些权限进行授权。\n如果您不想收到推送，请您系统设置中找到应用通知管理，关闭股丰庄的信息推送，也可以在我的中关闭\n请您阅读";
		String clickStr = "<<隐私政策和用户协议>>";
		String endStr = "了解详细信息。如您同意，请点击同意开始接受我们的服务。";
		dialogConfirmCancel.showPotocol(this,"用户协议与隐私政策",pStr,clickStr,endStr,"http://www.privacy-site.example/privacy.html",new DialogConfirmCancel.DialogButtonListener() {
			@Override
			public void sure() {
				preferenceUtil.putBoolean("ReceivePush", true);
				KApplication.getApplication().initJpushJm();
				Set<String> tagSet = new HashSet<String>();//设置tag
				tagSet.add("express");
				JpushConfig.getInstance().checkTag(tagSet);
				if(PlatformUtils.isHuaWei()){
					getHmsToken();
				}
				askPermission();
			}

			@Override
			public void cancel() {
				showWaringDialog();
				preferenceUtil.putBoolean("ReceivePush", false);
			}
		});
		dialogConfirmCancel.setBtnSureCancelTxt("同意","拒绝");
	}

	protected void askPermission() {
		// Below API 23 permissions are granted at install, so the path is created directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED
					&& checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED) {
				//授权
				APPGlobal.initFilePath();//创建路径
			} else {
				//弹出提示框，让用户添加权限
				requestPermissions(permissions, REQUESTCODE);
			}
		} else {
			APPGlobal.initFilePath();//创建路径
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		switch (requestCode) {
			case REQUESTCODE:
				// Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in the request
				// order. A denial shows the warning dialog again.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//授权成功
					APPGlobal.initFilePath();//创建路径
				} else {
					//让用户赋予权限
					showWaringDialog();
				}
		}
	}

	/**
	 * Its sure button repeats the agreement dialog's consent steps. Cancel only records the
	 * refusal.
	 */
	private void showWaringDialog() {
		final PreferenceUtil preferenceUtil = new PreferenceUtil(this);
		DialogConfirmCancel dialogConfirmCancel = new DialogConfirmCancel();
		dialogConfirmCancel.show(this, "警告！", "拒绝获取权限，您将无法更改头像，也不能及时收到老师发布的信息",
				new DialogConfirmCancel.DialogButtonListener() {
			@Override
			public void sure() {
				preferenceUtil.putBoolean("ReceivePush", true);
				KApplication.getApplication().initJpushJm();
				Set<String> tagSet = new HashSet<String>();//设置tag
				tagSet.add("express");
				JpushConfig.getInstance().checkTag(tagSet);
				if(PlatformUtils.isHuaWei()){
					getHmsToken();
				}
				askPermission();
			}

			@Override
			public void cancel() {
				preferenceUtil.putBoolean("ReceivePush", false);
			}
		});
		dialogConfirmCancel.setBtnSureCancelTxt("允许","拒绝");
	}

	/**
	 * 获取token
	 */
	protected void getHmsToken() {
		// Runs off the UI thread. Failures are only logged.
		new Thread() {
			@Override
			public void run() {
				try {
					//APPID是华为在开发者联盟创建项目时为项目创建的一个唯一标识。
					//Token scope为固定值HCM
					String appId = AGConnectServicesConfig.fromContext(KBaseActivity.this).getString("client/app_id");
					String token = HmsInstanceId.getInstance(KBaseActivity.this).getToken(appId, "HCM");
					Logger.i("KBaseActivity HmsPushLog","hms get token, empty: " + StringUtils.isEmpty(token));
					if(!StringUtils.isEmpty(token)) {
						sendRegTokenToServer(token);
					}
				} catch (ApiException e) {
					Logger.e("KBaseActivity HmsPushLog","get token failed, " + e);
				}
			}
		}.start();
	}

	/**
	 * Only stores the token on the in-memory user, and the next requestUserSet sends it.
	 * APPGlobal.UserDataBean must be non-null.
	 */
	protected void sendRegTokenToServer(String token) {
		Logger.i("MainActivity HmsPushLog","sending token to server.");
		APPGlobal.UserDataBean.setPush_type("huawei");
		APPGlobal.UserDataBean.setPush_id(token);
	}

	/**
	 * Sends every profile field of APPGlobal.UserDataBean, including the push type and id. On
	 * success, a result other than "succ" is toasted, but doFinish runs either way.
	 */
	public void requestUserSet() {
		showProgressDialog("信息修改中……");

		appAction.userSet(this,APPGlobal.getUCode(),
				APPGlobal.UserDataBean.getAvatar(),
				APPGlobal.UserDataBean.getNickname(),
				APPGlobal.UserDataBean.getBrief(),
				APPGlobal.UserDataBean.getSex(),
				APPGlobal.UserDataBean.getFund(),
				APPGlobal.UserDataBean.getInvt_time(),
				APPGlobal.UserDataBean.getInvt_style(),
				APPGlobal.UserDataBean.getRisk_rating(),
				APPGlobal.UserDataBean.getPush_type(),
				APPGlobal.UserDataBean.getPush_id(), new ActionCallbackListener<String>() {
			@Override
			public void onSuccess(String code, String result) {
				EventBus.getDefault().post(new UserLoginedEvent(UserLoginedEvent.Status_Login));
				dismissProgressDialog();
				if (StringUtils.isBlank(result) || !result.equals("succ")) {
					showToast(result);
				}
				doFinish();
			}
			@Override
			public void onFailure(boolean bRetry, String message) {
				dismissProgressDialog();
				showToast(message);
			}
		});
	}
}
