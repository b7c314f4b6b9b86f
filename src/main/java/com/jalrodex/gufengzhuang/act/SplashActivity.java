/*
 * Shows the launch screen, restores the saved user into a global, and then picks where to go: a
 * teacher page from an incoming link, the guide on first start, a consent dialog until it is
 * accepted, or a countdown that opens MainActivity. The countdown runs on uiHandler as
 * self-reposting messages under one code, started by timeToMain(). An asynchronous advert request
 * may change its length and swap the splash picture for an image or video whose tap opens a web
 * page. Until an image advert takes over its listener, a tap on the splash image, like the skip
 * text, opens MainActivity at once.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.MainActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.app.KApplication;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.model.AdvertGetModel;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.JsonUitl;
import com.jalrodex.gufengzhuang.util.PlatformUtils;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.DialogConfirmCancel;

import java.util.HashSet;
import java.util.Set;

public class SplashActivity extends KBaseActivity implements View.OnClickListener {

    private static final String TAG = "SplashActivity";
    private ImageView splashIv, splashBom;
    private TextView txtVTimeOut;
    /**
     * When true, a countdown that reaches 0 opens nothing.
     */
    private boolean isAskUpdate = false;
    /**
     * Countdown in seconds. A successful advert response replaces it, and restarts a countdown
     * already running.
     */
    private int defaultAdvert = 3;//默认广告时间
    /**
     * Shown in place of splashIv when the advert resource contains "mp4".
     */
    private VideoView mVideoNet;
    //倒计时，结束后进入主页
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick shows the remaining seconds and reposts itself one second later with one
            // less. With 3, the screen shows 3, 2, 1, 0, and main opens about four seconds after
            // timeToMain(). At 0 the next message is built but not sent. A skip has left already.
            if (msg.what == 88888 && !isFinishing()) {
                // obj carries the seconds left, set by timeToMain() or by the previous tick.
                int remainTime = (Integer) msg.obj;
                txtVTimeOut.setText(String.valueOf(remainTime));
                // arg1 and arg2 copy what timeToMain() sets; this handler never reads them.
                Message msg2 = Message.obtain();
                msg2.arg1 = 0;
                msg2.arg2 = 1;
                msg2.what = 88888;
                msg2.obj = new Integer(remainTime - 1);
                if (remainTime > 0) {
                    sendMessageDelayed(msg2, 1000L);
                } else {
                    if (!isAskUpdate) {
                        final Intent intent = new Intent(SplashActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        doFinish();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashIv = (ImageView) findViewById(R.id.splashIv);
        splashBom = (ImageView) findViewById(R.id.splashBom);
        txtVTimeOut = (TextView) findViewById(R.id.txtVTimeOut);
        mVideoNet = (VideoView) findViewById(R.id.video_net);

        Intent intent0 = getIntent();
        // A launcher start on top of a task that already holds other activities closes the splash,
        // so it does not run its flow again over them.
        if (intent0 != null && !isTaskRoot()) {
            String action = intent0.getAction();
            if (intent0.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // The advert request is asynchronous. gotoPage() may start the countdown before the
        // response sets defaultAdvert; the response then restarts it.
        requestAdvert();
        // The saved user is restored before initJMLink(), which may leave this screen right away.
        initUserData();
        initJMLink();
        // If an image advert arrives, requestAdvert() replaces this listener with onClick(View),
        // after which a tap opens the advert page instead of MainActivity.
        splashIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(SplashActivity.this,
                        MainActivity.class);
                startActivity(intent);
                doFinish();
            }
        });

        findViewById(R.id.txtVToMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(SplashActivity.this,
                        MainActivity.class);
                startActivity(intent);
                doFinish();
            }
        });

    }

    /**
     * A blank stored string gives a fresh UserDataModel; otherwise the JSON under "LocalUserBean"
     * is parsed into the global.
     */
    private void initUserData() {
        PreferenceUtil preference = new PreferenceUtil(this);
        String userBeanStr = preference.getString("LocalUserBean", "");
        if (StringUtils.isBlank(userBeanStr)) {
            APPGlobal.UserDataBean = new UserDataModel();
        } else {
            APPGlobal.UserDataBean = (UserDataModel) JsonUitl.stringToObject(userBeanStr,
                    UserDataModel.class);
        }
    }

    @Override
    public void doFinish() {
        finish();
    }

    /**
     * A first start only opens the guide and clears the flag, so the dialog and countdown come on
     * a later start. Once consent is stored in "ReceivePush", each start sets up push and begins
     * the countdown directly; without it the dialog shows and the countdown waits for agreement.
     */
    private void gotoPage() {
        final PreferenceUtil preferenceUtil = new PreferenceUtil(this);
        boolean isFirst = preferenceUtil.getBoolean("IsFirstStart", true);
        if (isFirst) {
            preferenceUtil.putBoolean("IsFirstStart", false);
            startActivity(new Intent(this, GuideActivityS.class));
            doFinish();
        } else {
            boolean isReceiveMess = preferenceUtil.getBoolean("ReceivePush", false);
            if (isReceiveMess) {
                KApplication.getApplication().initJpushJm();
                timeToMain();
            } else {
                DialogConfirmCancel dialogConfirmCancel = new DialogConfirmCancel();
                String privacyText = "请您务必审慎阅读、充分理解\"隐私协议\"各项条款，包括但不限于：为了优化应用体检，我们需要\n" +
                        "1.读取和写入缓存数据的权限；\n" +
                        "2.为了您能够及时的收到讲师的消息，我们将使用您手机的推送服务和自启动服务；\n" +
                        "3.为了保证账号的唯一性，需要获取您的设备识别码权限；\n" +
                        "请在您的设置中对这些权限进行授权。\n" +
                        "如果您不想收到推送，请您系统设置中找到应用通知管理，关闭示例应用的信息推送，也可以在我的中关闭\n" +
                        "请您阅读";
                dialogConfirmCancel.showPotocol(this, "用户协议与隐私政策",
                        privacyText, "<<隐私政策和用户协议>>", "了解详细信息。如您同意，请点击同意开始接受我们的服务。",
                        "http://www.app-site.example/privacy.html",
                        new DialogConfirmCancel.DialogButtonListener() {

                            // Agreement stores consent first, so later starts skip the dialog. It
                            // then sets up push with the tag "express", fetches a token when
                            // PlatformUtils.isHuaWei() is true, calls askPermission(), and only
                            // then starts the countdown.
                            @Override
                            public void sure() {
                                preferenceUtil.putBoolean("ReceivePush", true);
                                KApplication.getApplication().initJpushJm();
                                Set<String> tagList = new HashSet<String>();
                                tagList.add("express");
                                JpushConfig.getInstance().checkTag(tagList);
                                if (PlatformUtils.isHuaWei()) {
                                    getHmsToken();
                                }
                                askPermission();
                                timeToMain();

                            }

                            // Refusal stores no consent and ends the whole process, so the next
                            // launch shows the dialog again.
                            @Override
                            public void cancel() {
                                preferenceUtil.putBoolean("ReceivePush", false);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        });
                dialogConfirmCancel.setBtnSureCancelTxt("同意", "拒绝");
            }
        }
    }

    /**
     * Shows the full count at once. The first tick, one second later, shows the same number again,
     * because the handler displays msg.obj before it counts down.
     */
    private void timeToMain() {
        txtVTimeOut.setText(String.valueOf(defaultAdvert));
        Message msg = uiHandler.obtainMessage();
        msg.arg1 = 0;
        msg.arg2 = 1;
        msg.what = 88888;
        msg.obj = new Integer(defaultAdvert);
        uiHandler.sendMessageDelayed(msg, 1000L);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.splashIv:
            case R.id.video_net:
                // The tag holds the advert's page, set together with the resource in
                // requestAdvert(); a null tag or a blank page keeps the user here.
                Object tag = v.getTag(R.id.tag_first);
                String url = tag == null ? "" : tag.toString();
                if (!StringUtils.isBlank(url)) {
                    Intent intent = new Intent(SplashActivity.this, MyWebviewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理带参链接跳转
     */
    private void initJMLink() {
        // With no link data, or a link without "mw_cp_teacher", the normal flow runs. Any link
        // present still stores its invite code globally.
        final Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String url = uri.toString();
            String t_code = StringUtils.getParameter(url, "mw_cp_teacher", "");
            APPGlobal.inviteCode = StringUtils.getParameter(url, "mw_cp_invite", "");
            if (StringUtils.isBlank(t_code)) {
                gotoPage();
            } else {
                // A teacher code skips the guide, the dialog and the countdown.
                Intent intent1 = new Intent(SplashActivity.this, TeacherCenterActivity.class);
                intent1.putExtra("t_code", t_code);
                startActivity(intent1);
                doFinish();
            }
        } else {
            gotoPage();
        }
    }


    private void requestAdvert() {
        appAction.advertGet(this, new ActionCallbackListener<AdvertGetModel>() {

            // The countdown restarts only if a tick is pending. If none has been posted yet, the
            // new count is used when timeToMain() runs later; if it has already ended, nothing
            // restarts.
            @Override
            public void onSuccess(AdvertGetModel model, String msg) {
                if (model != null) {
                    defaultAdvert = model.getCountdown();
                    if (uiHandler.hasMessages(88888)) {
                        uiHandler.removeMessages(88888);
                        timeToMain();
                    }
                    if (!StringUtils.isBlank(model.getResource())) {
                        // Any resource whose text contains "mp4" plays as video with controls;
                        // anything else loads as an image.
                        if (model.getResource().indexOf("mp4") != -1) {
                            splashIv.setVisibility(View.GONE);
                            mVideoNet.setVisibility(View.VISIBLE);
                            MediaController mediaController = new MediaController(SplashActivity.this);
                            mVideoNet.setMediaController(mediaController);
                            mVideoNet.setVideoPath(model.getResource());
                            mVideoNet.start();
                            mVideoNet.setOnClickListener(SplashActivity.this);
                            mVideoNet.setTag(R.id.tag_first, model.getPage());
                        } else {
                            splashIv.setVisibility(View.VISIBLE);
                            mVideoNet.setVisibility(View.GONE);
                            splashIv.setOnClickListener(SplashActivity.this);
                            splashIv.setTag(R.id.tag_first, model.getPage());
                            GlideUtils.LoadImage(SplashActivity.this, model.getResource(), splashIv);
                        }
                    }
                }
            }

            // On failure the default count of 3 stays and the plain splash remains.
            @Override
            public void onFailure(boolean bRetry, String msg) {

            }
        });
    }


}
