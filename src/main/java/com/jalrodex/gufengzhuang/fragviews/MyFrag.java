/*
 * Builds the "my" tab: it binds the rows of frag_my to one click handler, shows text that depends
 * on whether the user is logged in, and, when logged in, loads the user's profile and coin balance
 * from the server. initView binds every view and then calls refresh, which either sends the two
 * requests or resets the header to its logged-out look. A click either opens a screen, sending
 * account features through login first, or runs a local action such as the push toggle, logout or
 * a copy-to-clipboard dialog. State is shared through the static parentAct, the global
 * APPGlobal.UserDataBean and the "ReceivePush" and "LocalUserBean" preferences.
 */
package com.jalrodex.gufengzhuang.fragviews;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.AboutActivity;
import com.jalrodex.gufengzhuang.act.ChangeNameInfoHead;
import com.jalrodex.gufengzhuang.act.HelpFeedbackActivity;
import com.jalrodex.gufengzhuang.act.MyCareActivity;
import com.jalrodex.gufengzhuang.act.MyQuestionActivity;
import com.jalrodex.gufengzhuang.act.MySaveActivity;
import com.jalrodex.gufengzhuang.act.MyTouTingActivity;
import com.jalrodex.gufengzhuang.act.MyVipDetailActivity;
import com.jalrodex.gufengzhuang.act.MyWebviewActivity;
import com.jalrodex.gufengzhuang.act.RechargeActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.app.KApplication;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.model.UserCoinModel;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.JsonUitl;
import com.jalrodex.gufengzhuang.util.Logger;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import java.util.HashSet;
import java.util.Set;

/**
 * Serves as its own click listener, so every clickable row registered in initView ends up in
 * onClick and is told apart by view id.
 */
public class MyFrag extends MainBaseFragment implements View.OnClickListener {

    private RelativeLayout layoutUserInfo;
    private ImageView imgVHead;
    private TextView textVName;
    private TextView textVInfo;
    private ImageView imgVPush;
    private TextView textVLogout;

    /**
     * 用户余额
     */
    private String userCoin = "0";

    /**
     * The activity is stored in the static parentAct field, not per instance, so each fragment
     * that reads it sees the activity passed by the latest call.
     */
    public static MainBaseFragment newInstance(KBaseActivity parentAct) {
        MainBaseFragment frag = new MyFrag();
        MyFrag.parentAct = parentAct;
        return frag;
    }

    @Override
    protected void initView() {
        // The header views are kept in fields because refresh and the profile callback rewrite
        // them later.
        layoutUserInfo = root.findViewById(R.id.layoutUserInfo);
        layoutUserInfo.setOnClickListener(this);
        textVName = root.findViewById(R.id.textVName);
        textVInfo = root.findViewById(R.id.textVInfo);
        imgVHead = root.findViewById(R.id.imgVHead);
        //我的提问
        root.findViewById(R.id.layoutMyQuestion1).setOnClickListener(this);
        //我的关注
        root.findViewById(R.id.layoutMyCare).setOnClickListener(this);
        //我保存的提问
        root.findViewById(R.id.layoutMySave).setOnClickListener(this);
        //VIP详情
        root.findViewById(R.id.txtvVipDetail).setOnClickListener(this);
        //我的关注
        root.findViewById(R.id.layoutMyFocus).setOnClickListener(this);
        //我的钱包
        root.findViewById(R.id.layoutMyWallet).setOnClickListener(this);
        //我的提问
        root.findViewById(R.id.layoutMyQuestion).setOnClickListener(this);
        //我的收藏
        root.findViewById(R.id.layoutMyCollection).setOnClickListener(this);
        //我的投听
        root.findViewById(R.id.layoutMyTap).setOnClickListener(this);
        //帮助与评论
        root.findViewById(R.id.layoutHelpComments).setOnClickListener(this);
        //关于我们
        root.findViewById(R.id.layoutAbout).setOnClickListener(this);
        // 帮助与反馈
        root.findViewById(R.id.layoutHelpFeedback).setOnClickListener(this);
        // 关于我们
        root.findViewById(R.id.layoutAbout1).setOnClickListener(this);
        //推送开关
        root.findViewById(R.id.layoutPush).setOnClickListener(this);
        imgVPush = root.findViewById(R.id.imgVPush);
        // The push icon reflects the stored "ReceivePush" choice, which is false when never set,
        // so a fresh install shows the off icon.
        if (new PreferenceUtil(parentAct).getBoolean("ReceivePush", false))
            imgVPush.setBackgroundResource(R.drawable.radio_buyvip);
        else
            imgVPush.setBackgroundResource(R.drawable.radio_messnotify_off);
        //退出登录
        textVLogout = root.findViewById(R.id.textVLogout);
        // The same label logic runs again in refresh, so the button text stays right after the
        // login state changes.
        if (parentAct.isLogined())
            textVLogout.setText("退出登录");
        else
            textVLogout.setText("去登录");
        textVLogout.setOnClickListener(this);
        //隐私政策
        root.findViewById(R.id.layoutPrivacy).setOnClickListener(this);
        //华为渠道显示客服入口
        if(APPGlobal.getChannel().equals("huawei")) {
            // The service row is made visible and given a listener only on the "huawei" channel,
            // so on other channels the layoutService case in onClick is never reached.
            RelativeLayout layoutService = root.findViewById(R.id.layoutService);
            layoutService.setVisibility(View.VISIBLE);
            layoutService.setOnClickListener(this);
        }
        // This must run last, because refresh writes to textVLogout, textVName, textVInfo and
        // imgVHead, which are bound only above.
        refresh();
    }

