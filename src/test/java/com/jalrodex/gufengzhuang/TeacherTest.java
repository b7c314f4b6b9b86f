/*
 * Drives TeacherCenterActivity and the screens it opens against the test server under Robolectric:
 * each test logs in with its own phone number, or stays logged out, opens a teacher by code
 * through openTeacher and acts on real views. The static helpers read list rows straight from the
 * adapter, click by id or by shown text and then run the main looper, send timed touch drags, and
 * ask the server for a balance through the app's own appAction. Checks that depend on a server
 * reply go through waitFor, while settle covers steps where nothing is expected to change. The
 * @Before method resets the global user and the push preference ahead of every test.
 */
package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushStandIn;

import com.jalrodex.gufengzhuang.act.ArticleDetailActivity;
import com.jalrodex.gufengzhuang.act.AskTeacherActivity;
import com.jalrodex.gufengzhuang.act.LoginActivity;
import com.jalrodex.gufengzhuang.act.MoreMyAskActivity;
import com.jalrodex.gufengzhuang.act.OpenVipActivity;
import com.jalrodex.gufengzhuang.act.PhotoGalleryActivity;
import com.jalrodex.gufengzhuang.act.PrivateMessActivity;
import com.jalrodex.gufengzhuang.act.RechargeActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.act.WriteAgreementActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RefreshFollowEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.LivePurchaseModel;
import com.jalrodex.gufengzhuang.model.UserCoinModel;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A teacher's page: detail, follow, tabs, paid answers, asking, reward, messages and the contract gate. */
public class TeacherTest extends AppTest {
    /**
     * Teacher codes passed as the t_code extra; T2 is the first teacher in T1's recommended strip,
     * and T4 takes questions at no cost, since askingATeacherAndTheUsersQuestions posts one with a
     * balance of 0.
     */
    static final String T1 = "7c1e4a90b2d34f6e8a5b9c0d1e2f3a41", T2 = "2b9f0d6e1a4c4e7b9d3f5a8c0e2b4d61",
            T4 = "9e4b7c1d3f2a4b6c8d0e1f3a5b7c9d24";

    @Before
    public void loggedOut() {
        // An empty UserDataModel in APPGlobal is the logged-out state loginFirstAndRefusals starts
        // from; every other test calls login itself.
        APPGlobal.UserDataBean = new UserDataModel();
        // The push preference is stored as on before every test, so a value left in preferences by
        // an earlier test does not carry over.
        new PreferenceUtil(RuntimeEnvironment.getApplication()).putBoolean("ReceivePush", true);
    }

