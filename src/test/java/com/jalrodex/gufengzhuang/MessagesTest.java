/*
 * Robolectric tests that drive the app's message screens from start to finish: the message list,
 * system notices, the private chat with a teacher, push notification routing, the login push tag,
 * Huawei links and the message settings toggles. Each test builds real activities, moves the main
 * looper on by hand with idle or idleFor, and takes each newly started screen with next() and
 * polls conditions with waitFor(), both inherited from AppTest. Incoming IM messages and push
 * deliveries come from JMessageStandIn and JPushStandIn. onTop sets the front task that the app's
 * IM handlers read to choose between reloading the open screen and showing a red dot or starting a
 * screen. The tests share static state: APPGlobal's user, stored preferences and the phone
 * counter.
 */
package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushStandIn;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.JMessageStandIn;
import cn.jpush.im.android.api.model.Message;

import com.jalrodex.gufengzhuang.act.DefaultRouteActivity;
import com.jalrodex.gufengzhuang.act.ExpressDetailActivity;
import com.jalrodex.gufengzhuang.act.LiveDetailActivity;
import com.jalrodex.gufengzhuang.act.LoginActivity;
import com.jalrodex.gufengzhuang.act.MyAllMessActivity;
import com.jalrodex.gufengzhuang.act.MyMessageActivity;
import com.jalrodex.gufengzhuang.act.NewMessageNotifyActivity;
import com.jalrodex.gufengzhuang.act.NewsDetailActivity;
import com.jalrodex.gufengzhuang.act.PrivacyActivity;
import com.jalrodex.gufengzhuang.act.PrivateMessActivity;
import com.jalrodex.gufengzhuang.act.SplashActivity;
import com.jalrodex.gufengzhuang.act.SystemMessActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.HttpPostApiImpl;
import com.jalrodex.gufengzhuang.huawei.HmsPageLinkAct;
import com.jalrodex.gufengzhuang.huawei.MHmsPushService;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The message list, system notices, the private chat, push routing and tags, Huawei push, message settings. */
public class MessagesTest extends AppTest {
    /**
     * Teacher code used as the "t_code" or "tCode" extra and, prefixed with "T_", as the teacher's
     * IM user name.
     */
    private static final String TEACHER = "7c1e4a90b2d34f6e8a5b9c0d1e2f3a41";
    private static final String TEACHER2 = "2b9f0d6e1a4c4e7b9d3f5a8c0e2b4d61";
    /**
     * Counter mixed into newPhone so that two numbers made in the same millisecond still differ.
     */
    private static int phones = 0;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String newPhone() {
        // "135" followed by eight zero-padded digits, taken from millis times ten plus the
        // counter, mod 10^8; for example, if millis*10 mod 10^8 is 12345670 and phones is 3, the
        // result is "13512345673". The post-increment moves the counter for the next call.
        return String.format("135%08d", (System.currentTimeMillis() * 10 + phones++) % 100000000L);
    }