    @Override
    public View getRootView() {
        return root;
    }

    @Override
    public void showRedPot(boolean show) {

    }

    @Override
    public void refresh() {
        // When logged in, this sends both server requests and leaves the header until the profile
        // callback fills it. When logged out, it puts back the placeholder name, intro and default
        // avatar at once, clearing any earlier user's data from the views.
        if (parentAct.isLogined()) {
            textVLogout.setText("退出登录");
            requestUserGetDetail();
            requestUserCoin();
        } else {
            textVLogout.setText("去登录");
            //重置布局
            textVName.setText("立即登录");
            textVInfo.setText("暂无个人简介");
            imgVHead.setImageResource(R.drawable.default_head);
        }
    }

    /**
     * Calls refresh directly, so it has the same preconditions: initView must already have bound
     * the views.
     */
    public void initViewData() {
        refresh();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Most account rows follow one pattern: a logged-in user gets the target screen, and
        // anyone else is sent to the login screen. Help, about and privacy open without a login
        // check.
        switch (view.getId()) {
            case R.id.layoutUserInfo://用户信息页:
                if (parentAct.isLogined()) {
                    Bundle bundle = new Bundle();
                    // If no global user is loaded, the edit screen still opens but gets an empty
                    // bundle with no headData, nickName or info keys.
                    if (APPGlobal.UserDataBean != null) {
                        bundle.putString("headData", APPGlobal.UserDataBean.getAvatar());
                        bundle.putString("nickName", APPGlobal.UserDataBean.getNickname());
                        bundle.putString("info", APPGlobal.UserDataBean.getBrief());
                    }
                    Intent it = new Intent(parentAct, ChangeNameInfoHead.class);
                    it.putExtras(bundle);
                    startActivity(it);
                } else
                    parentAct.openLoginActivity();
                break;
            // Two layout rows lead to the same question list, so both ids share one case. The
            // care, save, help and about pairs below do the same.
            case R.id.layoutMyQuestion1:
            case R.id.layoutMyQuestion://我的提问:
                if (parentAct.isLogined()) {
                    Intent it = new Intent(parentAct, MyQuestionActivity.class);
                    startActivity(it);
                } else
                    parentAct.openLoginActivity();
                break;

            case R.id.txtvVipDetail://VIP详情：
                if (parentAct.isLogined()) {
                    Intent it = new Intent(parentAct, MyVipDetailActivity.class);
                    parentAct.startActivity(it);
                } else
                    parentAct.openLoginActivity();
                break;
            case R.id.layoutMyWallet://我的钱包：
                if (parentAct.isLogined()) {
                    Intent it = new Intent(parentAct, RechargeActivity.class);
                    // userCoin starts at "0" and changes only when requestUserCoin succeeds, so
                    // opening the wallet before that response arrives passes "0" as the balance.
                    it.putExtra("yue", userCoin);
                    parentAct.startActivity(it);
                } else
                    parentAct.openLoginActivity();
                break;
            case R.id.layoutPush://推送开关
                processPush();
                break;
            case R.id.layoutMyCare://我的关注
            case R.id.layoutMyFocus:
            {
                if (parentAct.isLogined()) {
                    Intent it = new Intent(parentAct, MyCareActivity.class);
                    parentAct.startActivity(it);
                } else
                    parentAct.openLoginActivity();
                break;
            }
            case R.id.layoutMySave://我的保存
            case R.id.layoutMyCollection:
            {
                if (parentAct.isLogined()) {
                    Intent it = new Intent(parentAct, MySaveActivity.class);
                    parentAct.startActivity(it);
                } else
                    parentAct.openLoginActivity();
                break;
            }

            case R.id.layoutMyTap://我的投听
                if (parentAct.isLogined())
                    startActivity(new Intent(parentAct, MyTouTingActivity.class));
                else
                    parentAct.openLoginActivity();
                break;
            // Help and about screens need no login.
            case R.id.layoutHelpComments:// 帮助与反馈
            case R.id.layoutHelpFeedback:
                startActivity(new Intent(parentAct, HelpFeedbackActivity.class));
                break;
            case R.id.layoutAbout:// 关于我们
            case R.id.layoutAbout1:
                startActivity(new Intent(parentAct, AboutActivity.class));
                break;
            case R.id.textVLogout://退出登录：
                if (parentAct.isLogined()) {
                    // Push tags are cleared and the push fields on the user are blanked before
                    // requestUserSet runs. Stored preferences are wiped and the global user is set
                    // to null only after that call. The activity is finished at the end.
                    JpushConfig.getInstance().cleanAllTags();
                    APPGlobal.UserDataBean.setPush_type("");
                    APPGlobal.UserDataBean.setPush_id("");
                    parentAct.requestUserSet();
                    // Clearing preferences also removes "ReceivePush" and "LocalUserBean", so
                    // after this the push toggle reads as off again.
                    new PreferenceUtil(parentAct).clear();
                    APPGlobal.UserDataBean = null;
                    parentAct.finish();
                } else
                    parentAct.openLoginActivity();
                break;
            case R.id.layoutService:
            {
                // The dialog shows the service phone number. Pressing the positive button copies
                // that number to the clipboard as plain text, and dismissing the dialog any other
                // way copies nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(parentAct)
                        .setTitle("温馨提示")
                        .setMessage("客服电话：13000000000")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String phone = "13000000000";
                                ClipboardManager cm = (ClipboardManager) parentAct.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", phone);
                                cm.setPrimaryClip(mClipData);
                            }
                        });
                builder.show();
            }
            break;
            case R.id.layoutPrivacy://隐私政策：
                // The privacy page opens in the in-app web view through its "url" extra and needs
                // no login.
                Intent it = new Intent(parentAct, MyWebviewActivity.class);
                String url = "http://www.app.example/privacy.html";
                it.putExtra("url", url);
                parentAct.startActivity(it);
                break;
        }
    }

    //切换推送开关
    private void processPush() {
        PreferenceUtil util = new PreferenceUtil(parentAct);
        // The new state is the opposite of the stored one. Stored false, the default, gives true
        // and runs the enable branch; stored true gives false and runs the disable branch.
        final boolean receivePushFlag = !util.getBoolean("ReceivePush", false);
        // The HMS app id is read once from the AppGallery Connect config and held final so both
        // background threads can use it.
        final String appId = AGConnectServicesConfig.fromContext(parentAct).getString("client/app_id");
        if (receivePushFlag) {
            parentAct.showProgressDialog("信息推送打开中……");
            // On enable, JPush is set up again and checked against the single tag "express" before
            // the HMS token is requested.
            KApplication.getApplication().initJpushJm();
            Set<String> set = new HashSet<>();
            set.add("express");
            JpushConfig.getInstance().checkTag(set);
            // HmsInstanceId.getToken is a blocking call, so it runs on a new thread while the
            // progress dialog stays up.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String token = HmsInstanceId.getInstance(parentAct).getToken(appId, "HCM");
                        Logger.i("MyFrag HmsPushLog", "hms get token: " + (StringUtils.isEmpty(token) ? "empty" : "ok"));
                        // A token is recorded only when it is non-empty and a user is stored.
                        // Otherwise push_type and push_id keep their previous values.
                        if (!StringUtils.isEmpty(token) && APPGlobal.UserDataBean != null) {
                            APPGlobal.UserDataBean.setPush_type("huawei");
                            APPGlobal.UserDataBean.setPush_id(token);
                        }
                    } catch (ApiException e) {
                        // A failed token request is only logged, and the code then falls through
                        // so the dialog below is still dismissed.
                        Logger.e("MainActivity HmsPushLog", "get token failed, " + e);
                    }
                    // The dialog is dismissed on both the success path and the exception path.
                    parentAct.dismissProgressDialog();
                }
            }).start();
            // JPush is resumed and the icon is switched on right away on the calling thread,
            // without waiting for the token thread.
            JPushInterface.resumePush(parentAct);
            imgVPush.setBackgroundResource(R.drawable.radio_buyvip);
        } else {
            parentAct.showProgressDialog("信息推送关闭中……");
            // Disabling mirrors enabling: it deletes the HMS token on a background thread and
            // ignores failures so the dialog is still dismissed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HmsInstanceId.getInstance(parentAct).deleteToken(appId, "HCM");
                    } catch (ApiException e) {}
                    parentAct.dismissProgressDialog();
                }
            }).start();
            // JPush is stopped and the icon is switched off at once, whatever the outcome of the
            // token deletion.
            JPushInterface.stopPush(parentAct);
            imgVPush.setBackgroundResource(R.drawable.radio_messnotify_off);
        }
        // The new choice is saved as soon as both threads are started, so it counts as the current
        // state even if the token work later fails.
        util.putBoolean("ReceivePush", receivePushFlag);
    }

    private void requestUserGetDetail() {
        // The profile is fetched for the current user code. On success the reply is merged into
        // the global user, saved locally, and then written to the header views.
        parentAct.appAction.userGetDetail(parentAct, APPGlobal.getUCode(), new ActionCallbackListener<UserDataModel>() {
            @Override
            public void onSuccess(UserDataModel data, String message) {
                // Only these six fields are copied from the reply. Every other field of the global
                // user, including the push fields, keeps its current value.
                APPGlobal.UserDataBean.setNickname(data.getNickname());
                APPGlobal.UserDataBean.setAvatar(data.getAvatar());
                APPGlobal.UserDataBean.setBrief(data.getBrief());
                APPGlobal.UserDataBean.setInvt_style(data.getInvt_style());
                APPGlobal.UserDataBean.setRisk_rating(data.getRisk_rating());
                APPGlobal.UserDataBean.setInvt_time(data.getInvt_time());
                // The whole updated user is saved as JSON under "LocalUserBean", so the stored
                // copy matches what the views are about to show.
                new PreferenceUtil(parentAct).putString("LocalUserBean", JsonUitl.objectToString(APPGlobal.UserDataBean));

                // A blank nickname, avatar or brief falls back to a prompt text or the default
                // avatar instead of showing an empty value. An avatar that is present is loaded as
                // a circular image through GlideUtils.
                if (StringUtils.isBlank(data.getNickname()))
                    textVName.setText("您还没添加昵称");
                else
                    textVName.setText(data.getNickname());

                if (StringUtils.isBlank(data.getAvatar())) {
                    imgVHead.setImageResource(R.drawable.default_head);
                } else {
                    GlideUtils.LoadCircleImageRect(parentAct, data.getAvatar(), imgVHead);
                }
                if (StringUtils.isBlank(data.getBrief()))
                    textVInfo.setText("您还没有添加个人简介");
                else
                    textVInfo.setText(data.getBrief());
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                // Failures only show the server message as a toast, and the retry flag is not
                // used.
                parentAct.showToast(message);
            }
        });
    }

    private void requestUserCoin() {
        // Fetches the user's available coin balance, which is used only as the "yue" extra when
        // the wallet opens. No view is updated here.
        parentAct.appAction.userCoin(parentAct, APPGlobal.getUCode(), new ActionCallbackListener<UserCoinModel>() {
            @Override
            public void onSuccess(UserCoinModel data, String message) {
                // On failure userCoin keeps its earlier value, which is "0" if no request has
                // succeeded yet.
                userCoin = data.getCoin_avl();
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                parentAct.showToast(message);
            }
        });
    }

    @Override
    protected int initViewId() {
        return R.layout.frag_my;
    }
}