    /**
     * Builds the page through create, start and resume for one teacher code and waits until both
     * the detail model has arrived and the list holds more than its header, so the first tab's
     * rows exist before a test reads them.
     */
    private static TeacherCenterActivity openTeacher(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCenterActivity.class).putExtra("t_code", code);
        final TeacherCenterActivity page = Robolectric.buildActivity(TeacherCenterActivity.class, intent).setup().get();
        waitFor(() -> page.teacherDetailModel != null && rows(page) > 1);
        return page;
    }

    /** Row views of the page's list as the list would draw them; 0 is the header with the teacher's info. */
    static View row(Activity page, int position) {
        ListView list = page.findViewById(R.id.listView);
        // Null as the view to reuse makes the adapter bind this position from its current data, so
        // a row read again after a reload shows the new content.
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(Activity page) {
        // Counts the header too, so the exact numbers the tests wait for (7, 4, 5, 15, 3) all
        // include row 0.
        return ((ListView) page.findViewById(R.id.listView)).getAdapter().getCount();
    }

    static String text(View root, int id) {
        // A missing id gives a NullPointerException and a non-text view a ClassCastException;
        // either fails the test at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs what the click posted to the main looper before returning; results that need a
        // server reply still have to be awaited with waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Added to on every drag so each gesture's down time is 1000 ms later than the previous one's,
     * even when the uptime clock has not moved between two drags.
     */
    static long clock;

    /** A finger drag on the view from (x, y0) to (x1, y1) in three steps, 20 ms apart. */
    static void drag(View v, float x, float y0, float x1, float y1) {
        // Example: with an uptime of 5000 and clock at 0, the first drag sends down at 6000, moves
        // at 6020 and 6040 and up at 6060; the next one starts at 7000 if uptime is unchanged.
        long t = SystemClock.uptimeMillis() + (clock += 1000);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        // The first move goes to the midpoint, e.g. (220, 305) for a drag from (400, 300) to (40,
        // 310).
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        // Lets the view's reaction to the gesture, such as a tab change or a load request, run
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown clickable view with this text. */
    static void tap(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is by contained text, ignoring case, within the activity's own window only;
        // buttons in a dialog window are pressed with clickInDialog instead.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Only the first clickable match is pressed, so a plain label carrying the same words
            // is passed over.
            if (v.isClickable()) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No clickable view with that text fails the test, naming the text.
        throw new AssertionError("no button " + text);
    }

    /** Buys 100 coins in RechargeActivity, paid: WeChat's payment notice goes to the server. */
    private RechargeActivity recharge100() {
        // Set before the screen is built so the payment this recharge starts reports to the test
        // server, which credits the coins.
        WXAPIFactory.payNotifyUrl = server.notifyUrl();
        final RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The 100-coin option is chosen by its layout id, then the recharge button by its label.
        click(recharge.getWindow().getDecorView(), R.id.layout100);
        tap(recharge, "立即充值");
        // The payment screen is started asynchronously, so the test waits until some activity has
        // been started and next then takes it as WXPayEntryActivity.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        next(recharge, WXPayEntryActivity.class);
        // The recharge screen is returned so a test can reuse its appAction, as
        // anUnsignedContractIsSignedBeforeTheTeachersPage does.
        return recharge;
    }

    /** The logged-in user's balance on the server. */
    static String coins(KBaseActivity a) {
        // A one-element array lets the anonymous callback hand its value out.
        final String[] coin = {null};
        a.appAction.userCoin(a, APPGlobal.getUCode(), new ActionCallbackListener<UserCoinModel>() {
            @Override
            public void onSuccess(UserCoinModel data, String message) {
                coin[0] = data.getCoin_avl();
            }

            @Override
            public void onFailure(boolean net, String message) {
                // A failure stores its message, so waitFor ends on errors too and the caller's
                // comparison then shows the message in place of a balance.
                coin[0] = message;
            }
        });
        waitFor(() -> coin[0] != null);
        return coin[0];
    }

    /** Scrolls the page's list to its end and pulls it up: load more. */
    static void pullUp(Activity page) {
        ListView list = page.findViewById(R.id.listView);
        // Selecting the last row scrolls the list to its end; the idle lets that layout pass run
        // before the drag.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // An upward drag of 280 px (y from 300 to 20), sent to listViewController rather than to
        // the list itself, asks for the next page.
        drag(page.findViewById(R.id.listViewController), 200, 300, 210, 20);
    }

    /** Gives a request that changes nothing seen the time to come back. */
    static void settle() {
        // About one second in all: ten real 100 ms sleeps, so a reply on another thread can
        // arrive, each followed by 100 ms of main-looper time that delivers what was posted.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than cutting the wait short silently.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @SuppressWarnings("unchecked")
    static Set<String> pushTags() throws Exception {
        // Reads the static tags field of JPushInterface by reflection, hence get(null); a renamed
        // field makes getDeclaredField throw and fails the test.
        Field f = JPushInterface.class.getDeclaredField("tags");
        f.setAccessible(true);
        return (Set<String>) f.get(null);
    }

    public static class FollowEvents {
        int count;

        @Subscribe
        public void on(RefreshFollowEvent event) {
            count++;
        }
    }

    @Test
    public void detailFollowUnfollowAndRecommendedTeachers() throws Exception {
        // A phone number of its own gives each test a user of its own on the server.
        login("13800008001");
        final TeacherCenterActivity page = openTeacher(T1);
        final View head = row(page, 0);
        // The name sits outside the list, so it is read from the decor view; the other fields come
        // from the header row.
        assertEquals("讲师01", text(page.getWindow().getDecorView(), R.id.txtVLecName));
        assertEquals("专注短线题材，擅长捕捉市场热点", text(head, R.id.textVInfo));
        assertEquals("短线、题材挖掘", text(head, R.id.textVKind));
        assertEquals("证书：A0120180001", text(head, R.id.textVCertificateNo));
        assertEquals("5", text(head, R.id.txtvLiveNum));
        // Fan count before following; the fresh page below must show exactly this plus one.
        final int fans = Integer.parseInt(text(head, R.id.txtvFollowNum));
        FollowEvents events = new FollowEvents();
        EventBus.getDefault().register(events);
        // The subscriber is unregistered in finally so a failing assertion does not leave it on
        // the shared default bus for later tests.
        try {
            click(head, R.id.textVCare);
            waitFor(() -> "已关注".equals(text(head, R.id.textVCare)));
            // Following adds the push tag l_ plus the teacher code, and exactly one follow event
            // is posted.
            assertTrue(pushTags().contains("l_" + T1));
            assertEquals(1, events.count);
            // the server holds the follow: a fresh page shows it and one more fan
            View again = row(openTeacher(T1), 0);
            assertEquals("已关注", text(again, R.id.textVCare));
            assertEquals(String.valueOf(fans + 1), text(again, R.id.txtvFollowNum));

            // The same header view clicked again is now an unfollow: the tag goes and a second
            // event is posted.
            click(head, R.id.textVCare);
            waitFor(() -> "加关注".equals(text(head, R.id.textVCare)));
            assertFalse(pushTags().contains("l_" + T1));
            assertEquals(2, events.count);

            // the recommended strip: the other recommended teachers, each with its own follow button
            click(head, R.id.layoutMoreLecP);
            final android.view.ViewGroup strip = head.findViewById(R.id.layoutRecommendTeacher);
            waitFor(() -> strip.getChildCount() == 2);
            View second = strip.getChildAt(0);
            assertEquals("讲师02", text(second, R.id.txtvName));
            click(second, R.id.textVRcCare);
            waitFor(() -> "已关注".equals(text(second, R.id.textVRcCare)));
            assertTrue(pushTags().contains("l_" + T2));
            // A fresh T2 page shows the follow made from the strip, so it reached the server.
            assertEquals("已关注", text(row(openTeacher(T2), 0), R.id.textVCare));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void liveArticleAndQuestionTabsByTapAndSwipe() {
        login("13800008002");
        final TeacherCenterActivity page = openTeacher(T1);
        // live posts, newest first after the empty slot: 12, 9, then the paid 5 without content
        assertEquals(7, rows(page));
        assertEquals("晚间复盘", text(row(page, 2), R.id.textVTitle));
        View paid = row(page, 4);
        assertEquals("会员专享：午盘策略", text(paid, R.id.textVTitle));
        // The paid post shows its charge bar; tapping it opens the VIP screen for this teacher.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.layoutCharge).getVisibility());
        click(paid, R.id.layoutCharge);
        assertEquals(T1, next(page, OpenVipActivity.class).getIntent().getStringExtra("t_code"));

        // The article tab sits in the header row; its list has 4 rows, the first article at row 2.
        click(row(page, 0), R.id.textVTabWenZhang);
        waitFor(() -> rows(page) == 4);
        View article = row(page, 2);
        assertEquals("本周潜力方向", text(article, R.id.textVTitle));
        click(article, R.id.textVTitle);
        // The article's id travels as the articleId extra.
        assertEquals("2", next(page, ArticleDetailActivity.class).getIntent().getStringExtra("articleId"));

        // a swipe to the left shows the tab on the right: the questions, after a "no question yet" row
        drag(page.findViewById(R.id.listView), 400, 300, 40, 310);
        waitFor(() -> rows(page) == 5);
        assertEquals(View.VISIBLE, row(page, 2).findViewById(R.id.layoutNoAsk).getVisibility());
        View answer = row(page, 3);
        assertEquals("券商板块怎么看？", text(answer, R.id.textVAsk));
        assertEquals("1牛币偷偷听", text(answer, R.id.textVTouTingPrice));
        // The opposite swipe, to the right, goes back one tab, to the articles.
        drag(page.findViewById(R.id.listView), 40, 300, 400, 290);
        waitFor(() -> rows(page) == 4);
        assertEquals("本周潜力方向", text(row(page, 2), R.id.textVTitle));
    }

    @Test
    public void questionTabLoadsMoreBelowTheFirstPage() {
        login("13800008003");
        final TeacherCenterActivity page = openTeacher(T4);
        // Counts successful asks; the eleven requests run concurrently and are awaited together
        // below.
        final int[] asked = {0};
        // Eleven questions, one more than the ten a page MoreMyAskActivity shows, so its second
        // page holds exactly one.
        for (int i = 1; i <= 11; i++) {
            page.appAction.counselAsk(page, APPGlobal.getUCode(), T4, "第" + i + "个问题", new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data, String message) {
                    asked[0]++;
                }

                @Override
                public void onFailure(boolean net, String message) {
                }
            });
        }
        waitFor(() -> asked[0] == 11);
        while (server.answerQuestion(T4, "估值合理可以持有。") != null) {
            // the teacher answers every open question
        }
        // The tab is opened only after every answer exists, so its first load already sees them.
        click(row(page, 0), R.id.textVTabWenDa);
        // header, empty slot, the user's own three, then the first ten answers
        waitFor(() -> rows(page) == 15);
        // The first answer row, kept to check that loading more appends below instead of replacing
        // the first page.
        String first = text(row(page, 5), R.id.textVAsk);
        pullUp(page);
        // More than 15 rows means the next page of answers came in after the pull.
        waitFor(() -> rows(page) > 15);
        final int all = rows(page);
        assertEquals(first, text(row(page, 5), R.id.textVAsk));
        // Row 15, the first appended one, shows a teacher's answer.
        assertEquals(View.VISIBLE, row(page, 15).findViewById(R.id.layoutTeacherAnswer).getVisibility());
        // past the last page nothing more comes and the rows stay
        pullUp(page);
        settle();
        // Count and first answer are unchanged after pulling past the last page.
        assertEquals(all, rows(page));
        assertEquals(first, text(row(page, 5), R.id.textVAsk));

        // all the user's questions to the teacher, ten a page, each once; the list comes back after a pull past the end
        click(row(page, 2), R.id.textVMore);
        MoreMyAskActivity more = next(page, MoreMyAskActivity.class);
        final ListView list = more.findViewById(R.id.listView);
        // Ten on the first page of the user's questions, then the eleventh after one pull.
        waitFor(() -> list.getCount() == 10);
        pullUp(more);
        waitFor(() -> list.getCount() == 11);
        pullUp(more);
        // Two more pulls past the end, each given time to answer; the count must stay 11.
        settle();
        pullUp(more);
        settle();
        assertEquals(11, list.getCount());
        assertEquals(0f, list.getTranslationY(), 0f);
        // Eleven distinct texts prove no question was shown twice across the two pages.
        Set<String> asks = new java.util.HashSet<>();
        for (int i = 0; i < 11; i++) {
            asks.add(text(list.getAdapter().getView(i, null, list), R.id.textVMyAskContent));
        }
        assertEquals(11, asks.size());
    }

    @Test
    public void listeningToALockedAnswerPaysForItOrShowsTheRefusal() {
        login("13800008004");
        final TeacherCenterActivity page = openTeacher(T1);
        click(row(page, 0), R.id.textVTabWenDa);
        waitFor(() -> rows(page) == 5);
        // Row 3 is the first answered question, still locked: its answer text is hidden.
        final View locked = row(page, 3);
        assertEquals(View.GONE, locked.findViewById(R.id.textVAnswer).getVisibility());
        click(locked, R.id.layoutTouTing);
        // With no coins the listen request is refused with the balance toast and the row stays
        // locked.
        waitFor(() -> "牛币余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.layoutTouTing).getVisibility());

        recharge100();
        // The same view clicked after recharging; now the paid listen goes through.
        click(locked, R.id.layoutTouTing);
        // the answer is kept on the question, so the row bound again shows it
        waitFor(() -> row(page, 3).findViewById(R.id.textVAnswer).getVisibility() == View.VISIBLE);
        assertEquals("短期有反复，中期看好。", text(row(page, 3), R.id.textVAnswer));
        assertEquals(View.GONE, row(page, 3).findViewById(R.id.layoutTouTing).getVisibility());
        // 100 coins recharged, 1 spent on listening: 99 left.
        assertEquals("99", coins(page));
    }

    @Test
    public void askingATeacherAndTheUsersQuestions() {
        login("13800008005");
        final TeacherCenterActivity page = openTeacher(T4);
        click(row(page, 0), R.id.textVTabWenDa);
        // Waits for the no-question row, which shows this user has not asked this teacher yet.
        waitFor(() -> rows(page) > 3 && row(page, 2).findViewById(R.id.layoutNoAsk).getVisibility() == View.VISIBLE);
        click(row(page, 0), R.id.textvBtnAsk);
        final AskTeacherActivity ask = next(page, AskTeacherActivity.class);
        assertEquals("讲师04", text(ask.getWindow().getDecorView(), R.id.textVNickName));
        // A balance of 0 here, yet the question below goes through, so asking T4 costs nothing.
        waitFor(() -> "0牛币".equals(text(ask.getWindow().getDecorView(), R.id.textVYuE)));
        click(ask.getWindow().getDecorView(), R.id.textVPublishQuestion);
        // Publishing an empty question is refused with a toast and the ask screen stays.
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.editQuestion)).setText("白酒还能拿吗？");
        click(ask.getWindow().getDecorView(), R.id.textVPublishQuestion);
        // Sending succeeded once the ask screen finishes; its toast is checked next.
        waitFor(ask::isFinishing);
        assertEquals("提问发送成功！", ShadowToast.getTextOfLatestToast());
        // the page's question tab reloads with the user's own question on top
        waitFor(() -> row(page, 2).findViewById(R.id.layoutUserAsk).getVisibility() == View.VISIBLE);
        View mine = row(page, 2);
        assertEquals("白酒还能拿吗？", text(mine, R.id.textVMyAskContent));
        assertEquals("等待回答", text(mine, R.id.textVMyAskStatus));

        // More opens the list of this user's questions to the teacher, which holds only the new
        // one.
        click(mine, R.id.textVMore);
        final MoreMyAskActivity more = next(page, MoreMyAskActivity.class);
        final ListView list = more.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("白酒还能拿吗？", text(list.getAdapter().getView(0, null, list), R.id.textVMyAskContent));
        // The list's ask button opens AskTeacherActivity again for the same teacher.
        tap(more, "去提问");
        assertEquals(T4, next(more, AskTeacherActivity.class).getIntent().getStringExtra("t_code"));
    }

    @Test
    public void rewardingTheTeacher() {
        login("13800008006");
        // with no coins at all the "recharge?" dialog shows too
        final TeacherCenterActivity broke = openTeacher(T1);
        // After the panel opens, settle lets pending requests return before an amount is chosen.
        click(row(broke, 0), R.id.textvBtnReward);
        settle();
        click(broke.findViewById(R.id.layouReward), R.id.btnDaShang4);
        tap(broke, "确认打赏");
        assertEquals("余额不足，是否充值？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvInfo));
        recharge100();
        final TeacherCenterActivity page = openTeacher(T1);
        click(row(page, 0), R.id.textvBtnReward);
        View panel = page.findViewById(R.id.layouReward);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("打赏给\"讲师01\"", text(panel, R.id.textVNickNameToReward));
        settle();
        // a custom amount above the balance: the "recharge?" dialog, whose yes opens the recharge screen
        click(panel, R.id.btnDaShang6);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edInput)).setText("1.5");
        clickInDialog(R.id.btnSure);
        assertEquals("其他金额", text(panel, R.id.btnDaShang6));
        click(panel, R.id.btnDaShang6);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edInput)).setText("150");
        clickInDialog(R.id.btnSure);
        assertEquals("150", text(panel, R.id.btnDaShang6));
        tap(page, "确认打赏");
        assertEquals("余额不足，是否充值？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvInfo));
        // The dialog's yes opens RechargeActivity.
        clickInDialog(R.id.btnSure);
        next(page, RechargeActivity.class);
        // an amount the balance covers
        click(panel, R.id.btnDaShang4);
        tap(page, "确认打赏");
        waitFor(() -> panel.getVisibility() == View.GONE);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("50", coins(page));
    }

    @Test
    public void privateMessageAndOpenVip() {
        login("13800008008");
        TeacherCenterActivity page = openTeacher(T1);
        click(row(page, 0), R.id.textVMess);
        // The message screen takes the code as tCode, the VIP screen as t_code along with the
        // nickname.
        assertEquals(T1, next(page, PrivateMessActivity.class).getIntent().getStringExtra("tCode"));
        click(row(page, 0), R.id.textVOpenVip);
        OpenVipActivity vip = next(page, OpenVipActivity.class);
        assertEquals(T1, vip.getIntent().getStringExtra("t_code"));
        assertEquals("讲师01", vip.getIntent().getStringExtra("nickname"));
    }

    @Test
    public void anUnsignedContractIsSignedBeforeTheTeachersPage() {
        login("13800008009");
        // Coins first, then a VIP purchase for T1 with period 1m through the app's own appAction;
        // the purchase leaves an unsigned contract whose id comes back as cd_id.
        RechargeActivity recharge = recharge100();
        final String[] deal = {null};
        recharge.appAction.livePurchase(recharge, T1, APPGlobal.getUCode(), "1m", new ActionCallbackListener<LivePurchaseModel>() {
            @Override
            public void onSuccess(LivePurchaseModel data, String message) {
                deal[0] = data.getCd_id();
            }

            @Override
            public void onFailure(boolean net, String message) {
            }
        });
        waitFor(() -> deal[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCenterActivity.class).putExtra("t_code", T1);
        // Built directly rather than through openTeacher, because this page goes to the agreement
        // screen instead of filling its list.
        final TeacherCenterActivity page = Robolectric.buildActivity(TeacherCenterActivity.class, intent).setup().get();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        final WriteAgreementActivity sign = next(page, WriteAgreementActivity.class);
        // The agreement screen is for exactly the deal just bought.
        assertEquals(deal[0], sign.getIntent().getStringExtra("cd_id"));
        View root = sign.getWindow().getDecorView();
        click(root, R.id.imgVAgree1);
        // The first agreement image opens the gallery at index 1.
        assertEquals(1, next(sign, PhotoGalleryActivity.class).getIntent().getIntExtra("curIndex", -1));

        tap(sign, "签署协议");
        // Signing with empty fields is refused, with the real-name prompt first.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.editTrueName)).setText("张三");
        ((EditText) root.findViewById(R.id.editMobile)).setText("13800008009");
        ((EditText) root.findViewById(R.id.editIDCode)).setText("110101199001011234");
        ((EditText) root.findViewById(R.id.editWxNo)).setText("zhangsan_wx");
        tap(sign, "签署协议");
        // With all four fields filled the signing pad opens.
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutSign).getVisibility());
        tap(sign, "确认签署");
        assertEquals("请您在用户签名区签字！", ShadowToast.getTextOfLatestToast());
        View pad = root.findViewById(R.id.viewSign);
        // A stroke on the pad, then clearing it, leaves no signature, so the same refusal comes
        // back.
        drag(pad, 20, 40, 200, 80);
        tap(sign, "清除");
        tap(sign, "确认签署");
        assertEquals("请您在用户签名区签字！", ShadowToast.getTextOfLatestToast());
        drag(pad, 20, 40, 200, 80);
        // A stroke kept on the pad is accepted: the screen finishes with a success toast.
        tap(sign, "确认签署");
        waitFor(sign::isFinishing);
        assertEquals("协议签署成功", ShadowToast.getTextOfLatestToast());
        String alias = null; // push keeps the contract's alias and reports it back
        // The last alias broadcast wins, so the check is on the latest alias set.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (JPushStandIn.KIND_ALIAS.equals(sent.getStringExtra(JPushStandIn.EXTRA_KIND))) {
                alias = sent.getStringExtra(JPushStandIn.EXTRA_ALIAS);
            }
        }
        // The alias is lc_ plus the deal id.
        assertEquals("lc_" + deal[0], alias);
        // back on the teacher's page; signed, the page now opens without the agreement
        assertEquals("讲师01", text(page.getWindow().getDecorView(), R.id.txtVLecName));
        TeacherCenterActivity again = openTeacher(T1);
        // No activity started: the signed deal no longer sends the page to the agreement.
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void loginFirstAndRefusals() {
        // Still logged out from @Before.
        final TeacherCenterActivity page = openTeacher(T1);
        int[] needLogin = {R.id.textVCare, R.id.textVMess, R.id.textVOpenVip};
        // Follow, message and VIP each send a logged-out user to LoginActivity, and the follow
        // label stays unchanged.
        for (int id : needLogin) {
            click(row(page, 0), id);
            next(page, LoginActivity.class);
        }
        assertEquals("加关注", text(row(page, 0), R.id.textVCare));
        click(row(page, 0), R.id.textvBtnReward);
        // Confirming a reward also asks for a login.
        tap(page, "确认打赏");
        next(page, LoginActivity.class);
        // the question tab asks for a login instead of the user's questions
        click(row(page, 0), R.id.textVTabWenDa);
        waitFor(() -> rows(page) == 3);
        View prompt = row(page, 2);
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.layoutNoLogin).getVisibility());
        click(prompt, R.id.layoutGotoLogin);
        next(page, LoginActivity.class);

        // a teacher without articles: no article tab, and a swipe from the posts goes to the questions
        final TeacherCenterActivity noArticles = openTeacher("5d3a8e2f6b1c4d9a8e7f0b2c4d6e8f03");
        // The article tab is invisible, not gone, and the swipe skips straight to the question
        // tab.
        assertEquals(View.INVISIBLE, row(noArticles, 0).findViewById(R.id.textVTabWenZhang).getVisibility());
        drag(noArticles.findViewById(R.id.listView), 400, 300, 40, 310);
        waitFor(() -> rows(noArticles) == 3);
        assertEquals(View.VISIBLE, row(noArticles, 2).findViewById(R.id.layoutNoLogin).getVisibility());
        // offline the detail never comes, and a swipe does nothing
        network(false);
        TeacherCenterActivity offline = Robolectric.buildActivity(TeacherCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherCenterActivity.class).putExtra("t_code", T1)).setup().get();
        // Gives the page a second; no detail can arrive while the network is off.
        settle();
        // No assertion follows: the swipe only must not throw on a page without its detail.
        drag(offline.findViewById(R.id.listView), 400, 300, 40, 310);
        // Network back on before anything else needs the server.
        network(true);

        // a question costs the teacher's price: refused without coins, and the screen stays
        login("13800008010");
        TeacherCenterActivity paid = openTeacher(T1);
        click(row(paid, 0), R.id.textvBtnAsk);
        final AskTeacherActivity ask = next(paid, AskTeacherActivity.class);
        ((EditText) ask.findViewById(R.id.editQuestion)).setText("明天怎么操作？");
        click(ask.getWindow().getDecorView(), R.id.textVPublishQuestion);
        // T1 charges for questions, so a user with no coins gets the balance toast and the ask
        // screen stays open.
        waitFor(() -> "牛币余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ask.isFinishing());
    }
}
