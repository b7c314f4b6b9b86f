/*
 * Collects a signer's real name, mobile number, ID number and Wx number, shows three agreement
 * images, and submits a drawn signature to sign the contract named by the cd_id intent extra.
 * onClickWriteAgreement checks the four fields and reveals the signing panel. onClickConfirmSign
 * saves the SignatureView to a generated file, checks the fields again, Base64-encodes the file
 * and sends everything through appAction.contractConfirm. On success the push alias is set from
 * cd_id and the screen finishes; on failure the server message is shown and the screen stays open.
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.util.ImageUtil;
import com.jalrodex.gufengzhuang.util.MD5Tool;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.SignatureView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WriteAgreementActivity extends KBaseActivity {

	EditText editTrueName;
	EditText editMobile;
	EditText editIDCode;
	EditText editWxNo;
	ImageView imgVAgree0;
	ImageView imgVAgree1;
	ImageView imgVAgree2;
	RelativeLayout layoutSign;
	SignatureView viewSign;

	/**
	 * The three agreement image addresses; their order here is the order passed to the gallery, so
	 * indexes 0, 1 and 2 match imgVAgree0, imgVAgree1 and imgVAgree2.
	 */
	private static final String AgreementBuyImgUrl = "http://www.agreements.example/agreement/gmxy.jpg";
	private static final String AgreementNoticeImgUrl = "http://www.agreements.example/agreement/sdxpg.jpg";
	private static final String AgreementConfirmImgUrl = "http://www.agreements.example/agreement/fwxy.jpg";

	/**
	 * Contract id from the launching intent, null if the extra was absent; it is sent as-is to
	 * contractConfirm and used in the push alias.
	 */
	private String cd_id;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APPGlobal.initFilePath();
		setContentView(R.layout.act_writeagreement);
		cd_id = getIntent().getStringExtra("cd_id");

		// Binding must follow setContentView because the binder searches the window's decor view,
		// and must precede initViewData, which reads the bound image views.
		ButterKnife.bind(this);
		initViewData();
	}

	private void initViewData() {
		Glide.with(this).load(AgreementBuyImgUrl).into(imgVAgree0);
		Glide.with(this).load(AgreementNoticeImgUrl).into(imgVAgree1);
		Glide.with(this).load(AgreementConfirmImgUrl).into(imgVAgree2);
	}

	@Override public void doFinish() {

	}

	public void onClickBack(View v) {
		doFinish();
	}

	public void onClickAddWxServiceNo(View v) {
		showToast("添加微信服务号");
	}

	public void onClickLookLargeImg0(View v) {
		// Opens the gallery on all three agreement images starting at index 0; the next two
		// handlers differ only in the start index.
		startActivity(PhotoGalleryActivity.newIntent(new String[]{AgreementBuyImgUrl,AgreementNoticeImgUrl,AgreementConfirmImgUrl}, 0, this));
	}

	public void onClickLookLargeImg1(View v) {
		startActivity(PhotoGalleryActivity.newIntent(new String[]{AgreementBuyImgUrl,AgreementNoticeImgUrl,AgreementConfirmImgUrl}, 1, this));
	}

	public void onClickLookLargeImg2(View v) {
		startActivity(PhotoGalleryActivity.newIntent(new String[]{AgreementBuyImgUrl,AgreementNoticeImgUrl,AgreementConfirmImgUrl}, 2, this));
	}

	/**
	 * The signing panel is shown only once every field is non-blank; the first blank field,
	 * checked in on-screen order, gets a prompt and ends the checks.
	 */
	public void onClickWriteAgreement(View v) {
		if(StringUtils.isBlank(editTrueName.getText().toString())) {
			showToast("请输入真实姓名");
			return;
		}
		if(StringUtils.isBlank(editMobile.getText().toString())) {
			showToast("请输入手机号");
			return;
		}
		if(StringUtils.isBlank(editIDCode.getText().toString())) {
			showToast("请输入身份证号码");
			return;
		}
		if(StringUtils.isBlank(editWxNo.getText().toString())) {
			showToast("请输入微信号");
			return;
		}
		layoutSign.setVisibility(View.VISIBLE);
	}

	public void onClickCloseSign(View v) {
		// INVISIBLE hides the panel but keeps its layout space; drawn strokes stay until
		// onClickClearSign.
		layoutSign.setVisibility(View.INVISIBLE);
	}

	public void onClickConfirmSign(View v) {
		save(APPGlobal.ALBUM_PATH_Data_Sign);
	}

	public void onClickClearSign(View v) {
		viewSign.clear();
	}

	/**
	 * The fields are checked again here because they can be edited or cleared while the panel is
	 * open. A false result from viewSign.save is treated as no signature and only prompts, without
	 * checking fields or calling the server.
	 */
	private void save(String albumPath) {
		String path = getFilePath(albumPath);
		boolean hasSignature = viewSign.save(path);
		if (hasSignature) {
			String sTrueName = editTrueName.getText().toString();
			if(StringUtils.isBlank(sTrueName)) {
				showToast("请输入真实姓名");
				return;
			}
			String sMobile = editMobile.getText().toString();
			if(StringUtils.isBlank(sMobile)) {
				showToast("请输入手机号");
				return;
			}
			String sIDCode = editIDCode.getText().toString();
			if(StringUtils.isBlank(sIDCode)) {
				showToast("请输入身份证号码");
				return;
			}
			String sWxNo = editWxNo.getText().toString();
			if(StringUtils.isBlank(sWxNo)) {
				showToast("请输入微信号");
				return;
			}
			showProgressDialog("协议签署中……");
			// The saved signature file is sent as a Base64 string together with the four field
			// values.
			String fileStr = ImageUtil.getFileBase64(path);
			appAction.contractConfirm(this, cd_id, sTrueName, sMobile, sIDCode, sWxNo, fileStr, new ActionCallbackListener<String>() {

				@Override public void onSuccess(String data, String message) {
					// 成功之后，设置别名
					JpushConfig.getInstance().setAlias("lc_" + cd_id);
					dismissProgressDialog();
					showToast("协议签署成功");
					// The activity is closed with finish() directly, not through doFinish.
					finish();
				}

				@Override public void onFailure(boolean bRetry, String message) {
					showToast(message);
					dismissProgressDialog();
				}
			});
		} else {
			showToast("请您在用户签名区签字！");
		}
	}

	/**
	 * The current time, formatted with the default locale's date-time format, plus ".png" is run
	 * through MD5Tool.getMD5 and appended directly to albumPath, so albumPath must carry its own
	 * trailing separator. Two saves that format to the same time text get the same path.
	 */
	private String getFilePath(String albumPath) {
		// 格式化时间，作为文件名称字符串
		SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getDateTimeInstance();
		String fileName = formatter.format(new Date()) + ".png";
		return new File(albumPath + MD5Tool.getMD5(fileName)).getAbsolutePath();
	}
}
