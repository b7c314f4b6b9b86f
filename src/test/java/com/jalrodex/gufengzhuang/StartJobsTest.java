/*
 * Drives the app's start flow under Robolectric: the first start through the guide and its consent
 * dialog, later starts through SplashActivity's advert and countdown, deep links, the main
 * screen's tabs, a lapsed login, VIP notices delivered by push, and the message red dot.
 * laterStart writes the preferences that mark a start as not the first, with or without consent,
 * before it builds SplashActivity. mainLoggedIn then skips the advert and logs in through the
 * server, storing the user the same way LoginActivity does. Tests move time forward with
 * idleSeconds or waitForToast and check the next screen through started intents.
 */
package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushStandIn;
import cn.jpush.im.android.api.JMessageStandIn;

import com.jalrodex.gufengzhuang.act.GuideActivityS;
import com.jalrodex.gufengzhuang.act.LoginActivity;
import com.jalrodex.gufengzhuang.act.MyAllMessActivity;
import com.jalrodex.gufengzhuang.act.MyWebviewActivity;
import com.jalrodex.gufengzhuang.act.RegisterActivity;
import com.jalrodex.gufengzhuang.act.SplashActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ApiResponse;
import com.jalrodex.gufengzhuang.http.HttpPostApiImpl;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.JsonUitl;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.wxapi.WXPayEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Consent, later starts with the advert, links, the main screen's tabs, VIP notices, the red dot. */
public class StartJobsTest extends AppTest {
    /**
     * The teacher code put into links and push notices, and expected back in the t_code extra of
     * TeacherCenterActivity.
     */
    private static final String TEACHER = "7c1e4a90b2d34f6e8a5b9c0d1e2f3a41";
    /**
     * A counter mixed into newPhone, so that two calls in the same millisecond still give
     * different numbers.
     */
    private static int phones = 0;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** One second at a time, so each countdown tick runs on its own second. */
    private static void idleSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Advancing the clock one second per step lets each countdown tick run and post the
            // next one before the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Runs the main looper's due tasks one at a time until the latest toast reads text: the screen
     * reuses one toast, so a reply handled right after may replace its text.
     */
    private static void waitForToast(String text) throws InterruptedException {
        // The 10-second wall-clock limit is checked only while the looper is idle; while tasks are
        // pending, they run one at a time.
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!text.equals(ShadowToast.getTextOfLatestToast())) {
            if (looper.isIdle()) {
                assertTrue("timed out waiting for " + text, System.currentTimeMillis() < end);
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static Intent link(String query) {
        // Builds a VIEW intent for the app's own gufengzhuang scheme, carrying the given query.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("gufengzhuang://open?" + query));
    }

    private static String newPhone() {
        // Multiplying by 10 leaves the last digit free for the counter; for example, time 1234 ms
        // with counter 0 gives 12340, which becomes "13700012340".
        return String.format("137%08d", (System.currentTimeMillis() * 10 + phones++) % 100000000L);
    }

    /** A start after the first one, with or without the consent stored. */
    private static SplashActivity laterStart(boolean consent, Intent intent) {
        PreferenceUtil pref = new PreferenceUtil(app());
        // Marking the start as not the first skips the guide. Without ReceivePush stored, the
        // splash asks for consent, as the test without consent shows.
        pref.putBoolean("IsFirstStart", false);
        if (consent) {
            pref.putBoolean("ReceivePush", true);
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static View waitForView(final KBaseActivity activity, final int id) {
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** Logs the phone in through the server (a fresh SMS code each time, so a fresh token). */
    private UserDataModel logIn(KBaseActivity activity, String phone) {
        HttpPostApiImpl api = new HttpPostApiImpl();
        api.sendCheckCode(activity, "login", phone);
        // Logs in with an empty password and the login SMS code the server recorded for this
        // phone.
        ApiResponse response = api.userLogin(activity, phone, "", server.smsCode(phone, "login"));
        return JsonUitl.stringToObject(response.getData(), UserDataModel.class);
    }

    /** Skips the advert of a later start to the main screen, then logs in as LoginActivity leaves it. */
    private MainActivity mainLoggedIn(SplashActivity splash, String phone) {
        splash.findViewById(R.id.txtVToMain).performClick();
        MainActivity main = next(splash, MainActivity.class);
        APPGlobal.UserDataBean = logIn(main, phone);
        // Stores the user under LocalUserBean in the same JSON form that the lapsed-login test
        // later expects to see removed.
        new PreferenceUtil(app()).putString("LocalUserBean", JsonUitl.objectToString(APPGlobal.UserDataBean));
        return main;
    }

    private static List<String> lastTagResult() {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // Scans the broadcasts from newest to oldest and takes the tags of the latest tag-kind
        // result; it gives an empty list if there is none.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (JPushStandIn.KIND_TAG.equals(sent.get(i).getStringExtra(JPushStandIn.EXTRA_KIND))) {
                return sent.get(i).getStringArrayListExtra(JPushStandIn.EXTRA_TAGS);
            }
        }
        return new ArrayList<String>();
    }

    @Test
    public void consentOnTheGuideIsStoredAndTagsPushWithExpress() {
        // With no preferences stored, this start counts as the first, so the splash leads to the
        // guide.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        GuideActivityS guide = next(splash, GuideActivityS.class);
        PreferenceUtil pref = new PreferenceUtil(app());
        // The splash has already stored that the first start has happened, while consent is still
        // unset.
        assertFalse(pref.getBoolean("IsFirstStart", true));
        assertFalse(pref.getBoolean("ReceivePush", false));

        // Accepting in the consent dialog stores ReceivePush.
        clickInDialog(R.id.btnSure);
        assertTrue(pref.getBoolean("ReceivePush", false));
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        // The start button shows only on the last of the three pages, so it is hidden when the
        // pager moves back to page 1.
        assertEquals(View.GONE, guide.findViewById(R.id.guide_ib_start).getVisibility());
        pager.setCurrentItem(2);
        guide.findViewById(R.id.guide_ib_start).performClick();
        next(guide, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen asks for all tags on creation; the answer holds the one consent set.
        assertEquals(Collections.singletonList("express"), lastTagResult());
    }

    @Test
    public void laterStartShowsTheAdvertAndCountsDownFromItsCountdown() {
        SplashActivity splash = laterStart(true, launcher());
        final View advert = splash.findViewById(R.id.splashIv);
        // The advert view gets its tag once the advert has loaded; the tag holds the URL opened on
        // a click.
        waitFor(() -> advert.getTag(R.id.tag_first) != null);
        advert.performClick();
        MyWebviewActivity page = next(splash, MyWebviewActivity.class);
        assertEquals(advert.getTag(R.id.tag_first), page.getIntent().getStringExtra("url"));
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/web/advert.php"));
        splash.findViewById(R.id.txtVToMain).performClick();
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        // After a skip, six more seconds of countdown must not start a second MainActivity.
        idleSeconds(6);
        assertNull("the countdown opens no second main screen", shadowOf(splash).peekNextStartedActivity());

        splash = laterStart(true, launcher());
        final View advert2 = splash.findViewById(R.id.splashIv);
        waitFor(() -> advert2.getTag(R.id.tag_first) != null);
        TextView left = splash.findViewById(R.id.txtVTimeOut);
        // data.json's advert counts down from 5.
        assertEquals("5", left.getText().toString());
        // Five one-second steps take the label from 5 to 1 without starting anything; the sixth
        // second opens the main screen.
        idleSeconds(5);
        assertEquals("1", left.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleSeconds(1);
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartWithoutConsentAsksBeforeTheCountdown() {
        SplashActivity splash = laterStart(false, launcher());
        final View advert = splash.findViewById(R.id.splashIv);
        waitFor(() -> advert.getTag(R.id.tag_first) != null);
        // Without consent, the countdown waits for the dialog: ten seconds pass and nothing
        // starts.
        idleSeconds(10);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        clickInDialog(R.id.btnSure);
        assertTrue(new PreferenceUtil(app()).getBoolean("ReceivePush", false));
        // Once consent is given, the countdown begins at 5.
        assertEquals("5", ((TextView) splash.findViewById(R.id.txtVTimeOut)).getText().toString());
        idleSeconds(6);
        next(splash, MainActivity.class);
    }

    @Test
    public void linksOpenTheTeacherOrKeepTheInviteForARegistration() {
        // A teacher link opens the teacher's page directly and finishes the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link("mw_cp_teacher=" + TEACHER)).setup().get();
        TeacherCenterActivity teacher = next(splash, TeacherCenterActivity.class);
        assertEquals(TEACHER, teacher.getIntent().getStringExtra("t_code"));
        assertTrue(splash.isFinishing());

        // The invite code from the link is kept through the main screen and the login screen until
        // registration, where the server records INV42 against the new phone.
        splash = laterStart(true, link("mw_cp_invite=INV42"));
        splash.findViewById(R.id.txtVToMain).performClick();
        final MainActivity main = next(splash, MainActivity.class);
        // Logged out, the message icon asks for a login first.
        waitFor(() -> main.findViewById(R.id.imgVMess).hasOnClickListeners());
        main.findViewById(R.id.imgVMess).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        login.onClickRegist(null);
        RegisterActivity register = next(login, RegisterActivity.class);
        final String phone = newPhone();
        ((TextView) register.findViewById(R.id.editPhone)).setText(phone);
        register.findViewById(R.id.textVGetCheckCode).performClick();
        waitFor(() -> server.smsCode(phone, "regist") != null);
        ((TextView) register.findViewById(R.id.editCheckCode)).setText(server.smsCode(phone, "regist"));
        ((TextView) register.findViewById(R.id.editPassword)).setText("secret88");
        // Ticks the agreement before submitting the registration.
        register.findViewById(R.id.imgvRadioAgree).performClick();
        register.findViewById(R.id.textVRegister).performClick();
        waitFor(() -> server.invite(phone) != null);
        assertEquals("INV42", server.invite(phone));
    }

    @Test
    public void tabsSwitchPagesAndALapsedLoginClearsWhatIsStored() throws InterruptedException {
        String phone = newPhone();
        final MainActivity main = mainLoggedIn(laterStart(true, launcher()), phone);
        ((View) main.imgVSelfSelect.getParent()).performClick();
        assertEquals(1, main.viewPagerBody.getCurrentItem());
        ((View) main.imgVNews.getParent()).performClick();
        assertEquals(2, main.viewPagerBody.getCurrentItem());
        ((View) main.imgVMy.getParent()).performClick();
        assertEquals(3, main.viewPagerBody.getCurrentItem());
        assertEquals(main.getResources().getColor(R.color.color_bom_sel), main.textVMy.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.color_bom_nor), main.textVHome.getCurrentTextColor());

        // Logging in elsewhere gives the account a new token: this one has lapsed. A swipe back
        // to Home checks it once (a tap checks it twice, as it selects the page too).
        logIn(main, phone);
        main.viewPagerBody.setCurrentItem(0);
        waitForToast("登录凭证失效");
        PreferenceUtil pref = new PreferenceUtil(app());
        // The lapsed login removes both the stored user and the consent.
        assertFalse(pref.contains("LocalUserBean"));
        assertFalse(pref.contains("ReceivePush"));
        // openLoginActivity with the consent cleared asks for it again before a login.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickInDialog(R.id.btnSure);
        assertTrue(pref.getBoolean("ReceivePush", false));
    }

    private static void pushVipNotice(String kind) throws Exception {
        JSONObject notice = new JSONObject().put("kind", kind).put("t_name", "金老师").put("t_code", TEACHER)
                .put("present", "7").put("expire", "2025-12-31").put("price", "68");
        JPushStandIn.deliverCustomMessage(app(), notice.toString(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vipNoticesByPushLeadToTheTeacherOrToAnUnpaidCharge() throws Exception {
        String phone = newPhone();
        final MainActivity main = mainLoggedIn(laterStart(true, launcher()), phone);
        // For both the live and the expire kinds, the dialog's txtVLogin button opens the
        // teacher's page.
        for (String kind : new String[] {"live", "expire"}) {
            pushVipNotice(kind);
            TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.txtVInfo);
            assertTrue(info.getText().toString().contains("金老师"));
            clickInDialog(R.id.txtVLogin);
            TeacherCenterActivity teacher = next(main, TeacherCenterActivity.class);
            assertEquals(TEACHER, teacher.getIntent().getStringExtra("t_code"));
        }

        // The pay kind instead opens the charge panel on the main screen, showing the notice's
        // price.
        pushVipNotice("pay");
        clickInDialog(R.id.txtVLogin);
        assertEquals(View.VISIBLE, main.layoutChargeOpenVip.getVisibility());
        assertEquals("68", main.txtVChargePrice.getText().toString());
        main.findViewById(R.id.txtVCharge).performClick();
        // While the payment screen is pending, payLec holds the teacher code.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(TEACHER, new PreferenceUtil(app()).getString("payLec", ""));
        WXPayEntryActivity answer = next(main, WXPayEntryActivity.class);
        // WXPayEntryActivity finishes itself as it is created and clears payLec.
        assertTrue(answer.isFinishing());
        assertEquals("", new PreferenceUtil(app()).getString("payLec", ""));
        ApiResponse coin = new HttpPostApiImpl().userCoin(main, APPGlobal.getUCode());
        // The server shows no coins added for this charge.
        assertEquals(0.0, new JSONObject(coin.getData()).getDouble("coin_avl"), 0.0);
    }

    @Test
    public void theRedDotFollowsPushesAndChatMessages() {
        SplashActivity splash = laterStart(false, launcher());
        // Consent is given before login, so the push features behind it are active.
        clickInDialog(R.id.btnSure);
        final MainActivity main = mainLoggedIn(splash, newPhone());
        final View dot = waitForView(main, R.id.txtVRedPot);
        // The dot starts hidden, and it may not be created until the main screen has loaded.
        waitFor(() -> dot.getVisibility() == View.GONE);

        // An arriving push notification shows the dot.
        JPushStandIn.deliverNotificationArrived(app(), "快讯", "新消息", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());

        main.findViewById(R.id.imgVMess).performClick();
        // Opening the message list hides the dot again.
        next(main, MyAllMessActivity.class);
        assertEquals(View.GONE, dot.getVisibility());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), MainActivity.class);
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // Makes ActivityManager report MainActivity as the top task before the chat message
        // arrives.
        shadowOf(manager).setTasks(Collections.singletonList(task));
        // A text from the "gf"-prefixed account of TEACHER brings the dot back.
        JMessageStandIn.receiveTextMessage("gf" + TEACHER, "你好");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
    }
}
