/*
 * Drives the app's news, follow, saved-item, question, purchase, VIP, feedback and about screens
 * under Robolectric, and checks what each list shows after requests finish. Each test builds
 * MainActivity with one bottom tab selected, finds that tab's fragment, and uses the recursive
 * view searches all and clickText to reach rows that share an id. Many steps click a view and then
 * pass a condition to the inherited waitFor, because rows and labels only change once a request
 * answers. User state is reset before every test, and the static phones counter keeps generated
 * login numbers distinct across tests.
 */
package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.act.AboutActivity;
import com.jalrodex.gufengzhuang.act.AboutContentActivity;
import com.jalrodex.gufengzhuang.act.AllTeacherActivity;
import com.jalrodex.gufengzhuang.act.AskTeacherActivity;
import com.jalrodex.gufengzhuang.act.HelpFeedbackActivity;
import com.jalrodex.gufengzhuang.act.LiveDetailActivity;
import com.jalrodex.gufengzhuang.act.LoginActivity;
import com.jalrodex.gufengzhuang.act.MyBuyActivity;
import com.jalrodex.gufengzhuang.act.MyCareActivity;
import com.jalrodex.gufengzhuang.act.MyQuestionActivity;
import com.jalrodex.gufengzhuang.act.MySaveActivity;
import com.jalrodex.gufengzhuang.act.MyTouTingActivity;
import com.jalrodex.gufengzhuang.act.MyVipDetailActivity;
import com.jalrodex.gufengzhuang.act.NewsDetailActivity;
import com.jalrodex.gufengzhuang.act.OpenVipActivity;
import com.jalrodex.gufengzhuang.act.RechargeActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.fragviews.CareFragment;
import com.jalrodex.gufengzhuang.fragviews.MyFrag;
import com.jalrodex.gufengzhuang.fragviews.NewsFrag;
import com.jalrodex.gufengzhuang.http.HttpUtil;
import com.jalrodex.gufengzhuang.model.NewsYaoWenModel;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The News and Care tabs, and the user's own lists (saved, questions, purchases, VIP, help, about). */
public class ListsTest extends AppTest {
    /**
     * Passed as the t_code extra together with the name 讲師04 wherever a screen is opened for that
     * teacher, and compared with the t_code that later screens receive.
     */
    private static final String T04 = "9e4b7c1d3f2a4b6c8d0e1f3a5b7c9d24";
    /**
     * Static, so it keeps counting across every test the runner executes in this JVM. It is
     * appended to each generated phone number.
     */
    private static int phones;

    @Before
    public void loggedOutWithAgreement() {
        // A fresh UserDataModel replaces any user a previous test logged in, so each test starts
        // logged out unless it calls login().
        APPGlobal.UserDataBean = new UserDataModel();
        // Stores ReceivePush as true in the app's preferences before every test.
        new PreferenceUtil(RuntimeEnvironment.getApplication()).putBoolean("ReceivePush", true);
    }

    /** Logs a new phone in through LoginActivity. */
    private void login() {
        // Builds 139 followed by eight digits: the current milliseconds mod 1000000, times 100,
        // plus the counter. For example, 123456 ms and a counter of 0 give 13912345600. The number
        // stays eight digits while the counter is under 100.
        login(String.format("139%08d", (System.currentTimeMillis() % 1000000) * 100 + phones++));
    }

