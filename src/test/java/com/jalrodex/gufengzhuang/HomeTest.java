/*
 * Exercises the Home tab of MainActivity and the all-teachers screen through Robolectric against
 * the server started by AppTest. openHome sets the start-up preferences and the global user,
 * builds MainActivity, and stores the HomeFragment's view and live-feed list in fields that every
 * test and helper reads. HomeLiveRows maps adapter rows to list positions past the list's header,
 * drag feeds touch sequences to the pull-to-refresh layout to refresh or page, and started or next
 * read what the screen launched. Network results arrive on other threads, so steps are followed by
 * waitFor, while purely local clicks only need the main looper idled.
 */
package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalrodex.gufengzhuang.act.AllTeacherActivity;
import com.jalrodex.gufengzhuang.act.ExpressDetailActivity;
import com.jalrodex.gufengzhuang.act.LiveDetailActivity;
import com.jalrodex.gufengzhuang.act.LoginActivity;
import com.jalrodex.gufengzhuang.act.MyAllMessActivity;
import com.jalrodex.gufengzhuang.act.MyWebviewActivity;
import com.jalrodex.gufengzhuang.act.NewsDetailActivity;
import com.jalrodex.gufengzhuang.act.PhotoGalleryActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.fragviews.HomeFragment;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.LiveContentModle;
import com.jalrodex.gufengzhuang.model.TeacherModel;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.utilview.MarqueeArrayTextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Home tab (banners, recommended teachers, the live feed) and the all-teachers screen. */
public class HomeTest extends AppTest {
    /**
     * Teacher codes the server returns, compared against the t_code extra of started intents and
     * against search results.
     */
    private static final String T1 = "7c1e4a90b2d34f6e8a5b9c0d1e2f3a41", T2 = "2b9f0d6e1a4c4e7b9d3f5a8c0e2b4d61";
    /**
     * Counts logins across the tests of this class so that each one signs in with a phone number
     * not used before.
     */
    private static int phones = 0;

    private MainActivity main;
    private View home;
    private ListView list;

    /** MainActivity as a returning user who gave consent reaches it. */
    private void openHome(UserDataModel user) {
        PreferenceUtil pref = new PreferenceUtil(RuntimeEnvironment.getApplication());
        // IsFirstStart false and ReceivePush true open MainActivity as a returning user, and
        // PraisedIds is emptied before every home screen.
        pref.putBoolean("IsFirstStart", false);
        pref.putBoolean("ReceivePush", true);
        pref.putString("PraisedIds", "");
        APPGlobal.UserDataBean = user;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // home is taken from the HomeFragment among the activity's fragments; without one it stays
        // null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        list = home.findViewById(R.id.listView);
    }

    /** A new account logged in with an SMS code. */
    private void login() {
        // %04d pads the counter, so the first call logs in 13760060001 and the second 13760060002.
        login("1376006" + String.format("%04d", ++phones));
    }

    /** The live feed's adapter rows: row 0 is the tab bar with the results marquee. */
    private class HomeLiveRows {
        int count() {
            // The wrapped adapter excludes the list's header, and its row 0 is the tab bar, so a
            // count of 11 means 10 posts.
            return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
        }

        LiveContentModle item(int row) {
            return (LiveContentModle) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(row);
        }

        /** Scrolls the row into view and returns its view. */
        View view(int row) {
            // List positions run one ahead of wrapped rows because of the header; row 0 selects
            // position 0 so the header is shown as well.
            list.setSelection(row == 0 ? 0 : row + 1);
            shadowOf(Looper.getMainLooper()).idle();
            // The child index is the list position less the first visible position, e.g. row 5 at
            // position 6 with position 2 first visible is child 4.
            return list.getChildAt(row + 1 - list.getFirstVisiblePosition());
        }

        String ids() {
            StringBuilder sb = new StringBuilder();
            // Starts at row 1 to skip the tab bar, giving post ids newest first, separated by
            // spaces.
            for (int i = 1; i < count(); i++) {
                sb.append(item(i).getId()).append(' ');
            }
            return sb.toString().trim();
        }
    }

