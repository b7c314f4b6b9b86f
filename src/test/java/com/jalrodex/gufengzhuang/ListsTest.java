package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.act.AllTeacherActivity;
import com.jalrodex.gufengzhuang.act.LoginActivity;
import com.jalrodex.gufengzhuang.act.MyCareActivity;
import com.jalrodex.gufengzhuang.act.MyVipDetailActivity;
import com.jalrodex.gufengzhuang.act.NewsDetailActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.fragviews.CareFragment;
import com.jalrodex.gufengzhuang.fragviews.MyFrag;
import com.jalrodex.gufengzhuang.fragviews.NewsFrag;
import com.jalrodex.gufengzhuang.model.NewsYaoWenModel;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The News and Care tabs, and the user's own lists (saved, questions, purchases, VIP, help, about). */
public class ListsTest extends AppTest {
    private static int phones;

    @Before
    public void loggedOutWithAgreement() {
        APPGlobal.UserDataBean = new UserDataModel();
        new PreferenceUtil(RuntimeEnvironment.getApplication()).putBoolean("ReceivePush", true);
    }

    /** Logs a new phone in through LoginActivity with an SMS code; LoginActivity stores the user. */
    private String login() {
        final String phone = String.format("139%08d", (System.currentTimeMillis() % 1000000) * 100 + phones++);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editPhone1)).setText(phone);
        login.findViewById(R.id.textVGetCheckCode1).performClick();
        waitFor(() -> server.smsCode(phone, "login") != null);
        ((EditText) login.findViewById(R.id.editCheckCode1)).setText(server.smsCode(phone, "login"));
        login.findViewById(R.id.imgvRadioAgree).performClick();
        login.findViewById(R.id.textVLogin).performClick();
        waitFor(() -> login.isFinishing() && !APPGlobal.getToken().isEmpty());
        return phone;
    }

    /** MainActivity with one bottom tab clicked (its icon's parent takes the click). */
    private static MainActivity main(int tabIcon) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(tabIcon).getParent()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Every view under root with this id, in layout order. */
    private static List<View> all(View root, int id) {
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
        return ((TextView) v).getText().toString();
    }

    @Test
    public void newsHeadlinesGroupByDayExpandAndSaveThenUnsave() {
        login();
        MainActivity main = main(R.id.imgVNews);
        final View root = frag(main, NewsFrag.class).getView();
        waitFor(() -> all(root, R.id.textVContent).size() == 8);
        List<View> dates = all(root, R.id.textVDate);
        assertEquals(3, dates.size());
        assertEquals("2025-03-03", text(dates.get(0)));
        assertEquals("【重要】央行开展逆回购操作。", text(all(root, R.id.textVContent).get(0)));

        View arrow = all(root, R.id.textVArrow).get(0);
        arrow.performClick();
        assertEquals("合上", text(arrow));
        all(root, R.id.imgVArrow).get(0).performClick();
        assertEquals("展开", text(arrow));

        // Saved, then unsaved from the same row: the server must hold no favourite afterwards.
        tap(all(root, R.id.imgVSave).get(1));
        tap(all(root, R.id.imgVSave).get(1));
        NewsFrag news = frag(main, NewsFrag.class);
        news.loadMore();
        news.refresh();
        waitFor(() -> all(root, R.id.textVContent).size() == 8);
        assertEquals(3, all(root, R.id.textVDate).size());
        assertFalse(((NewsYaoWenModel) all(root, R.id.imgVSave).get(1).getTag()).isFavorite());
        tap(all(root, R.id.imgVSave).get(1));
        news.refresh();
        waitFor(() -> all(root, R.id.textVContent).size() == 8);
        assertTrue(((NewsYaoWenModel) all(root, R.id.imgVSave).get(1).getTag()).isFavorite());
    }

    /** Clicks a button that stays unclickable while its request runs, and waits for the answer. */
    private static void tap(final View button) {
        button.performClick();
        waitFor(() -> button.isClickable());
    }

    @Test
    public void newsReferenceRowsOpenTheirDetail() {
        MainActivity main = main(R.id.imgVNews);
        View root = frag(main, NewsFrag.class).getView();
        root.findViewById(R.id.layoutNeiCan).performClick();
        final ListView list = root.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 5);
        list.performItemClick(null, 1, 1);
        NewsDetailActivity detail = next(main, NewsDetailActivity.class);
        assertEquals("2", detail.getIntent().getStringExtra("newsId"));
    }

    @Test
    public void careTabLoggedOutPromptsLogin() {
        MainActivity main = main(R.id.imgVSelfSelect);
        TextView prompt = frag(main, CareFragment.class).getView().findViewById(R.id.textNoDataInfo);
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
        waitFor(() -> all(vip.findViewById(R.id.layoutRecommendTeacher), R.id.textVRcCare).size() == 3);
        assertEquals("您已经开通了0次会员服务", text(vip.findViewById(R.id.textVOpenTimes)));
        assertEquals("讲师01", text(all(vip.getWindow().getDecorView(), R.id.txtvName).get(0)));
        all(vip.getWindow().getDecorView(), R.id.textVRcCare).get(0).performClick();
        waitFor(() -> "已关注".equals(text(all(vip.getWindow().getDecorView(), R.id.textVRcCare).get(0))));
        clickText(vip.getWindow().getDecorView(), "更多");
        next(vip, AllTeacherActivity.class);

        // The follow posted RefreshFollowEvent, which reloads the Care tab.
        ((View) main.findViewById(R.id.imgVSelfSelect).getParent()).performClick();
        final ListView list = frag(main, CareFragment.class).getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("讲师01", text(row.findViewById(R.id.textVNickName)));
        row.findViewById(R.id.layoutTeacher).performClick();
        TeacherCenterActivity teacher = next(main, TeacherCenterActivity.class);
        assertEquals("7c1e4a90b2d34f6e8a5b9c0d1e2f3a41", teacher.getIntent().getStringExtra("t_code"));
        row.findViewById(R.id.layoutFollow).performClick();
        waitFor(() -> "关注".equals(text(row.findViewById(R.id.textVFollow))));

        ((View) main.findViewById(R.id.imgVMy).getParent()).performClick();
        frag(main, MyFrag.class).getView().findViewById(R.id.layoutMyCare).performClick();
        final MyCareActivity care = next(main, MyCareActivity.class);
        waitFor(() -> care.findViewById(R.id.textNoDataInfo).getVisibility() == View.VISIBLE);
    }

    private static void clickText(View root, String label) {
        if (root instanceof TextView && label.equals(text(root))) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }
}