    /** MainActivity with one bottom tab clicked (its icon's parent takes the click). */
    private static MainActivity main(int tabIcon) {
        // setup() runs the activity through create, start and resume, so its tab views exist
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(tabIcon).getParent()).performClick();
        // Idling the main looper runs the work the click posted, so the chosen fragment is
        // attached before frag looks it up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the requested class, in the order the support
        // manager lists them.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        // Fails the test with the missing class in the message instead of returning null.
        throw new AssertionError("no " + type);
    }

    /** Every view under root with this id, in layout order. */
    private static List<View> all(View root, int id) {
        // Depth-first, parent before children, so index 0 is the topmost match in the layout. An
        // empty list means no view under root has the id.
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    @Test
    public void newsHeadlinesGroupByDayExpandAndSaveThenUnsave() {
        login();
        MainActivity main = main(R.id.imgVNews);
        final View root = frag(main, NewsFrag.class).getView();
        // Eight headline rows are what this fixture loads. The date and content lookups below only
        // make sense once they are all bound.
        waitFor(() -> all(root, R.id.textVContent).size() == 8);
        List<View> dates = all(root, R.id.textVDate);
        // Eight headlines fall under three day headers, and the first header holds the newest day.
        assertEquals(3, dates.size());
        assertEquals("2025-03-03", text(dates.get(0)));
        assertEquals("【重要】央行开展逆回购操作。", text(all(root, R.id.textVContent).get(0)));

        View arrow = all(root, R.id.textVArrow).get(0);
        // The text arrow and the image arrow toggle the same row's expanded state. The text reads
        // 合上 while the row is open and 展开 after the image arrow closes it.
        arrow.performClick();
        assertEquals("合上", text(arrow));
        all(root, R.id.imgVArrow).get(0).performClick();
        assertEquals("展开", text(arrow));

        // Saved, then unsaved from the same row: the server must hold no favourite afterwards.
        tap(all(root, R.id.imgVSave).get(1));
        // Tapping the same row twice adds and then removes the favourite. tap waits for each
        // request to finish before the next click.
        tap(all(root, R.id.imgVSave).get(1));
        NewsFrag news = frag(main, NewsFrag.class);
        // loadMore followed by refresh reloads the list from its first page, so the favourite flag
        // below comes from fresh server data, not the tapped view.
        news.loadMore();
        news.refresh();
        waitFor(() -> all(root, R.id.textVContent).size() == 8);
        assertEquals(3, all(root, R.id.textVDate).size());
        // Each save button's tag holds the headline model bound to its row, so its isFavorite
        // reflects what the reload returned.
        assertFalse(((NewsYaoWenModel) all(root, R.id.imgVSave).get(1).getTag()).isFavorite());
        tap(all(root, R.id.imgVSave).get(1));
        news.refresh();
        waitFor(() -> all(root, R.id.textVContent).size() == 8);
        // A third tap saves again, and after a fresh refresh the reloaded row reports the
        // favourite.
        assertTrue(((NewsYaoWenModel) all(root, R.id.imgVSave).get(1).getTag()).isFavorite());
    }

    /** Clicks a button that stays unclickable while its request runs, and waits for the answer. */
    private static void tap(final View button) {
        // The view is set unclickable while its request runs. Clickable again means the server has
        // answered.
        button.performClick();
        waitFor(() -> button.isClickable());
    }

    @Test
    public void newsLoggedOutSaveAsksLoginAndReferenceRowsOpenTheirDetail() {
        MainActivity main = main(R.id.imgVNews);
        final NewsFrag news = frag(main, NewsFrag.class);
        // Logged out, the list still loads, so the first save button can be clicked.
        waitFor(() -> all(news.getView(), R.id.imgVSave).size() == 8);
        all(news.getView(), R.id.imgVSave).get(0).performClick();
        // With no user logged in, saving opens LoginActivity instead of sending a request.
        next(main, LoginActivity.class);

        // layoutNeiCan switches the fragment to its reference list, which this fixture fills with
        // five items.
        news.getView().findViewById(R.id.layoutNeiCan).performClick();
        final ListView list = news.getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // Passing null as the convert view makes the adapter inflate a new row, so each check sees
        // only that position's binding.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.layoutOneIcon).getVisibility());
        View three = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, three.findViewById(R.id.imgVIcon33).getVisibility());
        // a two-image row bound into that view hides its third slot
        assertEquals(View.INVISIBLE, list.getAdapter().getView(3, three, list).findViewById(R.id.imgVIcon33).getVisibility());
        // The row at position 2 removes its whole image strip (GONE), unlike the two-image row
        // that only hides one slot.
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.layoutImg3).getVisibility());
        news.loadMore();
        news.refresh();
        waitFor(() -> list.getAdapter().getCount() == 5);
        // Clicking list position 1 opens NewsDetailActivity with that row's id, which this fixture
        // sets to "2".
        list.performItemClick(null, 1, 1);
        assertEquals("2", next(main, NewsDetailActivity.class).getIntent().getStringExtra("newsId"));
    }

    @Test
    public void careTabLoggedOutPromptsLogin() {
        MainActivity main = main(R.id.imgVSelfSelect);
        TextView prompt = frag(main, CareFragment.class).getView().findViewById(R.id.textNoDataInfo);
        // Logged out, the Care tab shows a login prompt in its no-data text, and tapping it opens
        // LoginActivity.
        assertEquals("您还没有登录，请登录", text(prompt));
        prompt.performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void followFromVipDetailShowsInCareTabThenUnfollowFromTheRow() {
        login();
        MainActivity main = main(R.id.imgVMy);
        frag(main, MyFrag.class).getView().findViewById(R.id.txtvVipDetail).performClick();
        final MyVipDetailActivity vip = next(main, MyVipDetailActivity.class);
        // The VIP detail page waits for three recommended teachers, each with its own follow
        // label.
        waitFor(() -> all(vip.findViewById(R.id.layoutRecommendTeacher), R.id.textVRcCare).size() == 3);
        // A new login has zero VIP purchases and no nickname, which these labels report.
        assertEquals("您已经开通了0次会员服务", text(vip.findViewById(R.id.textVOpenTimes)));
        assertEquals("您还没添加昵称", text(vip.findViewById(R.id.textVName)));
        assertEquals("讲师01", text(all(vip.getWindow().getDecorView(), R.id.txtvName).get(0)));
        all(vip.getWindow().getDecorView(), R.id.textVRcCare).get(0).performClick();
        // The first teacher's label turns into 已关注 once the follow request succeeds.
        waitFor(() -> "已关注".equals(text(all(vip.getWindow().getDecorView(), R.id.textVRcCare).get(0))));
        // The 更多 label opens the full teacher list. clickText clicks every view whose text
        // matches.
        clickText(vip.getWindow().getDecorView(), "更多");
        next(vip, AllTeacherActivity.class);

        // The follow posted RefreshFollowEvent, which reloads the Care tab.
        ((View) main.findViewById(R.id.imgVSelfSelect).getParent()).performClick();
        final ListView list = frag(main, CareFragment.class).getView().findViewById(R.id.listView);
        // The Care list now holds the one teacher just followed.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // a failed reload ends the refresh and says why
        network(false);
        ShadowToast.reset();
        frag(main, CareFragment.class).refresh();
        // With the network off, the refresh ends with the no-network toast. ShadowToast.reset()
        // first makes sure this toast comes from this refresh.
        waitFor(() -> "当前无网络，请检查您的网络连接！".equals(ShadowToast.getTextOfLatestToast()));
        network(true);
        // The row is inflated from the adapter's data kept from the successful load, so the failed
        // refresh does not empty the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("讲师01", text(row.findViewById(R.id.textVNickName)));
        row.findViewById(R.id.layoutTeacher).performClick();
        TeacherCenterActivity teacher = next(main, TeacherCenterActivity.class);
        // Tapping the teacher area opens that teacher's center with the followed teacher's t_code.
        assertEquals("7c1e4a90b2d34f6e8a5b9c0d1e2f3a41", teacher.getIntent().getStringExtra("t_code"));
        row.findViewById(R.id.layoutFollow).performClick();
        // Tapping the follow area unfollows, and the row's label changes back to 关注.
        waitFor(() -> "关注".equals(text(row.findViewById(R.id.textVFollow))));

        ((View) main.findViewById(R.id.imgVMy).getParent()).performClick();
        frag(main, MyFrag.class).getView().findViewById(R.id.layoutMyCare).performClick();
        final MyCareActivity care = next(main, MyCareActivity.class);
        // After the unfollow, My Care loads empty and shows its no-data text.
        waitFor(() -> care.findViewById(R.id.textNoDataInfo).getVisibility() == View.VISIBLE);
        // a failed request ends the refresh and says why
        network(false);
        ((PullToRefreshLayout) care.findViewById(R.id.listViewController)).autoRefresh();
        // A translationY of zero means the pull-to-refresh header has retracted, so the failed
        // refresh has finished before the toast is read.
        waitFor(() -> care.findViewById(R.id.listView).getTranslationY() == 0);
        assertEquals("当前无网络，请检查您的网络连接！", ShadowToast.getTextOfLatestToast());
        network(true);
    }

    @Test
    public void savedLivePostsAndExpressItemsUnsaveAndSaveAgain() {
        login();
        MainActivity main = main(R.id.imgVNews);
        final View news = frag(main, NewsFrag.class).getView();
        waitFor(() -> all(news, R.id.imgVSave).size() == 8);
        // Saving the first news headline gives the saved screen a favourite before it opens.
        tap(all(news, R.id.imgVSave).get(0));
        ((View) main.findViewById(R.id.imgVMy).getParent()).performClick();
        frag(main, MyFrag.class).getView().findViewById(R.id.layoutMySave).performClick();
        final MySaveActivity save = next(main, MySaveActivity.class);
        final ListView lives = save.findViewById(R.id.listView);
        // The live tab starts with one saved post.
        waitFor(() -> lives.getAdapter().getCount() == 1);

        // A save made on a live post reloads the live tab (RefreshFavoriteEvent), and so does the unsave.
        Intent intent = new Intent(save, LiveDetailActivity.class).putExtra("liveId", "3");
        // An activity built directly, with liveId "3", saves that post. The saved screen's live
        // tab reloads and grows to two rows.
        saveOnLivePost(Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get());
        waitFor(() -> lives.getAdapter().getCount() == 2);
        View row = lives.getAdapter().getView(1, null, lives);
        assertEquals("盘中解读", text(row.findViewById(R.id.textVTitle)));
        row.findViewById(R.id.textVTitle).performClick();
        // Opening the second row's detail and tapping save again unsaves that post, and the live
        // tab drops back to one row.
        saveOnLivePost(next(save, LiveDetailActivity.class));
        waitFor(() -> lives.getAdapter().getCount() == 1);

        save.findViewById(R.id.textVTabYaoWen).performClick();
        final View body = save.findViewById(R.id.layoutBody);
        // The headline tab lists the headline saved earlier in this test.
        waitFor(() -> all(body, R.id.imgVSave).size() == 1);
        assertEquals("【重要】央行开展逆回购操作。", text(all(body, R.id.textVContent).get(0)));
        tap(all(body, R.id.imgVSave).get(0));
        // Unsave then save from the same row. The row stays in place because the tab is not
        // reloaded between the taps.
        tap(all(body, R.id.imgVSave).get(0));
        final View saved = all(body, R.id.imgVSave).get(0);
        save.findViewById(R.id.textVTabYaoWen).performClick();
        // Keeping the old view and waiting for a different one ensures the reload has rebuilt the
        // row, and that the item is still saved.
        waitFor(() -> all(body, R.id.imgVSave).size() == 1 && all(body, R.id.imgVSave).get(0) != saved);
        tap(all(body, R.id.imgVSave).get(0));
        save.findViewById(R.id.textVTabYaoWen).performClick();
        // After the final unsave, reloading the tab leaves no saved headlines.
        waitFor(() -> all(body, R.id.imgVSave).isEmpty());
    }

    private static void saveOnLivePost(final LiveDetailActivity live) {
        // Waits for the post's title so its data is bound before the save is tapped.
        waitFor(() -> text(live.findViewById(R.id.textVTitle)).length() > 0);
        tap(live.findViewById(R.id.imgVSave));
    }

    @Test
    public void myQuestionsListTheAnsweredOneAndOpenItsTeacher() {
        login();
        MainActivity main = main(R.id.imgVMy);
        View my = frag(main, MyFrag.class).getView();
        my.findViewById(R.id.layoutMyQuestion).performClick();
        final MyQuestionActivity empty = next(main, MyQuestionActivity.class);
        // A new user has no questions, so this list shows its no-data layout.
        waitFor(() -> empty.findViewById(R.id.layoutNoDataInfo).getVisibility() == View.VISIBLE);
        my.findViewById(R.id.layoutMyTap).performClick();
        final MyTouTingActivity none = next(main, MyTouTingActivity.class);
        // The MyTouTing list is also empty for a new user.
        waitFor(() -> none.findViewById(R.id.layoutNoDataInfo).getVisibility() == View.VISIBLE);

        // 讲师04 answers for free; asked with the extras the teacher's page puts.
        Intent intent = new Intent(main, AskTeacherActivity.class).putExtra("t_code", T04).putExtra("name", "讲师04");
        // Built directly with the same extras the teacher's page passes.
        final AskTeacherActivity ask = Robolectric.buildActivity(AskTeacherActivity.class, intent).setup().get();
        ((EditText) ask.findViewById(R.id.editQuestion)).setText("消费股还能拿吗？");
        ask.findViewById(R.id.textVPublishQuestion).performClick();
        // A successful publish finishes the activity, so waiting for isFinishing means the
        // question was stored.
        waitFor(() -> ask.isFinishing());
        // The test server records an answer from this teacher, so the refresh below finds an
        // answered question.
        server.answerQuestion(T04, "可以继续持有。");
        // the empty list, refreshed, shows the question without its no-data layout
        ((PullToRefreshLayout) empty.findViewById(R.id.listViewController)).autoRefresh();
        // Refreshing the list opened while it was empty replaces the no-data layout with the new
        // question.
        waitFor(() -> empty.findViewById(R.id.layoutNoDataInfo).getVisibility() == View.GONE);

        my.findViewById(R.id.layoutMyQuestion1).performClick();
        MyQuestionActivity mine = next(main, MyQuestionActivity.class);
        // The second entry point shows the same single answered question, with its asker text,
        // answer and teacher name.
        View row = firstRow(mine, 1);
        assertEquals("消费股还能拿吗？", text(row.findViewById(R.id.textVAsk)));
        assertEquals("可以继续持有。", text(row.findViewById(R.id.textVAnswer)));
        assertEquals("讲师04", text(row.findViewById(R.id.textVNickName)));
        row.findViewById(R.id.layoutTeacherR).performClick();
        // The teacher area of the row opens that teacher's center.
        assertEquals(T04, next(mine, TeacherCenterActivity.class).getIntent().getStringExtra("t_code"));

        // Nothing in the app starts MyBuyActivity: no VIP bought, and the question under its second tab.
        MyBuyActivity buy = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        // Waits for the first tab to settle at zero rows. firstRow returns null then, so no row is
        // read.
        firstRow(buy, 0);
        buy.findViewById(R.id.textVTabAskAnswer).performClick();
        // The question appears under the second tab with its answer.
        assertEquals("可以继续持有。", text(firstRow(buy, 1).findViewById(R.id.textVAnswer)));
    }

    @Test
    public void paidVipAndAnswerShowInVipDetailMyBuyAndMyTouTing() {
        login();
        // Points the payment notification at the test server, so the top-up below reaches the
        // balance.
        WXAPIFactory.payNotifyUrl = server.notifyUrl();
        MainActivity main = main(R.id.imgVMy);
        View my = frag(main, MyFrag.class).getView();
        my.findViewById(R.id.layoutMyWallet).performClick();
        RechargeActivity recharge = next(main, RechargeActivity.class);
        recharge.findViewById(R.id.layout100).performClick();
        clickText(recharge.getWindow().getDecorView(), "立即充值");
        // The pay request starts the next activity only after the server answers, so the test
        // waits for it before calling next.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        next(recharge, WXPayEntryActivity.class);

        // The risk test is a web page of the server's; it records the rating there.
        Map<String, Object> rating = new HashMap<>();
        rating.put("u_code", APPGlobal.getUCode());
        rating.put("u_token", APPGlobal.getToken());
        rating.put("risk_rating", "2|稳健型");
        // Posts the rating straight to the server, using the portal base read from a system
        // property.
        HttpUtil.submitPostData(System.getProperty("gufengzhuang.api.portal") + "user/set", rating, "utf-8");
        Intent vip = new Intent(main, OpenVipActivity.class).putExtra("t_code", T04).putExtra("nickname", "讲师04");
        final OpenVipActivity open = Robolectric.buildActivity(OpenVipActivity.class, vip).setup().get();
        // Opening the VIP needs the 100-coin balance, the stored risk rating and a loaded monthly
        // price, so all three are awaited together.
        waitFor(() -> "余额 100牛币".equals(text(open.findViewById(R.id.txtVYuE)))
                && "2|稳健型".equals(APPGlobal.UserDataBean.getRisk_rating()) && text(open.findViewById(R.id.txtV1MPrice)).length() > 0);
        // The agreement box must be ticked before 立即开通 opens the VIP. A finishing activity marks a
        // successful purchase.
        open.findViewById(R.id.imgVAgree).performClick();
        clickText(open.getWindow().getDecorView(), "立即开通");
        waitFor(() -> open.isFinishing());

        my.findViewById(R.id.layoutMyTap).performClick();
        final MyTouTingActivity heard = next(main, MyTouTingActivity.class);
        // Nothing has been paid to read yet, so this list starts empty.
        waitFor(() -> heard.findViewById(R.id.layoutNoDataInfo).getVisibility() == View.VISIBLE);

        // 1 coin to read 讲师01's answer on the teacher's page.
        Intent teacher = new Intent(main, TeacherCenterActivity.class).putExtra("t_code", "7c1e4a90b2d34f6e8a5b9c0d1e2f3a41");
        TeacherCenterActivity center = Robolectric.buildActivity(TeacherCenterActivity.class, teacher).setup().get();
        center.findViewById(R.id.textVTabWenDa).performClick();
        final ListView qa = center.findViewById(R.id.listView);
        waitFor(() -> qa.getAdapter().getCount() > 2);
        // Starting at 1, the loop moves to the first row whose pay-to-read area carries a
        // tag_first tag. The row is inflated fresh each time, so the tag comes from binding.
        int locked = 1;
        while (qa.getAdapter().getView(locked, null, qa).findViewById(R.id.layoutTouTing).getTag(R.id.tag_first) == null) {
            locked++;
        }
        // A final copy, because the lambda below cannot capture the changing loop variable.
        final int at = locked;
        qa.getAdapter().getView(at, null, qa).findViewById(R.id.layoutTouTing).performClick();
        // After the one-coin payment succeeds, the pay-to-read area is hidden on that row.
        waitFor(() -> qa.getAdapter().getView(at, null, qa).findViewById(R.id.layoutTouTing).getVisibility() == View.GONE);

        ((PullToRefreshLayout) heard.findViewById(R.id.listViewController)).autoRefresh();
        // The refreshed list shows the answer just paid for, and the no-data layout is hidden.
        assertEquals("短期有反复，中期看好。", text(firstRow(heard, 1).findViewById(R.id.textVAnswer)));
        assertEquals(View.GONE, heard.findViewById(R.id.layoutNoDataInfo).getVisibility());

        my.findViewById(R.id.txtvVipDetail).performClick();
        final MyVipDetailActivity detail = next(main, MyVipDetailActivity.class);
        // The detail page now counts one purchase and names the teacher whose VIP was opened.
        waitFor(() -> "您已经开通了1次会员服务".equals(text(detail.findViewById(R.id.textVOpenTimes))));
        assertEquals("讲师04", text(detail.findViewById(R.id.layoutOpenedVip).findViewById(R.id.textVName)));
        detail.findViewById(R.id.textVXuFei).performClick();
        // The renew button opens OpenVipActivity for the same teacher.
        assertEquals(T04, next(detail, OpenVipActivity.class).getIntent().getStringExtra("t_code"));

        MyBuyActivity buy = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        // The first tab of MyBuyActivity now holds the bought VIP, and its recharge button opens
        // OpenVipActivity for that teacher.
        View bought = firstRow(buy, 1);
        assertEquals("讲师04", text(bought.findViewById(R.id.textVNickName)));
        bought.findViewById(R.id.textVReCharge).performClick();
        assertEquals(T04, next(buy, OpenVipActivity.class).getIntent().getStringExtra("t_code"));
    }

    /** Waits until the activity's list shows this many rows; returns the first row (or null). */
    private static View firstRow(android.app.Activity activity, final int rows) {
        final ListView list = activity.findViewById(R.id.listView);
        // Checks for a null adapter first, because the adapter may not be set before the first
        // response arrives.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        // With zero rows it returns null without inflating anything. Otherwise it inflates row 0
        // fresh.
        return rows == 0 ? null : list.getAdapter().getView(0, null, list);
    }

    @Test
    public void feedbackWithContactAndTheAboutPages() {
        MainActivity main = main(R.id.imgVMy);
        frag(main, MyFrag.class).getView().findViewById(R.id.layoutHelpFeedback).performClick();
        final HelpFeedbackActivity help = next(main, HelpFeedbackActivity.class);
        help.findViewById(R.id.textVTabFeedback).performClick();
        // The feedback tab shows the contact number field.
        assertEquals(View.VISIBLE, help.findViewById(R.id.layoutMobile).getVisibility());
        help.findViewById(R.id.textVCommit).performClick();
        // Committing with no text shows the prompt toast.
        assertEquals("请留下您宝贵的意见，我们会及时处理", ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.editMobile)).setText("13800001111");
        final EditText content = help.findViewById(R.id.editFeedBack);
        content.setText("行情页希望能加自选分组");
        help.findViewById(R.id.textVCommit).performClick();
        // A successful commit clears the text field. The toast and the clickable button then
        // confirm the request has finished.
        waitFor(() -> content.getText().length() == 0);
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(help.findViewById(R.id.textVCommit).isClickable());

        frag(main, MyFrag.class).getView().findViewById(R.id.layoutAbout).performClick();
        final AboutActivity about = next(main, AboutActivity.class);
        // The about page shows the app version as 1.2.1.
        waitFor(() -> "1.2.1".equals(text(about.findViewById(R.id.textVVersion))));
        String[][] pages = {{"功能介绍", "股丰庄为投资者提供讲师直播、观点文章、问答、资讯与行情服务。"},
                {"关于我们", "示例科技集团"}, {"免责声明", "本应用所载内容仅供参考，不构成投资建议。投资有风险，入市需谨慎。"}};
        // Each entry pairs a label on the about page with the start of the text its content page
        // loads. The page title is checked straight away, and the body is awaited.
        for (String[] page : pages) {
            clickText(about.getWindow().getDecorView(), page[0]);
            final AboutContentActivity content2 = next(about, AboutContentActivity.class);
            assertEquals(page[0], text(content2.findViewById(R.id.textName)));
            waitFor(() -> text(content2.findViewById(R.id.textvContent)).startsWith(page[1]));
        }
    }

    private static void clickText(View root, String label) {
        // Clicks every matching TextView in the subtree, not just the first, and keeps searching
        // after a match.
        if (root instanceof TextView && label.equals(text(root))) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }
}
