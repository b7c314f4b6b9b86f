/*
 * Holds app-wide constants and mutable static state: preference keys, page size, the logged-in
 * user, storage folder paths and the push channel. initFilePath builds a gufengzhuang folder with
 * img, data and sign subfolders on external storage, and stores their paths in the ALBUM_PATH
 * fields, which stay null until it runs. getToken and getUCode read UserDataBean and return an
 * empty string when no user is set. getChannel looks up the manifest channel lazily and caches it.
 */
package com.jalrodex.gufengzhuang.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jalrodex.gufengzhuang.model.UserDataModel;

import java.io.File;

/**
 * 全局变量
 */
public final class APPGlobal {
	public static final String PreferenceKey_UserBean = "LocalUserBean";

	public static final String PreferenceKey_ReceivePush = "ReceivePush";
	public static final int PerPageNum = 10;
	public static final int MaxWaitTime = 60;
	public static final String PreferenceKey_PraiseIds = "PraisedIds";
	public static final String JIM_Password = "gfzjg";
	public static final String HOLDER="UFFFC";

	public static  String ALBUM_PATH_IMG;
	public static  String ALBUM_PATH_Data;
	public static  String ALBUM_PATH_Data_Sign;
	/**
	 * Shared across the whole process; null means no user is loaded, which getToken and getUCode
	 * turn into "".
	 */
	public static UserDataModel UserDataBean;

	public static final String VERSION = "1.2.1";

	public static final boolean IsDebug=false;
	/**
	 * 初始化文件路径
	 */
	public static void initFilePath() {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/gufengzhuang/";
		File file = new File(path);
		// mkdirs also creates missing parent folders; its boolean result is ignored, so a failed
		// create goes unreported.
		if (!file.exists())
			file.mkdirs();

		ALBUM_PATH_IMG = path + "img/";
		file = new File(ALBUM_PATH_IMG);
		if (!file.exists())
			file.mkdirs();

		ALBUM_PATH_Data = path + "data/";
		file = new File(ALBUM_PATH_Data);
		if (!file.exists())
			file.mkdirs();

		ALBUM_PATH_Data_Sign = path + "sign/";
		file = new File(ALBUM_PATH_Data_Sign);
		if (!file.exists())
			file.mkdirs();

	}
	/**檢測sd卡文件是否存在*/

	public static boolean isExistFile() {
		// Checks only the root folder, not the img, data or sign subfolders.
		String path = Environment.getExternalStorageDirectory().getPath()+"/gufengzhuang/";
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	private static String Channel;

	//渠道设置，读取清单中的 JPUSH_CHANNEL
	public static String getChannel() {
		// Only a non-null result is cached, so when the metadata or key is missing, each call
		// repeats the lookup and returns the default.
		if(Channel==null){
			Context context =KApplication.getContext();
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo appInfo = null;
			try {
				appInfo = packageManager.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if(appInfo!=null&&appInfo.metaData!=null){
				Channel=appInfo.metaData.getString("JPUSH_CHANNEL");
			}

		}

		// Fallback used when the manifest declares no channel.
		return  Channel==null?"gufengzhuang":Channel;
	}

	public static  String getToken(){
		return  UserDataBean==null? "":UserDataBean.getU_token() ;
	}
	public static  String getUCode(){
		return  UserDataBean==null? "":UserDataBean.getU_code() ;
	}
	/**
	 * 判断SD卡是否存在
	 * @return
	 */
	public static boolean hasSDCard() {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	/**
	 * 程序存储数据的根路径
	 * @return 存在SDcard返回 SDcard/gufengzhuang/
	 * 不存在SDcard返回 data/data/gufengzhuang/
	 */
	public static String getRootFilePath(){
		// Checks only the mount state; unlike initFilePath, it creates no folder.
		if(hasSDCard()){
			return Environment.getExternalStorageDirectory().getAbsolutePath()+"/gufengzhuang/";
		}else{
			return Environment.getDataDirectory().getAbsolutePath()+"/data/gufengzhuang/";
		}
	}

	/**邀请码*/
	public static String inviteCode = "";



}