    private static void idleSecond() {
        // Advances the main looper's clock by one second, which runs every task posted with a
        // delay that falls inside that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Puts an activity of this type on top of the front task, as KApplication's IM handlers read it. */
    private static void onTop(Class<?> type) {
        // Only the component is filled in, and it replaces the shadow ActivityManager's whole task
        // list, so the class does not need a running instance.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), type);
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /**
     * A later start as the first one leaves it (consent and the SDK flag stored), waiting out the
     * advert's countdown to the main screen.
     */
    private static MainActivity laterStart() {
        // These three flags send the splash down the returning-user path instead of first-start
        // consent.
        PreferenceUtil pref = new PreferenceUtil(app());
        pref.putBoolean("IsFirstStart", false);
        pref.putBoolean("ReceivePush", true);
        pref.putBoolean("isGetJiGuang", true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        final View advert = splash.findViewById(R.id.splashIv);
        // The splash sets tag_first on the advert view once the advert is shown; the countdown
        // starts only after that.
        waitFor(() -> advert.getTag(R.id.tag_first) != null);
        // Six one-second ticks let the advert's countdown run out and start MainActivity.
        for (int i = 0; i < 6; i++) {
            idleSecond();
        }
        return next(splash, MainActivity.class);
    }

    /** Logs in through LoginActivity, which the logged-out message icon opens. */
    private void login(final MainActivity main, final String phone) {
        // The home page hooks the icon up once its banners have come.
        waitFor(() -> main.findViewById(R.id.imgVMess).hasOnClickListeners());
        main.findViewById(R.id.imgVMess).performClick();
        // Hands off to AppTest's login(LoginActivity, String), which fills in the phone and
        // completes the login.
        login(next(main, LoginActivity.class), phone);
    }

    /** Opens the chat from the teacher's page, as a logged-in user does. */
    private static PrivateMessActivity chatWith(String tCode) {
        // The teacher page reads the code from "t_code", while the chat it opens receives it as
        // "tCode", as checked below.
        Intent intent = new Intent(app(), TeacherCenterActivity.class).putExtra("t_code", tCode);
        TeacherCenterActivity teacher = Robolectric.buildActivity(TeacherCenterActivity.class, intent).setup().get();
        teacher.findViewById(R.id.textVMess).performClick();
        final PrivateMessActivity chat = next(teacher, PrivateMessActivity.class);
        final EditText edit = chat.findViewById(R.id.editMess);
        // The hint appears once the remaining message count has loaded, and getMyInfo is non-null
        // once the IM login has finished; sending before both are ready would not count.
        waitFor(() -> edit.getHint() != null && JMessageClient.getMyInfo() != null);
        return chat;
    }

    private static void send(PrivateMessActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editMess)).setText(text);
        // Resetting first means the wait below only sees a toast from this click; every outcome of
        // send, including a blank message, shows one.
        ShadowToast.reset();
        chat.findViewById(R.id.textVSend).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void chatCountsSendsAndTakesTheTeachersRepliesAfterARestart() throws Exception {
        MainActivity main = laterStart();
        login(main, newPhone());
        PrivateMessActivity chat = chatWith(TEACHER);
        EditText edit = chat.findViewById(R.id.editMess);
        ListView list = chat.findViewById(R.id.listView);
        // The chat logs in to IM as the user the login registered.
        assertEquals("u_" + APPGlobal.getUCode(), JMessageClient.getMyInfo().getUserName());
        // A new user starts with three messages for this teacher.
        assertEquals("您还可以给该老师发送3条私信", edit.getHint().toString());

        // Whitespace only is refused with a toast and does not use up any of the allowance.
        send(chat, "  ");
        assertEquals("请输入你要对老师说的信息", ShadowToast.getTextOfLatestToast());
        send(chat, "老师好，请问明天怎么操作？");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("您还可以给该老师发送2条私信", edit.getHint().toString());
        assertEquals(1, list.getAdapter().getCount());
        // The server's own count agrees with the hint: 3 - 1 = 2 left.
        String left = new HttpPostApiImpl().chatNumber(chat, APPGlobal.getUCode(), TEACHER).getData();
        assertEquals("2", new JSONObject(left).getString("remain"));

        // The teacher answers while the chat is open: it reloads the conversation.
        onTop(PrivateMessActivity.class);
        // The reply is kept so that its notification can be tapped later.
        Message reply = JMessageStandIn.receiveTextMessage("T_" + TEACHER, "先观望");
        idleSecond();
        assertEquals(2, list.getAdapter().getCount());
        // Elsewhere an answer lights the red dot, and tapping its notification opens the chat.
        onTop(MainActivity.class);
        JMessageStandIn.receiveTextMessage("T_" + TEACHER, "注意仓位");
        idleSecond();
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtVRedPot).getVisibility());
        JMessageStandIn.clickNotification(reply);
        idleSecond();
        // The tap started the chat with the teacher's code under "tCode".
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(PrivateMessActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(TEACHER, opened.getStringExtra("tCode"));
        // With the chat on top, a tap only reloads it.
        onTop(PrivateMessActivity.class);
        JMessageStandIn.clickNotification(reply);
        idleSecond();
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The reload brings in the second reply as well: three rows in all.
        assertEquals(3, list.getAdapter().getCount());

        send(chat, "谢谢");
        send(chat, "好的");
        assertEquals("您还可以给该老师发送0条私信", edit.getHint().toString());
        // Two more sends use up the allowance (2 - 2 = 0) and add two rows: 3 + 2 = 5.
        assertEquals(5, list.getAdapter().getCount());
        // With none left the box takes no more input, here and when the chat opens again.
        assertFalse(edit.isFocusable());
        assertFalse(chatWith(TEACHER).findViewById(R.id.editMess).isFocusable());
    }

    @Test
    public void messageListShowsTheNewestNoticeAndTheConversations() {
        final MainActivity main = laterStart();
        login(main, newPhone());
        // Sending one message creates the conversation that the list will show.
        send(chatWith(TEACHER2), "您好");

        main.findViewById(R.id.imgVMess).performClick();
        MyAllMessActivity all = next(main, MyAllMessActivity.class);
        final ListView list = all.findViewById(R.id.listView);
        // The notice is a list header, so adapter position 0 is the notice and position 1 is the
        // first conversation.
        waitFor(() -> list.getHeaderViewsCount() == 1);
        assertEquals("风险提示", rowText(list, 0));
        assertEquals(2, list.getAdapter().getCount());
        // "[发]" marks a last message the user sent, and "[收]" below marks one received.
        assertEquals("[发]您好", rowText(list, 1));

        // A reply while the list is on top reloads it.
        onTop(MyAllMessActivity.class);
        JMessageStandIn.receiveTextMessage("T_" + TEACHER2, "收到");
        idleSecond();
        // The reload rebuilds the list, so the test waits for the header to come back before
        // reading row 1.
        waitFor(() -> list.getHeaderViewsCount() == 1);
        assertEquals("[收]收到", rowText(list, 1));

        // Clicking position 1 opens that conversation's chat, and position 0 opens the system
        // notices.
        list.performItemClick(null, 1, 1);
        PrivateMessActivity chat = next(all, PrivateMessActivity.class);
        assertEquals(TEACHER2, chat.getIntent().getStringExtra("tCode"));
        list.performItemClick(null, 0, 0);
        next(all, SystemMessActivity.class);

        // Without the notice, whose request failed, the first row is the conversation.
        network(false);
        main.findViewById(R.id.imgVMess).performClick();
        MyAllMessActivity bare = next(main, MyAllMessActivity.class);
        final ListView rows = bare.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        assertEquals(TEACHER2, next(bare, PrivateMessActivity.class).getIntent().getStringExtra("tCode"));
        // Turns the network back on for the tests that follow.
        network(true);
    }

    private static String rowText(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so the text does not depend on
        // any row on screen.
        return text(list.getAdapter().getView(position, null, list), R.id.textVContent);
    }

    /** Drags a finger over the view by dy pixels, in small steps. */
    private static void drag(View view, float dy) {
        // Sends a down event at (100, 300), four moves 10 ms apart, each a quarter of dy further,
        // and an up event at 50 ms. With dy = -400 the y values are 300, 200, 100, 0, -100 and the
        // up lands at -100. A negative dy pulls up to load more; a positive dy pulls down to
        // refresh.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void systemNoticesLoadMoreToTheEndAndVipNoticesOpenTheirTeacher() {
        // A fresh, empty user; the notices screen is built directly without logging in.
        APPGlobal.UserDataBean = new UserDataModel();
        SystemMessActivity notices = Robolectric.buildActivity(SystemMessActivity.class,
                new Intent(app(), SystemMessActivity.class)).setup().get();
        final ListView list = notices.findViewById(R.id.listView);
        View pull = notices.findViewById(R.id.listViewController);
        // The first page holds a single notice.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("风险提示", text(list.getAdapter().getView(0, null, list), R.id.txtVTitle));
        // Each pull up adds one page of one notice, so four pulls take the count from 1 to 5;
        // idleSecond lets the pull controller settle before the next drag.
        for (int n = 2; n <= 5; n++) {
            final int count = n;
            drag(pull, -400);
            waitFor(() -> list.getAdapter().getCount() == count);
            idleSecond();
        }
        View gift = list.getAdapter().getView(3, null, list);
        assertEquals("系统赠送VIP", text(gift, R.id.txtVTitle));
        assertEquals("恭喜您！获得讲师01老师的7天VIP会员体验权限", text(gift, R.id.txtVContent));
        assertEquals("您的【讲师02】老师VIP权限将于2025-03-31到期！", text(list.getAdapter().getView(4, null, list), R.id.txtVContent));

        // The VIP gift and VIP expiry rows open their teacher's page, while the risk notice at
        // position 0 starts nothing.
        list.performItemClick(null, 3, 3);
        assertEquals(TEACHER, next(notices, TeacherCenterActivity.class).getIntent().getStringExtra("t_code"));
        list.performItemClick(null, 4, 4);
        assertEquals(TEACHER2, next(notices, TeacherCenterActivity.class).getIntent().getStringExtra("t_code"));
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(notices).getNextStartedActivity());

        // Past the oldest notice the page is empty: loading ends, and a pull down refreshes again.
        drag(pull, -400);
        // Each check advances one second until the list's translation is back to 0, which means
        // the loading footer has closed.
        waitFor(() -> {
            idleSecond();
            return list.getTranslationY() == 0;
        });
        // A pull down reloads the first page, leaving one row again.
        drag(pull, 400);
        waitFor(() -> list.getAdapter().getCount() == 1);

        // A failed refresh ends too, and says why.
        network(false);
        drag(pull, 400);
        waitFor(() -> {
            idleSecond();
            return list.getTranslationY() == 0;
        });
        assertEquals("当前无网络，请检查您的网络连接！", ShadowToast.getTextOfLatestToast());
        network(true);
    }

