/*
 * Lets the user edit their profile (nickname, brief, avatar, sex, year of entering the market and
 * fund range) and pushes the result into the shared APPGlobal.UserDataBean. The avatar takes a
 * chain of activity results: the camera or the gallery leads to a 1:1 crop, the crop writes to a
 * file, and that file is read as Base64 into headData and previewed as a circle. imgFileName is
 * set before the camera or gallery step and reused as the crop output name, so those calls must
 * happen in that order. The three list selectors share one ListView; selKind records which array
 * it shows, and a pick is written to the bean at once. Nickname, brief and avatar reach the bean
 * only when onClickCommit passes validation, which then calls requestUserSet.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.util.ImageUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.DialogConfirmCancel;
import com.bumptech.glide.Glide;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ChangeNameInfoHead extends KBaseActivity {
    /**
     * These views are assigned by ChangeNameInfoHead_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are null before that call.
     */
    ImageView imgVHead;
    EditText editNickName;
    EditText editInfo;
    RelativeLayout layoutSelImage;
    ScrollView scrollVUserInfo;
    TextView editSex;
    TextView editStockYear;
    TextView editStockMoney;
    TextView editStockStyle;
    TextView editRiskTest;
    LinearLayout layoutSelList;
    TextView txtvSelListInfo;
    ListView listVSelKind;

    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int NONE = 0;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: camera
     * capture, gallery pick and crop result.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    /**
     * File URI the crop writes its output to. It is set in startPhotoZoom and read back in
     * onActivityResult and requestUploadImg.
     */
    private Uri uritempFile;
    /**
     * The avatar address passed in, or the Base64 avatar once requestUploadImg has run.
     */
    private String headData;
    /**
     * Name such as 1234567890123.jpg, built from the current millisecond time. For a camera shot
     * the crop output uses the same name, so the cropped image overwrites the captured file.
     */
    private String imgFileName;

    /**
     * Values for selKind, telling the item listener which array the shared list is showing.
     */
    private static final int SelKind_Sex = 1;
    private static final int SelKind_StockYear = 2;
    private static final int SelKind_StockMoney = 3;
    private static final int SelKind_StockStyle = 4;

    /**
     * Array order is list order: the item listener indexes these arrays directly with the clicked
     * position.
     */
    private static final String[] SexStrs = new String[]{"女", "男"};
    private static final String[] StockYearStrs = new String[]{"1989年入市", "1990年入市", "1991年入市", "1992年入市", "1993年入市", "1994年入市", "1995年入市", "1996年入市", "1997年入市", "1998年入市", "1999年入市", "2000年入市", "2001年入市", "2002年入市", "2003年入市", "2004年入市", "2005年入市", "2006年入市", "2007年入市", "2008年入市", "2009年入市", "2010年入市", "2011年入市", "2012年入市", "2013年入市", "2014年入市", "2015年入市", "2016年入市", "2017年入市", "2018年入市", "2019年入市", "2020年入市", "2021年入市"};
    private static final String[] StockMoney = new String[]{"20万以下", "20万～50万", "50万～100万", "100万～500万", "500万以上"};

    /**
     * Starts at -1, which matches no case in the item listener, until a selector button sets it.
     */
    private int selKind = -1;
    private ArrayAdapter<String> arrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the views exist, and bind must come
        // before initData, which uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_nameinfohead);

        // Without the file, an agreement dialog is shown: agreeing calls askPermission and
        // refusing closes the screen. The rest of onCreate runs either way, while the dialog is
        // still up.
        if (APPGlobal.isExistFile()) {
            APPGlobal.initFilePath();
        }else {
            final DialogConfirmCancel dialogConfirmCancel = new DialogConfirmCancel();
            dialogConfirmCancel.showPotocol(this, "用户协议与隐私政策", "请您务必审慎阅读、充分理解\"隐私协议\"各项条款，包括但不限于：为了优化应用体检，我们需要\n 修改头像需要读取和写入文件的权限；\n请您阅读", "<<隐私政策和用户协议>>", "了解详细信息。如您同意，请点击同意开始接受我们的服务。", "http://www.app-site.example/privacy.html",  new DialogConfirmCancel.DialogButtonListener() {
                @Override
                public void sure() {
                    askPermission();
                }

                @Override
                public void cancel() {
                    doFinish();
                }
            });
            dialogConfirmCancel.setBtnSureCancelTxt("同意", "拒绝");
        }

        ButterKnife.bind(this);
        initData();
        initPhotoError();
    }

    /**
     * Fills the form from the intent extras and from UserDataBean. With no extras it only shows a
     * toast, but it still wires the list listener and fills the selector fields from the bean.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            showToast("未传入相关参数");
        } else {
            headData = bundle.getString("headData");
            String strNickName = bundle.getString("nickName");
            String strInfo = bundle.getString("info");

            if(!StringUtils.isBlank(strNickName)) {
                editNickName.setText(strNickName);
            }

            if(!StringUtils.isBlank(strInfo)) {
                editInfo.setText(strInfo);
            }

            // headData holds the avatar address as passed in; Glide loads it cropped to a circle.
            if(!StringUtils.isBlank(headData)) {
                Glide.with(this).load(headData)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(imgVHead);
            }
        }

        // Position indexes the array that matches selKind. Each selector sets selKind and the
        // adapter together, so the two stay in step.
        listVSelKind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                layoutSelList.setVisibility(View.GONE);
                switch (selKind) {
                    case SelKind_Sex:
                        editSex.setText(SexStrs[position]);
                        APPGlobal.UserDataBean.setSex(SexStrs[position]);
                        break;
                    case SelKind_StockYear:
                        editStockYear.setText(StockYearStrs[position]);
                        APPGlobal.UserDataBean.setInvt_time(StockYearStrs[position]);
                        break;
                    case SelKind_StockMoney:
                        editStockMoney.setText(StockMoney[position]);
                        APPGlobal.UserDataBean.setFund(StockMoney[position]);
                        break;
                }
            }
        });

        // A blank rating shows the not-set and not-assessed labels. Otherwise the rating is split
        // on "|" and the element at index 1 is shown, so a non-blank rating must contain at least
        // one "|".
        if (StringUtils.isBlank(APPGlobal.UserDataBean.getRisk_rating())) {
            editStockStyle.setText("未设置");
            editRiskTest.setText("未评估");
        }else {
            editStockStyle.setText(StringUtils.splite(APPGlobal.UserDataBean.getRisk_rating(), "|")[1]);
            editRiskTest.setText("已评估");
        }
        // The selector fields show the bean's current values, which the list picks also update.
        editSex.setText(APPGlobal.UserDataBean.getSex());
        editStockYear.setText(APPGlobal.UserDataBean.getInvt_time());
        editStockMoney.setText(APPGlobal.UserDataBean.getFund());
    }

    public void onClickIsStockStyle(View view){
    }

    public void onClickRiskTest(View view){
    }

    /**
     * Opens the photo source panel; onClickCancel and requestUploadImg hide it again.
     */
    public void onClickChangeHead(View view) {
        layoutSelImage.setVisibility(View.VISIBLE);
    }

    /**
     * Both fields must be non-blank, or a toast is shown and nothing is saved. The avatar saved is
     * headData: the address passed in, or the new Base64 image if one was cropped since.
     */
    public void onClickCommit(View view) {
        String nickName = editNickName.getText().toString();
        if (StringUtils.isBlank(nickName)) {
            showToast("请输入新的昵称");
            return;
        }

        String info = editInfo.getText().toString();
        if (StringUtils.isBlank(info)) {
            showToast("请输入新的简介信息");
            return;
        }

        APPGlobal.UserDataBean.setNickname(nickName);
        APPGlobal.UserDataBean.setBrief(info);
        APPGlobal.UserDataBean.setAvatar(headData);

        requestUserSet();
    }

    public void onClickFromPhotos(View view) {
        doPickPhotoFromGallery();
    }

    public void onClickTakePhoto(View view) {
        doTakePhoto();
    }

    public void onClickCancel(View view) {
        layoutSelImage.setVisibility(View.GONE);
    }

    public void onClickBack(View view) {
        doFinish();
    }

    /**
     * Each selector sets selKind before swapping in the adapter for the matching array, so a click
     * always indexes the right array.
     */
    public void onClickSelSex(View view) {
        selKind = SelKind_Sex;
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, SexStrs);
        listVSelKind.setAdapter(arrayAdapter);
        layoutSelList.setVisibility(View.VISIBLE);
    }

    public void onClickStockYear(View view) {
        selKind = SelKind_StockYear;
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, StockYearStrs);
        listVSelKind.setAdapter(arrayAdapter);
        layoutSelList.setVisibility(View.VISIBLE);
    }

    public void onClickMoney(View view) {
        selKind = SelKind_StockMoney;
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, StockMoney);
        listVSelKind.setAdapter(arrayAdapter);
        layoutSelList.setVisibility(View.VISIBLE);
    }

    @Override
    public void doFinish() {
        finish();
    }

    protected void doTakePhoto() {
        // The file is created ahead of time so the camera has a target path. If it already exists
        // it is deleted and created again, and a failure is only printed, so the camera is still
        // launched.
        imgFileName = System.currentTimeMillis() + ".jpg";
        File file = new File(APPGlobal.ALBUM_PATH_IMG + imgFileName);

        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri imageUri = null;
        // Up to Android M a plain file URI is passed. Newer versions need a content URI from
        // FileProvider, whose authority is the package name plus ".fileprovider" and must match
        // the provider in the manifest.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
            imageUri = Uri.fromFile(file);
        } else {
            //兼容android7.0 使用共享文件的形式
            imageUri  = FileProvider.getUriForFile(this,this.getPackageName()+".fileprovider",file);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //Android7.0调用相机时路径需要
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, PHOTOHRAPH);
    }

    public void doPickPhotoFromGallery() {
        // Only the name is fixed here; startPhotoZoom later uses it as the crop output file.
        imgFileName = System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, PHOTOZOOM);
    }

    // 裁剪
    public void startPhotoZoom(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");

        // 裁剪区比例 1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("circleCrop", false);
        // 不直接返回图片数据，结果写入 uritempFile
        intent.putExtra("return-data", false);

        intent.putExtra("noFaceDetection", true);

        // Three slashes plus the absolute path give a file URI. The same value is read back when
        // the crop result arrives.
        uritempFile = Uri.parse("file:///" + APPGlobal.ALBUM_PATH_IMG
                + imgFileName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTORESOULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTOHRAPH:// 拍照
                // On success the crop is started on the file doTakePhoto created; a cancelled shot
                // ends the chain.
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(new File(
                            APPGlobal.ALBUM_PATH_IMG + imgFileName)));
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                break;
            case PHOTOZOOM:// 缩放图片
                // A null intent, as when the gallery is left without a pick, ends the chain;
                // otherwise the picked content URI is cropped.
                if (data == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                startPhotoZoom(data.getData());
                break;
            case PHOTORESOULT:// 截取图片
                // With return-data false the cropped image is in uritempFile and the intent may be
                // null, so only a crop that was not done counts as failed.
                if (resultCode != RESULT_OK) {
                    showToast("图片为空，请重试！");
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                //图片处理
                Uri urifile = uritempFile;
                // A null uritempFile means no crop output path was set during this run, so there
                // is no file to read.
                if (urifile == null) {
                    showToast("请到设置->应用管理中找到股丰庄，在权限管理中，将读取手机存储权限设置为允许");
                    return;
                }

                String strPath = null;
                try {
                    // Any exception is swallowed and leaves strPath null, which shows the storage
                    // permission hint instead of updating the avatar.
                    strPath = ImageUtil.getFileByUri(this, urifile);
                } catch (Exception e) {
                }

                if (strPath == null) {
                    showToast("请到设置->应用管理中找到股丰庄，在权限管理中，将读取手机存储权限设置为允许");
                }else {
                    requestUploadImg(strPath);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化拍照异常处理
     */
    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Does not send anything: it encodes the cropped file as Base64 into headData, which
     * onClickCommit later saves as the avatar. It then previews the crop file and closes the photo
     * panel.
     */
    private void requestUploadImg(String path) {
        headData = ImageUtil.getFileBase64(path);
        if(uritempFile != null) {
            Glide.with(this).load(uritempFile)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(imgVHead);
        }

        // The view argument is not read, so null is enough to hide the panel.
        onClickCancel(null);
    }
}
