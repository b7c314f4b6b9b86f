/*
 * Runs the first-launch guide: a pager with three full-screen images, and a start button that
 * appears only on the last page and opens MainActivity. onCreate shows the privacy consent dialog
 * before building the pager. Agreeing stores ReceivePush as true, initialises push, subscribes the
 * "express" tag, fetches an HMS token on Huawei devices and requests permissions. Refusing stores
 * false and kills the process.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.MainActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.GuidePageAdapter;
import com.jalrodex.gufengzhuang.app.KApplication;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.util.PlatformUtils;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.utilview.DialogConfirmCancel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GuideActivityS extends KBaseActivity implements ViewPager.OnPageChangeListener{

	private ViewPager vp;
	private List<View> viewList;
	private ImageButton  ib_start;
	private ImageView[] ivPointArray;
	private int[] imageIdArray;

	private ViewGroup vg;
	private ImageView iv_point;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting no title must happen before setContentView, and the action bar is hidden as
		// well.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar!=null){
			supportActionBar.hide();
		}
		setContentView(R.layout.activity_guide);
		dialogAskForPermission();
		ib_start = (ImageButton) findViewById(R.id.guide_ib_start);
		// Null-checked because findViewById returns null when the layout lacks this id.
		if (ib_start!=null) {
			ib_start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoMain();
				}
			});
		}
		initViewPager();
		initPoint();
	}

	private void initViewPager(){
		vp = (ViewPager) findViewById(R.id.guide_vp);

		//分页显示的图片资源
		imageIdArray = new int[]{R.mipmap.guide_1,R.mipmap.guide_2,
				R.mipmap.guide_3};

		viewList = new ArrayList<View>();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

		int len=imageIdArray.length;
		// One ImageView per image id, each filling the page, so the page count always equals
		// imageIdArray.length.
		for (int i = 0; i < len; i++) {
			ImageView imageView=new ImageView(this);
			imageView.setLayoutParams(mParams);
			imageView.setBackgroundResource(imageIdArray[i]);
			viewList.add(imageView);
		}

		//设置Adapter
		vp.setAdapter(new GuidePageAdapter(viewList));
		//设置监听
		vp.setOnPageChangeListener(this);
	}

	private void initPoint(){
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void doFinish() {
		finish();
	}

	@Override
	public void onPageSelected(int position) {

		// With three images only position 2 shows the start button; before any page is selected it
		// keeps its layout visibility.
		if (position==imageIdArray.length-1){
			ib_start.setVisibility(View.VISIBLE);
		}
		else{
			ib_start.setVisibility(View.GONE);
		}
	}

	private void gotoMain() {
		Intent i = new Intent(GuideActivityS.this, MainActivity.class);
		startActivity(i);
		// Finishing removes the guide from the back stack, so back from MainActivity does not
		// return here.
		finish();
	}

	private void dialogAskForPermission() {
		PreferenceUtil preferenceUtil = new PreferenceUtil(this);
		DialogConfirmCancel dialogConfirmCancel = new DialogConfirmCancel();
		String privacyText ="请您务必审慎阅读、充分理解\"隐私协议\"各项条款，包括但不限于：为了优化应用体检，我们需要\n" +
				"1.读取和写入缓存数据的权限；\n" +
				"2.为了您能够及时的收到讲师的消息，我们将使用您手机的推送服务和自启动服务；\n" +
				"3.为了保证账号的唯一性，需要获取您的设备识别码权限；\n" +
				"请在您的设置中对这些权限进行授权。\n" +
				"如果您不想收到推送，请您系统设置中找到应用通知管理，关闭示例应用的信息推送，也可以在我的中关闭\n" +
				"请您阅读";
		dialogConfirmCancel.showPotocol(this,"用户协议与隐私政策",privacyText,"<<隐私政策和用户协议>>",
				"了解详细信息。如您同意，请点击同意开始接受我们的服务。","http://www.app.example/privacy.html",
				new DialogConfirmCancel.DialogButtonListener() {
			@Override
			public void sure() {//同意
				// The choice is stored under "ReceivePush" before anything else happens.
				preferenceUtil.putBoolean("ReceivePush",true);
				// Push is initialised only after agreement; the tag and the HMS token need it.
				KApplication.getApplication().initJpushJm();
				Set<String> tags = new HashSet<>();
				tags.add("express");
				JpushConfig.getInstance().checkTag(tags);
				if (PlatformUtils.isHuaWei()){//华为推送
					getHmsToken();
				}
				askPermission();//请求权限
			}

			@Override
			public void cancel() {//拒绝
				preferenceUtil.putBoolean("ReceivePush",false);
				// Refusal ends the whole process rather than just this activity.
				Process.killProcess(Process.myPid());
				System.exit(0);
			}
		});
		// The button labels are set after showPotocol returns, on the same dialog object.
		dialogConfirmCancel.setBtnSureCancelTxt("同意","拒绝");
	}
}