    private static List<String> lastTagResult() {
        // Searches the recorded broadcasts newest first for the last tag result and returns its
        // tag list, or null if no tag broadcast has been sent.
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (JPushStandIn.KIND_TAG.equals(sent.get(i).getStringExtra(JPushStandIn.EXTRA_KIND))) {
                return sent.get(i).getStringArrayListExtra(JPushStandIn.EXTRA_TAGS);
            }
        }
        return null;
    }

    @Test
    public void openedNotificationsRouteByKindAndCustomMessagesPreferTheirExtra() throws Exception {
        // Each row holds the notification's extra JSON, the expected activity, the extra key to
        // check and its value; a null key means only the activity is checked. A known kind with no
        // route ("stock") and an empty object both land on MainActivity, while a payload that is
        // not JSON lands on SplashActivity.
        String[][] routes = {
            {"{\"kind\":\"express\",\"id\":\"9\"}", ExpressDetailActivity.class.getName(), "id", "9"},
            {"{\"kind\":\"news\",\"id\":\"8\"}", NewsDetailActivity.class.getName(), "newsId", "8"},
            {"{\"kind\":\"live\",\"id\":\"7\"}", LiveDetailActivity.class.getName(), "liveId", "7"},
            {"{\"kind\":\"counsel\",\"t_code\":\"" + TEACHER + "\"}", TeacherCenterActivity.class.getName(), "t_code", TEACHER},
            {"{\"kind\":\"system\",\"t_code\":\"" + TEACHER + "\"}", SystemMessActivity.class.getName(), "tCode", TEACHER},
            {"{\"kind\":\"stock\"}", MainActivity.class.getName(), null, null},
            {"{}", MainActivity.class.getName(), null, null},
            {"not json", SplashActivity.class.getName(), null, null},
        };
        for (String[] route : routes) {
            JPushStandIn.deliverNotificationOpened(app(), "股丰庄", "新消息", route[0]);
            // Runs the start that the delivery posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app()).getNextStartedActivity();
            // The payload is the assertion message, so a failure shows which row went wrong.
            assertEquals(route[0], route[1], opened.getComponent().getClassName());
            if (route[2] != null) {
                assertEquals(route[3], opened.getStringExtra(route[2]));
            }
        }

        MainActivity main = laterStart();
        View dot = main.findViewById(R.id.txtVRedPot);
        // A custom message with no extra neither lights the dot nor shows a dialog.
        JPushStandIn.deliverCustomMessage(app(), "会员消息", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dot.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        JSONObject vip = new JSONObject().put("kind", "live").put("t_name", "讲师02").put("t_code", TEACHER2).put("present", "3");
        // The message body says news, but the VIP extra wins: a dialog naming the teacher opens
        // and the dot stays off.
        JPushStandIn.deliverCustomMessage(app(), "{\"kind\":\"news\"}", vip.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtVInfo).contains("讲师02"));
    }

    @Test
    public void theLoginTagIsKeptForTheNextStartAndClearedAtLogout() {
        login(laterStart(), newPhone());
        String tag = "u_" + APPGlobal.getUCode();
        // A second start, with the login still stored, sends the user's tag again.
        final MainActivity main = laterStart();
        assertTrue(lastTagResult().contains(tag));
        ((View) main.imgVMy.getParent()).performClick();
        waitFor(() -> main.findViewById(R.id.textVLogout) != null);
        main.findViewById(R.id.textVLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout sends an empty tag set and finishes the main screen.
        assertTrue(lastTagResult().isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void huaweiLinksShowADialogOrRouteAndOffHuaweiJPushKeepsThePushChannel() throws Exception {
        final MainActivity main = laterStart();
        login(main, newPhone());
        // The login hands the server this start's JPush registration; on a phone that is not a
        // Huawei one (as here) an HMS token does not replace it.
        final String id = JPushInterface.getRegistrationID(app());
        // Polls the server's user detail until its push_id matches this start's registration ID.
        waitFor(() -> id.equals(new JSONObject(new HttpPostApiImpl().userGetDetail(main, APPGlobal.getUCode()).getData())
                .optString("push_id")));
        Robolectric.setupService(MHmsPushService.class).onNewToken("hms-token-7");
        assertEquals("jiguang", APPGlobal.UserDataBean.getPush_type());
        assertEquals(id, APPGlobal.UserDataBean.getPush_id());

        // The teacher name is percent-encoded in the query; the dialog shows it decoded, as the
        // assertion on txtVInfo checks.
        Uri dialog = Uri.parse("hms://link?kind=dialog&dkind=expire&t_name=%E8%AE%B2%E5%B8%8802&t_code=" + TEACHER2
                + "&expire=2025-03-31");
        HmsPageLinkAct link = Robolectric.buildActivity(HmsPageLinkAct.class, new Intent(Intent.ACTION_VIEW, dialog)).setup().get();
        // The link activity hands the link on and finishes at once; the dialog it shows stays up
        // after it.
        assertTrue(link.isFinishing());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtVInfo).contains("讲师02"));
        // The dialog's txtVLogin button opens the named teacher's page, started from the main
        // screen.
        clickInDialog(R.id.txtVLogin);
        assertEquals(TEACHER2, next(main, TeacherCenterActivity.class).getIntent().getStringExtra("t_code"));

        link = Robolectric.buildActivity(HmsPageLinkAct.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hms://link?kind=news&id=8")))
                .setup().get();
        assertTrue(link.isFinishing());
        // A news link starts the same screen and extra as a news notification.
        Intent routed = shadowOf(link).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("8", routed.getStringExtra("newsId"));

        link = Robolectric.buildActivity(HmsPageLinkAct.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("hms://link?kind=counsel&t_code=" + TEACHER2))).setup().get();
        assertEquals(TEACHER2, shadowOf(link).getNextStartedActivity().getStringExtra("t_code"));
        link = Robolectric.buildActivity(HmsPageLinkAct.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("hms://link?kind=system&t_code=" + TEACHER2))).setup().get();
        routed = shadowOf(link).getNextStartedActivity();
        assertEquals(SystemMessActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals(TEACHER2, routed.getStringExtra("tCode"));
    }

    private static int background(Activity activity, int id) {
        // getCreatedFromResId gives the resource the background drawable was inflated from, so
        // toggles can be compared by drawable id.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theRouteScreenListsItsParametersAndTheSettingsToggle() {
        Intent intent = new Intent(app(), DefaultRouteActivity.class).putExtra("mw_cp_teacher", TEACHER);
        DefaultRouteActivity route = Robolectric.buildActivity(DefaultRouteActivity.class, intent).setup().get();
        View root = route.getWindow().getDecorView();
        assertEquals("standin-appkey", text(root, R.id.appkey));
        // Each extra is listed as "key - value" followed by a newline.
        assertEquals("mw_cp_teacher - " + TEACHER + "\n", text(root, R.id.params));

        NewMessageNotifyActivity notify = Robolectric.setupActivity(NewMessageNotifyActivity.class);
        notify.findViewById(R.id.imgVRadioLive).performClick();
        notify.findViewById(R.id.imgVRadioTotal).performClick();
        // After one tap each, the live toggle shows on and the total toggle shows off; a second
        // tap turns the total toggle back on.
        assertEquals(R.drawable.radio_messnotify_on, background(notify, R.id.imgVRadioLive));
        assertEquals(R.drawable.radio_messnotify_off, background(notify, R.id.imgVRadioTotal));
        notify.findViewById(R.id.imgVRadioTotal).performClick();
        assertEquals(R.drawable.radio_messnotify_on, background(notify, R.id.imgVRadioTotal));

        PrivacyActivity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        privacy.findViewById(R.id.imgVRadioGuLing).performClick();
        privacy.findViewById(R.id.imgVRadioFengXian).performClick();
        // The privacy screen's two toggles follow the same on and off drawables.
        assertEquals(R.drawable.radio_messnotify_on, background(privacy, R.id.imgVRadioGuLing));
        assertEquals(R.drawable.radio_messnotify_off, background(privacy, R.id.imgVRadioFengXian));

        MyMessageActivity center = Robolectric.setupActivity(MyMessageActivity.class);
        ArrayList<View> entries = new ArrayList<View>();
        // Finds the entry by its visible text; tapping it shows a toast with its own name.
        center.getWindow().getDecorView().findViewsWithText(entries, "会员提醒", View.FIND_VIEWS_WITH_TEXT);
        entries.get(0).performClick();
        assertEquals("会员提醒", ShadowToast.getTextOfLatestToast());
    }
}
