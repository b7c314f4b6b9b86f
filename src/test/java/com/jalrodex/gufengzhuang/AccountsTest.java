/*
 * Drives the account screens under Robolectric against a live server, whose base address comes
 * from a system property. Tests check toasts, started screens, stored preferences, push tags and
 * the server's user record. Each action goes through tap or type, and tap runs the main looper
 * afterwards so posted UI work is done before the next assertion. Network replies arrive later, so
 * results are polled with waitFor. Several tests share global state: APPGlobal.UserDataBean is
 * reset at the start, and some tests sign in first with the inherited login helper.
 */
package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushStandIn;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.jalrodex.gufengzhuang.act.AboutActivity;
import com.jalrodex.gufengzhuang.act.AccountSafeActivity;
import com.jalrodex.gufengzhuang.act.ChangeBindMobile;
import com.jalrodex.gufengzhuang.act.ChangeNameInfoHead;
import com.jalrodex.gufengzhuang.act.ChangePwdActivity;
import com.jalrodex.gufengzhuang.act.HelpFeedbackActivity;
import com.jalrodex.gufengzhuang.act.LoginActivity;
import com.jalrodex.gufengzhuang.act.MyCareActivity;
import com.jalrodex.gufengzhuang.act.MyQuestionActivity;
import com.jalrodex.gufengzhuang.act.MySaveActivity;
import com.jalrodex.gufengzhuang.act.MyTouTingActivity;
import com.jalrodex.gufengzhuang.act.MyVipDetailActivity;
import com.jalrodex.gufengzhuang.act.MyWebviewActivity;
import com.jalrodex.gufengzhuang.act.RechargeActivity;
import com.jalrodex.gufengzhuang.act.RegisterActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.app.KApplication;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, registration, password reset, the My tab and the profile. */
public class AccountsTest extends AppTest {