    /** A finger dragged down (dy > 0) or up (dy < 0) across the pull-to-refresh layout. */
    private void drag(float dy) {
        View v = home.findViewById(R.id.listViewController);
        long t = SystemClock.uptimeMillis();
        // Downward drags start near the top and upward ones lower down; drag(400) moves through y
        // 20, 120, 220, 320 and lifts at 420.
        float y = dy > 0 ? 20 : 240;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    private Intent started() {
        // Pops the intent, so each call reads the next activity main started and removes it from
        // the queue.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bannersShowTheirImagesAndOpenTheirPages() {
        // The server's third banner has no image: it gets no page, and the later pages open their own.
        openHome(new UserDataModel());
        final ConvenientBanner<?> banner = home.findViewById(R.id.convenientBanner);
        // Six children are awaited but only the first five are paged through and checked for a
        // loaded image.
        waitFor(() -> banner.getChildCount() == 6);
        for (int i = 0; i < 5; i++) {
            final ImageView page = (ImageView) banner.getChildAt(i);
            banner.setCurrentItem(i);
            waitFor(() -> page.getDrawable() != null);
        }
        banner.setCurrentItem(0);
        // Each page is made current before its click, and the five pages lead to live, teacher,
        // news, express and web screens.
        banner.getChildAt(0).performClick();
        final LiveDetailActivity live = next(main, LiveDetailActivity.class);
        waitFor(() -> "盘中解读".equals(((TextView) live.findViewById(R.id.textVTitle)).getText().toString()));
        banner.setCurrentItem(1);
        banner.getChildAt(1).performClick();
        final TeacherCenterActivity teacher = next(main, TeacherCenterActivity.class);
        waitFor(() -> "讲师01".equals(((TextView) teacher.findViewById(R.id.txtVLecName)).getText().toString()));
        banner.setCurrentItem(2);
        banner.getChildAt(2).performClick();
        final NewsDetailActivity news = next(main, NewsDetailActivity.class);
        waitFor(() -> "新能源车销量同比增长".equals(((TextView) news.findViewById(R.id.textVTitle)).getText().toString()));
        banner.setCurrentItem(3);
        banner.getChildAt(3).performClick();
        final ExpressDetailActivity express = next(main, ExpressDetailActivity.class);
        waitFor(() -> "【重要】统计局发布最新经济数据。".equals(((TextView) express.findViewById(R.id.textVContent)).getText().toString()));
        banner.setCurrentItem(4);
        banner.getChildAt(4).performClick();
        MyWebviewActivity web = next(main, MyWebviewActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.myWebView)).getLastLoadedUrl().endsWith("/web/activity.php"));
    }

    @Test
    public void recommendedTeachersOpenTheirCenter() {
        openHome(new UserDataModel());
        // Online the server gives one page of teachers; the fifth slot is hidden, and the second
        // slot opens T2's center.
        waitFor(() -> home.findViewById(R.id.framePage) != null
                && ((ViewGroup) home.findViewById(R.id.framePage)).getChildCount() == 1);
        View first = ((ViewGroup) home.findViewById(R.id.framePage)).getChildAt(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("讲师02", ((TextView) first.findViewById(R.id.txtVName2)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.layoutOneItem5).getVisibility());
        first.findViewById(R.id.layoutOneItem2).performClick();
        TeacherCenterActivity center = next(main, TeacherCenterActivity.class);
        assertEquals(T2, center.getIntent().getStringExtra("t_code"));
    }

    @Test
    public void offlineTheTeachersComeFromTheCacheEightAPage() {
        // With every network off, the teachers come from the cache at eight a page, filling five
        // pages.
        network(false);
        openHome(new UserDataModel());
        final ViewGroup pages = home.findViewById(R.id.framePage);
        waitFor(() -> pages.getChildCount() == 5);
        View left = home.findViewById(R.id.txtVLeft), right = home.findViewById(R.id.txtVRight);
        assertEquals("讲师08", ((TextView) pages.getChildAt(0).findViewById(R.id.txtVName8)).getText().toString());
        // Four clicks of the right arrow reach the fifth page, where the last teacher sits in the
        // first slot and the right arrow is hidden.
        for (int i = 0; i < 4; i++) {
            right.performClick();
        }
        assertEquals(View.VISIBLE, pages.getChildAt(4).getVisibility());
        assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
        assertEquals("讲师33", ((TextView) pages.getChildAt(4).findViewById(R.id.txtVName)).getText().toString());
        assertEquals(View.GONE, pages.getChildAt(4).findViewById(R.id.layoutOneItem8).getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        for (int i = 0; i < 4; i++) {
            left.performClick();
        }
        assertEquals(View.VISIBLE, pages.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        // paged to the end, a refresh rebuilds the pager at page 0 with its arrows as they start
        for (int i = 0; i < 4; i++) {
            right.performClick();
        }
        // The first page's view is kept so the wait can tell that the refresh replaced the pages.
        final View firstPage = pages.getChildAt(0);
        // A downward drag of 400 at the top triggers a refresh, which is still offline and ends in
        // the no-network toast.
        drag(400);
        waitFor(() -> pages.getChildCount() == 5 && pages.getChildAt(0) != firstPage);
        assertEquals(View.VISIBLE, pages.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("当前无网络，请检查您的网络连接！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveFeedPagesByTimeRefreshesAndSwitchesTabs() throws Exception {
        openHome(new UserDataModel());
        final HomeLiveRows rows = new HomeLiveRows();
        // 11 rows are the tab bar and ten posts, ids 12 down to 3, the newest first.
        waitFor(() -> rows.count() == 11);
        assertEquals("12 11 10 9 8 7 6 5 4 3", rows.ids());
        assertEquals("今日热点回顾与明日计划。", ((TextView) rows.view(1).findViewById(R.id.textVBrief)).getText().toString());

        // Scrolling to the last row before dragging up loads the next page, adding posts 2 and 1.
        rows.view(10);
        drag(-400);
        waitFor(() -> rows.count() == 13);
        assertEquals("12 11 10 9 8 7 6 5 4 3 2 1", rows.ids());
        rows.view(0);
        // At the top, a downward drag refreshes the feed back to its first ten posts.
        drag(400);
        waitFor(() -> rows.count() == 11);

        // The select tab shows only six posts: 12, 10, 7, 5, 3 and 2.
        rows.view(0).findViewById(R.id.textVTabSelect).performClick();
        waitFor(() -> rows.count() == 7);
        assertEquals("12 10 7 5 3 2", rows.ids());
        // row 0 bound into a new view shows the chosen tab
        View fresh = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals(main.getResources().getColor(R.color.c_tab_on), ((TextView) fresh.findViewById(R.id.textVTabSelect)).getCurrentTextColor());
        rows.view(0).findViewById(R.id.textVTabAll).performClick();
        waitFor(() -> rows.count() == 11);

        final TextView marquee = rows.view(0).findViewById(R.id.txtvZhanJi);
        waitFor(() -> marquee.getText().length() > 0);
        List<String> titles = Arrays.asList("讲师01 盘中提示半导体板块领涨", "讲师02 提示消费板块轮动", "讲师01 晚间复盘热点回顾");
        // The marquee may be on any title, so its index picks the live id expected: 3, 7 or 12.
        int shown = titles.indexOf(marquee.getText().toString());
        assertTrue(shown >= 0);
        marquee.performClick();
        assertEquals(new String[] {"3", "7", "12"}[shown], started().getStringExtra("liveId"));
        // Renders the home screen to target/home.png at 480x854.
        screenshot(main, "home");

        // Results set again run one loop, which shows the next at once; gone from the window, it stops.
        ((MarqueeArrayTextView) marquee).setListStrs(titles);
        ((MarqueeArrayTextView) marquee).setListStrs(titles);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(titles.get(1), marquee.getText().toString());
        main.getWindowManager().removeViewImmediate(main.getWindow().getDecorView());
        // Eleven seconds of looper time would advance a running marquee, so an unchanged text
        // shows it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(titles.get(1), marquee.getText().toString());
    }

    @Test
    public void liveRowsExpandPraiseOnceAndOpenTheirScreens() {
        openHome(new UserDataModel());
        final HomeLiveRows rows = new HomeLiveRows();
        waitFor(() -> rows.count() == 11);

        View row = rows.view(1);
        // The arrow toggles the brief between 10000 lines and 3; the row is fetched again after
        // each idle because the list may rebind it.
        row.findViewById(R.id.layoutArrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10000, ((TextView) rows.view(1).findViewById(R.id.textVBrief)).getMaxLines());
        rows.view(1).findViewById(R.id.layoutArrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((TextView) rows.view(1).findViewById(R.id.textVBrief)).getMaxLines());

        // The second image opens the gallery with all three URLs and curIndex 1.
        rows.view(1).findViewById(R.id.imgVImg2).performClick();
        PhotoGalleryActivity gallery = next(main, PhotoGalleryActivity.class);
        assertEquals(3, gallery.getIntent().getStringArrayExtra("imgUrls").length);
        assertEquals(1, gallery.getIntent().getIntExtra("curIndex", 0));

        final TextView praise = rows.view(1).findViewById(R.id.textVPraiseNum);
        final int before = Integer.parseInt(praise.getText().toString());
        rows.view(1).findViewById(R.id.layoutPraise).performClick();
        waitFor(() -> praise.getText().toString().equals(String.valueOf(before + 1)));
        // The second praise click must not count: the detail screen and the row both stay at one
        // more than before.
        rows.view(1).findViewById(R.id.layoutPraise).performClick();
        rows.view(1).findViewById(R.id.textVBrief).performClick();
        final LiveDetailActivity detail = next(main, LiveDetailActivity.class);
        assertEquals("12", detail.getIntent().getStringExtra("liveId"));
        waitFor(() -> ((TextView) detail.findViewById(R.id.textVPraiseNum)).getText().toString().equals(String.valueOf(before + 1)));
        assertEquals(String.valueOf(before + 1), praise.getText().toString());

        rows.view(1).findViewById(R.id.layoutComment).performClick();
        // The comment button opens live 12; started only reads the intent and builds no activity.
        assertEquals("12", started().getStringExtra("liveId"));
        // Row 3 is a charge post, whose charge layout opens live 10.
        assertEquals("charge", rows.item(3).getKind());
        rows.view(3).findViewById(R.id.layoutCharge).performClick();
        assertEquals("10", started().getStringExtra("liveId"));
        rows.view(1).findViewById(R.id.layoutHeadName).performClick();
        TeacherCenterActivity center = next(main, TeacherCenterActivity.class);
        assertEquals(T1, center.getIntent().getStringExtra("t_code"));

        // Post 2, on the next page, is not marked by the praise of post 12.
        rows.view(10);
        drag(-400);
        waitFor(() -> rows.count() == 13);
        assertEquals("2", rows.item(11).getId());
        assertFalse(rows.item(11).isPraise());
        final TextView praise2 = rows.view(11).findViewById(R.id.textVPraiseNum);
        assertEquals("30", praise2.getText().toString());
        rows.view(11).findViewById(R.id.layoutPraise).performClick();
        waitFor(() -> "31".equals(praise2.getText().toString()));
    }

    @Test
    public void followedTabAndMessagesAskForLoginFirstAndSearchOpensAllTeachers() {
        openHome(new UserDataModel());
        final HomeLiveRows rows = new HomeLiveRows();
        // Waiting for imgVMess to get its listener makes sure the message button is wired before
        // it is clicked.
        waitFor(() -> rows.count() == 11 && home.findViewById(R.id.imgVMess).hasOnClickListeners());
        // Logged out, the followed tab opens LoginActivity, whether clicked in row 0 or in the
        // overlay tab bar.
        rows.view(0).findViewById(R.id.textVTabFollow).performClick();
        next(main, LoginActivity.class);
        // The overlay tab bar is the second child of the pull-to-refresh layout's parent; it is
        // hidden at the top and shown once row 5 is scrolled to.
        View overlayTabs = ((ViewGroup) home.findViewById(R.id.listViewController).getParent()).getChildAt(1);
        assertEquals(View.GONE, overlayTabs.getVisibility());
        rows.view(5);
        assertEquals(View.VISIBLE, overlayTabs.getVisibility());
        overlayTabs.findViewById(R.id.textVTabFollow).performClick();
        next(main, LoginActivity.class);
        home.findViewById(R.id.imgVMess).performClick();
        next(main, LoginActivity.class);
        // After the refused clicks the feed still lists the same ten posts.
        assertEquals("12 11 10 9 8 7 6 5 4 3", rows.ids());
        home.findViewById(R.id.imgVSearch).performClick();
        next(main, AllTeacherActivity.class);
    }

    @Test
    public void aFollowedTeachersLivesShowInTheFollowedTabAndMessagesOpen() {
        openHome(new UserDataModel());
        login();
        final ViewGroup pages = home.findViewById(R.id.framePage);
        waitFor(() -> pages.getChildCount() == 1 && home.findViewById(R.id.imgVMess).hasOnClickListeners());
        // Following T2 from its center makes the followed tab list posts 11, 7 and 2.
        pages.getChildAt(0).findViewById(R.id.layoutOneItem2).performClick();
        final TeacherCenterActivity center = next(main, TeacherCenterActivity.class);
        waitFor(() -> ((TextView) center.findViewById(R.id.txtVLecName)).getText().length() > 0);
        center.findViewById(R.id.textVCare).performClick();
        waitFor(() -> "已关注".equals(((TextView) center.findViewById(R.id.textVCare)).getText().toString()));

        final HomeLiveRows rows = new HomeLiveRows();
        rows.view(0).findViewById(R.id.textVTabFollow).performClick();
        waitFor(() -> "11 7 2".equals(rows.ids()));
        home.findViewById(R.id.imgVMess).performClick();
        next(main, MyAllMessActivity.class);
    }

    private AllTeacherActivity openAllTeachers() {
        openHome(new UserDataModel());
        waitFor(() -> home.findViewById(R.id.imgVSearch).hasOnClickListeners());
        home.findViewById(R.id.imgVSearch).performClick();
        final AllTeacherActivity all = next(main, AllTeacherActivity.class);
        final ListView teachers = all.findViewById(R.id.listView);
        // The full teacher list of four must be loaded before a search can be compared against it.
        waitFor(() -> teachers.getAdapter().getCount() == 4);
        return all;
    }

    @Test
    public void allTeachersSearchAndAFollowMadeOnATeachersPageRefreshesTheList() {
        final AllTeacherActivity all = openAllTeachers();
        login();
        final ListView teachers = all.findViewById(R.id.listView);
        EditText search = all.findViewById(R.id.editSearch);
        search.setText("波段");
        // A search for "波段" finds T2 alone and clears the field after the hit.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> teachers.getAdapter().getCount() == 1);
        assertEquals("", search.getText().toString());
        assertEquals(T2, ((TeacherModel) teachers.getAdapter().getItem(0)).getCode());

        // The looper is idled so the list lays out its rows before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();
        View row = teachers.getChildAt(0);
        teachers.performItemClick(row, 0, 0);
        final TeacherCenterActivity center = next(all, TeacherCenterActivity.class);
        assertEquals(T2, center.getIntent().getStringExtra("t_code"));
        waitFor(() -> ((TextView) center.findViewById(R.id.txtVLecName)).getText().length() > 0);
        center.findViewById(R.id.textVCare).performClick();
        // A follow made on the teacher's page reloads the list: four rows again, T2 at position 1
        // marked followed and row 0 still unfollowed.
        waitFor(() -> teachers.getAdapter().getCount() == 4 && ((TeacherModel) teachers.getAdapter().getItem(1)).isFollow());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关注", ((TextView) teachers.getChildAt(1).findViewById(R.id.textVFollow)).getText().toString());
        assertEquals("加关注", ((TextView) teachers.getChildAt(0).findViewById(R.id.textVFollow)).getText().toString());
    }

    @Test
    public void teacherSearchRefusesBlankAndKeepsAMiss() {
        AllTeacherActivity all = openAllTeachers();
        final ListView teachers = all.findViewById(R.id.listView);
        EditText search = all.findViewById(R.id.editSearch);
        search.setText("  ");
        // Blank input is refused with a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入您要搜索的老师", ShadowToast.getTextOfLatestToast());
        search.setText("没有这位");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no hit keeps the typed text and leaves all four teachers listed.
        waitFor(() -> "没有搜索到没有这位".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有这位", search.getText().toString());
        assertEquals(4, teachers.getAdapter().getCount());
    }
}