    /**
     * Code login from the My tab, covering the agreement dialog, phone checks, the 60-second
     * countdown, a wrong code and then a right one. Afterwards it checks the stored user, the push
     * id on the server record, the push tag, and that the IM user already exists.
     */
    @Test
    public void smsLoginFromTheMyTabStoresTheUserAndBindsPushAndIm() throws Exception {
        // An empty user model makes the My tab start in the logged-out state.
        APPGlobal.UserDataBean = new UserDataModel();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.textVMy));
        tap(main.findViewById(R.id.textVLogout)); // "去登录": the agreement comes first
        clickInDialog(R.id.btnSure);
        // Only after the dialog is accepted does this same button start the login screen.
        tap(main.findViewById(R.id.textVLogout));
        final LoginActivity login = next(main, LoginActivity.class);

        final String phone = "13700000701";
        TextView getCode = login.findViewById(R.id.textVGetCheckCode1);
        tap(getCode);
        assertToast("请输入手机号");
        // Ten digits, one short, gets past the empty check and fails the format check.
        type(login, R.id.editPhone1, "1370000070");
        tap(getCode);
        assertToast("请输入正确的手机号");
        type(login, R.id.editPhone1, phone);
        // requestCode waits for the screen's toast reply, so the countdown is already running
        // below.
        requestCode(getCode);
        assertFalse(getCode.isEnabled());
        // Moves the looper clock by one second, so one tick has run and 59 seconds remain. The
        // next 60 seconds take it past zero, which re-enables the view and restores its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重发（59)", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        View loginButton = login.findViewById(R.id.textVLogin);
        tap(loginButton);
        assertToast("请输入验证码");
        String code = server.smsCode(phone, "login");
        // A leading extra digit keeps the field non-empty, so the error has to come from the
        // server, not the local check.
        type(login, R.id.editCheckCode1, "9" + code);
        tap(loginButton);
        // Each tap shows only the first failing check, so the agreement is ticked only after the
        // code is filled in.
        assertToast("请阅读并同意《股丰庄隐私协议》");
        tap(login.findViewById(R.id.imgvRadioAgree));
        tap(loginButton);
        awaitToast("验证码错误");
        // After a rejected code the button must stay usable and the screen open.
        assertTrue(loginButton.isClickable() && !login.isFinishing());

        requestCode(getCode);
        type(login, R.id.editCheckCode1, server.smsCode(phone, "login"));
        tap(loginButton);
        // Waits for both the finish and the screen's dialog field being cleared, since the reply
        // is asynchronous.
        waitFor(() -> login.isFinishing() && login.dialog == null);
        destroyStopsCountdown(login, R.id.textVGetCheckCode1);
        String uCode = APPGlobal.getUCode();
        assertFalse(uCode.isEmpty());
        assertEquals(phone, APPGlobal.UserDataBean.getMobile());
        // The stored user string must hold the new user code, so the login survives a restart.
        assertTrue(new PreferenceUtil(login).getString("LocalUserBean", "").contains(uCode));
        String pushId = JPushInterface.getRegistrationID(login); // set on the user when push connected
        assertTrue(portal("user/get?code=" + uCode).contains("\"push_id\":\"" + pushId + "\""));
        assertTrue(pushTags().contains("u_" + uCode));
        // A one-element array lets the callback write the result. -1 marks no reply yet, so
        // waitFor keeps polling until the callback runs.
        final int[] im = {-1};
        JMessageClient.register("u_" + uCode, "other", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                im[0] = responseCode;
            }
        });
        waitFor(() -> im[0] == 898001); // the IM user exists already
    }

    /**
     * Registers a new number, checking each validation toast in the order the screen tests them.
     * It accepts the success dialog to reach login, then logs in by password, wrong once and then
     * right.
     */
    @Test
    public void registrationThenPasswordLogin() throws Exception {
        APPGlobal.UserDataBean = new UserDataModel();
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new PreferenceUtil(first).putBoolean("ReceivePush", true); // the agreement was given at the first start
        tap(find(first, "注册"));
        assertTrue(first.isFinishing());
        RegisterActivity register = next(first, RegisterActivity.class);

        final String phone = "13700000702";
        View submit = register.findViewById(R.id.textVRegister);
        tap(submit);
        assertToast("请阅读并同意《示例财经隐私协议》");
        tap(register.findViewById(R.id.imgvRadioAgree));
        tap(submit);
        assertToast("请输入手机号");
        // Eleven digits with a wrong first digit shows that the format check is more than a length
        // test.
        type(register, R.id.editPhone, "23700000702");
        tap(submit);
        assertToast("请输入正确的手机号");
        type(register, R.id.editPhone, phone);
        tap(submit);
        assertToast("请输入验证码");
        requestCode(register.findViewById(R.id.textVGetCheckCode));
        type(register, R.id.editCheckCode, server.smsCode(phone, "regist"));
        tap(submit);
        assertToast("请输入密码");
        // Five characters, one below the six-character minimum.
        type(register, R.id.editPassword, "abc12");
        tap(submit);
        assertToast("密码至少6位");
        type(register, R.id.editPassword, "abc123");
        tap(submit);
        // The success dialog appears only after the server replies, so the test polls for a
        // showing dialog whose window contains that text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注册成功，立即登录") != null);
        clickInDialog(R.id.btnSure); // "是"
        assertTrue(register.isFinishing());
        destroyStopsCountdown(register, R.id.textVGetCheckCode);
        final LoginActivity login = next(register, LoginActivity.class);

        tap(find(login, "切换密码登录"));
        // The switch must show the password panel and hide the code panel together.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layoutPwdLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.layoutCodeLogin).getVisibility());
        View loginButton = login.findViewById(R.id.textVLogin);
        type(login, R.id.editPhone, phone);
        tap(loginButton);
        assertToast("请输入密码");
        // Differs from the registered password in its last character only.
        type(login, R.id.editPassword, "abc124");
        tap(login.findViewById(R.id.imgvRadioAgree));
        tap(loginButton);
        awaitToast("手机号或密码错误");
        type(login, R.id.editPassword, "abc123");
        tap(loginButton);
        waitFor(() -> login.isFinishing() && login.dialog == null);
        assertEquals(phone, APPGlobal.UserDataBean.getMobile());
        assertFalse(APPGlobal.getUCode().isEmpty());
    }

    /**
     * Signs in first so there is a stored user, then resets the password through the forgot link.
     * It checks that the stored user, user code and settings are cleared, and that the login
     * screen still underneath accepts the new password.
     */
    @Test
    public void passwordResetClearsTheStoredUserAndAsksForLogin() throws Exception {
        final String phone = "13700000703";
        login(phone);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(find(login, "忘记密码"));
        ChangePwdActivity reset = next(login, ChangePwdActivity.class);

        // find returns the first view in the tree whose whole text matches.
        View submit = find(reset, "确定");
        tap(submit);
        assertToast("请输入手机号");
        type(reset, R.id.editMobile, phone);
        tap(submit);
        assertToast("请输入验证码");
        requestCode(reset.findViewById(R.id.textVSendCheckCode));
        // requestCode has already waited for a toast; this checks that it was the success one.
        assertToast("验证码发送成功！");
        type(reset, R.id.editCheckCode, server.smsCode(phone, "passwd"));
        tap(submit);
        // The same toast is used for a missing password and a five-character one: the allowed
        // length is 6 to 12.
        assertToast("请输入6-12位字符密码");
        type(reset, R.id.editNewPwd, "new12");
        tap(submit);
        assertToast("请输入6-12位字符密码");
        type(reset, R.id.editNewPwd, "new123");
        tap(submit);
        awaitToast("密码修改成功");
        assertTrue(reset.isFinishing());
        destroyStopsCountdown(reset, R.id.textVSendCheckCode);
        // An empty user code means no one is signed in after the reset.
        assertEquals("", APPGlobal.getUCode());
        assertEquals("", new PreferenceUtil(reset).getString("LocalUserBean", ""));
        // All settings were cleared with the user, so login asks for the agreement again first.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户协议与隐私政策") != null);

        // Back on the login screen below, the new password logs in.
        tap(find(login, "切换密码登录"));
        type(login, R.id.editPhone, phone);
        type(login, R.id.editPassword, "new123");
        tap(login.findViewById(R.id.imgvRadioAgree));
        tap(login.findViewById(R.id.textVLogin));
        waitFor(() -> login.isFinishing() && login.dialog == null);
        assertEquals(phone, APPGlobal.UserDataBean.getMobile());
    }

    /**
     * With push enabled as at first start, it logs in and checks the empty profile texts. It then
     * taps each entry and checks the screen it starts, toggles push off and on, and logs out.
     * Logout must clear the stored user, the push tags and the server's push fields.
     */
    @Test
    public void myTabShowsTheProfileOpensEachEntrySwitchesPushAndLogsOut() throws Exception {
        APPGlobal.UserDataBean = new UserDataModel();
        new PreferenceUtil(RuntimeEnvironment.getApplication()).putBoolean("ReceivePush", true);
        KApplication.getApplication().initJpushJm(); // as the agreement at the first start does: push registers
        // Runs the work the push init posted, so registration is done before login stores the push
        // id.
        shadowOf(Looper.getMainLooper()).idle();
        login("13700000704");
        final String uCode = APPGlobal.getUCode();
        String pushId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertTrue(portal("user/get?code=" + uCode).contains("\"push_id\":\"" + pushId + "\""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.textVMy));
        final TextView name = main.findViewById(R.id.textVName);
        waitFor(() -> "您还没添加昵称".equals(name.getText().toString()));
        assertEquals("您还没有添加个人简介", text(main, R.id.textVInfo));
        assertEquals("退出登录", text(main, R.id.textVLogout));

        // entries and screens are parallel arrays, so entries[i] must open screens[i] and both
        // must keep the same length. Several pairs of entries share one screen.
        int[] entries = {R.id.layoutMyQuestion1, R.id.layoutMyQuestion, R.id.layoutMyCare, R.id.layoutMyFocus,
                R.id.layoutMySave, R.id.layoutMyCollection, R.id.txtvVipDetail, R.id.layoutMyWallet, R.id.layoutMyTap};
        Class<?>[] screens = {MyQuestionActivity.class, MyQuestionActivity.class, MyCareActivity.class,
                MyCareActivity.class, MySaveActivity.class, MySaveActivity.class, MyVipDetailActivity.class,
                RechargeActivity.class, MyTouTingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(main.findViewById(entries[i]));
            // getNextStartedActivity consumes the intent, so each iteration sees only the screen
            // its own tap started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (entries[i] == R.id.layoutMyWallet) {
                assertEquals("0", started.getStringExtra("yue")); // the balance from user/coin
            }
        }

        // The defaults in these reads are the opposite of the expected value. After the first tap,
        // false can only come from a stored false; after the second, true can only come from a
        // stored true.
        tap(main.findViewById(R.id.layoutPush));
        assertTrue(JPushInterface.isPushStopped(main));
        assertFalse(new PreferenceUtil(main).getBoolean("ReceivePush", true));
        tap(main.findViewById(R.id.layoutPush));
        assertFalse(JPushInterface.isPushStopped(main));
        assertTrue(new PreferenceUtil(main).getBoolean("ReceivePush", false));

        // The tag is checked before logout, so its absence afterwards is caused by logout.
        assertTrue(pushTags().contains("u_" + uCode));
        tap(main.findViewById(R.id.textVLogout));
        assertTrue(main.isFinishing());
        // Logout leaves the global user null, not an empty model.
        assertEquals(null, APPGlobal.UserDataBean);
        assertEquals("", new PreferenceUtil(main).getString("LocalUserBean", ""));
        assertTrue(pushTags().isEmpty());
        // The server's push fields are cleared asynchronously, so the test polls the record.
        waitFor(() -> portal("user/get?code=" + uCode).contains("\"push_type\":\"\",\"push_id\":\"\""));
    }

    /**
     * Logged out, every personal entry and the logout button start the login screen. Help, about
     * and privacy open directly, and the service entry stays hidden except on one channel.
     */
    @Test
    public void myTabAsksForLoginFirstExceptHelpAboutPrivacyAndService() throws Exception {
        APPGlobal.UserDataBean = new UserDataModel();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new PreferenceUtil(main).putBoolean("ReceivePush", true);
        tap(main.findViewById(R.id.textVMy));
        assertEquals("立即登录", text(main, R.id.textVName));
        int[] needLogin = {R.id.layoutUserInfo, R.id.layoutMyQuestion1, R.id.layoutMyCare, R.id.layoutMySave,
                R.id.txtvVipDetail, R.id.layoutMyFocus, R.id.layoutMyWallet, R.id.layoutMyQuestion,
                R.id.layoutMyCollection, R.id.layoutMyTap, R.id.textVLogout};
        for (int id : needLogin) {
            tap(main.findViewById(id));
            // getNextStartedActivity takes each intent off the queue, so every tap is checked
            // against its own start.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        int[] open = {R.id.layoutHelpComments, R.id.layoutHelpFeedback, R.id.layoutAbout, R.id.layoutAbout1, R.id.layoutPrivacy};
        Class<?>[] screens = {HelpFeedbackActivity.class, HelpFeedbackActivity.class, AboutActivity.class,
                AboutActivity.class, MyWebviewActivity.class};
        for (int i = 0; i < open.length; i++) {
            tap(main.findViewById(open[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Under the default channel the service entry is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.layoutService).getVisibility());

        // The service entry shows on the huawei channel only (the channel comes from the manifest).
        Field channel = APPGlobal.class.getDeclaredField("Channel");
        // Channel is read by reflection with a null target because it is static. setAccessible
        // allows the write whatever its declared access.
        channel.setAccessible(true);
        channel.set(null, "huawei");
        try {
            // A new main screen is built so the My tab is set up again under the changed channel.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            tap(main.findViewById(R.id.textVMy));
            tap(main.findViewById(R.id.layoutService));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("客服电话：13000000000", shadowOf(dialog).getMessage().toString());
            // The positive button copies the number shown in the message to the clipboard.
            tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("13000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            // Runs in finally so the field is set back to null even when an assertion above fails.
            channel.set(null, null);
        }
    }

    /**
     * Edits nickname, brief, three list choices and the avatar, then saves. It checks that the My
     * tab and the server record show the values, and that a second save keeping the avatar leaves
     * it unchanged.
     */
    @Test
    public void profileEditWithACroppedAvatarShowsInTheMyTab() throws Exception {
        login("13700000705");
        String uCode = APPGlobal.getUCode();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.textVMy));
        tap(main.findViewById(R.id.layoutUserInfo));
        ChangeNameInfoHead editor = next(main, ChangeNameInfoHead.class);
        // Permissions are granted before the storage dialog is answered.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        clickInDialog(R.id.btnSure); // the storage agreement, asked while the app folder is missing

        View save = find(editor, "保存");
        tap(save);
        assertToast("请输入新的昵称");
        type(editor, R.id.editNickName, "老周");
        tap(save);
        assertToast("请输入新的简介信息");
        type(editor, R.id.editInfo, "做短线");
        String[] rows = {"性别", "入市时间", "资金量"};
        // Each number is an item position in the list that its row opens; after a pick the list
        // panel hides. Position 20 in the start-year list yields the text asserted below.
        int[] picks = {1, 20, 2};
        for (int i = 0; i < rows.length; i++) {
            tap(find(editor, rows[i]));
            shadowOf((ListView) editor.findViewById(R.id.listVSelKind)).performItemClick(picks[i]);
            assertEquals(View.GONE, editor.findViewById(R.id.layoutSelList).getVisibility());
        }
        assertEquals("2009年入市", text(editor, R.id.editStockYear));

        // The camera's photo is cropped; a crop that is cancelled is refused.
        tap(find(editor, "头像"));
        tap(find(editor, "拍照"));
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera returns OK with no data, and the screen moves straight on to a crop request.
        // A cancelled crop must then give the empty-image toast.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(editor).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertToast("图片为空，请重试！");

        // A gallery picture, cropped into the output file with no intent back.
        tap(find(editor, "从相册选择"));
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked content URI must be passed on as the crop intent's data.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("content://media/external/images/media/7", crop.getData().toString());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs, so the test writes a 16×16 JPEG at the crop's output path. It then
        // returns OK with no intent, leaving the screen to read that file.
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(View.GONE, editor.findViewById(R.id.layoutSelImage).getVisibility());

        tap(save);
        final TextView name = main.findViewById(R.id.textVName);
        waitFor(() -> "老周".equals(name.getText().toString()));
        assertTrue(editor.isFinishing());
        assertEquals("做短线", text(main, R.id.textVInfo));
        String profile = portal("user/get?code=" + uCode);
        // A plain substring check, so the server must return these four fields adjacent and in
        // this order. They reflect the three picks and the brief.
        assertTrue(profile, profile.contains("\"brief\":\"做短线\",\"sex\":\"男\",\"fund\":\"50万～100万\",\"invt_time\":\"2009年入市\""));
        // The uploaded avatar path contains the user code.
        assertTrue(profile, profile.contains("/img/u/" + uCode));

        // A second save that changes only the brief keeps the uploaded avatar.
        final String avatar = APPGlobal.UserDataBean.getAvatar();
        tap(main.findViewById(R.id.layoutUserInfo));
        editor = next(main, ChangeNameInfoHead.class);
        type(editor, R.id.editInfo, "做长线");
        tap(find(editor, "保存"));
        waitFor(() -> "做长线".equals(text(main, R.id.textVInfo)));
        // A second save that changes only the brief must keep the same avatar, both locally and on
        // the server.
        assertEquals(avatar, APPGlobal.UserDataBean.getAvatar());
        assertTrue(portal("user/get?code=" + uCode).contains(avatar));
    }

    /**
     * Checks the masked number and that the safety screen opens password change and rebinding. On
     * the rebind screen it checks the empty-number toast, the send countdown and its reset, a
     * resend, and binding with a typed code.
     */
    @Test
    public void accountSafetyShowsTheMaskedPhoneAndOpensPasswordAndRebind() throws Exception {
        login("13700000706");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The mask keeps the first three and last four digits and replaces the four between with
        // asterisks.
        assertEquals("137****0706", text(safe, R.id.textVMobileNo));
        tap(find(safe, "修改密码"));
        next(safe, ChangePwdActivity.class);
        tap(find(safe, "手机号"));
        ChangeBindMobile rebind = next(safe, ChangeBindMobile.class);

        TextView send = rebind.findViewById(R.id.textVSendCheckCode);
        tap(send);
        assertToast("请输入新的手机号");
        type(rebind, R.id.editMobile, "13700000716");
        tap(send);
        assertToast("验证码发送成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重发（59)", send.getText().toString());
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
        // Clearing the toast record makes awaitToast wait for a new toast, not match the identical
        // earlier one.
        ShadowToast.reset();
        tap(send);
        awaitToast("验证码发送成功");
        View bind = find(rebind, "绑定");
        tap(bind);
        assertToast("请输入验证码");
        type(rebind, R.id.editCheckCode, "123456");
        tap(bind);
        assertToast("绑定成功");
        destroyStopsCountdown(rebind, R.id.textVSendCheckCode);
    }

    /** Destroys the screen as Android does once it has finished: its code countdown stops with it. */
    static void destroyStopsCountdown(Activity screen, int send) {
        // The screen is only finishing, so onDestroy is called directly. Over the next two seconds
        // a live countdown, ticking each second, would have changed the label at least once.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        TextView label = screen.findViewById(send);
        String shown = label.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, label.getText().toString());
    }

    static void tap(View view) {
        // Climbs to the nearest clickable ancestor, because a text inside a row is often not
        // clickable itself. If none is clickable, the climb runs off the view tree and fails
        // there.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted, so the UI is updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a get-code view and waits for the screen's answer to the request. */
    static void requestCode(View button) {
        // The count is taken before the tap, so any later toast, success or error, ends the wait.
        final int shown = ShadowToast.shownToastCount();
        tap(button);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The first view showing this text, or null. */
    static View find(View view, String text) {
        // A depth-first, pre-order search on the exact full text. Buttons match as TextViews, and
        // hidden views are searched too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void assertToast(String text) {
        // String.valueOf turns the CharSequence into a String that equals can compare. With no
        // toast shown it yields "null".
        assertEquals(text, String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    static void awaitToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The tags JPush holds for this device. */
    static List<String> pushTags() {
        // The tag query's answer is read from the newest broadcast the app has sent. An empty
        // broadcast list makes the index -1 and throws.
        JPushInterface.getAllTags(RuntimeEnvironment.getApplication(), 0);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getStringArrayListExtra(JPushStandIn.EXTRA_TAGS);
    }

    static String portal(String query) throws IOException {
        // The query is appended to the base address from the system property. The "\A" delimiter
        // makes the whole body one token, and an empty body makes next throw.
        try (InputStream in = new URL(System.getProperty("gufengzhuang.api.portal") + query).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
