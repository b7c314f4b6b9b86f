/*
 * Drives the quote screen fragment under Robolectric through its three tabs, its pull-to-refresh,
 * its floating section label and the ranking screens it starts, checking texts, colours and row
 * counts against fixed expected values. Each test first calls openQuotes, which builds a
 * MainActivity, adds the fragment to it and waits for the first load. After a click on that
 * screen, open reads the intent MainActivity recorded and builds the activity it names. Every
 * controller goes into screens so destroyScreens can tear it down after the test. The pull,
 * loadMore, loadMoreAfterAFailure and settle helpers drive the refresh layout with synthetic touch
 * events and idle the main looper so queued work runs before an assertion.
 */
package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.act.RankConceptIndustryActivity;
import com.jalrodex.gufengzhuang.act.RankStockUpDown5MinActivity;
import com.jalrodex.gufengzhuang.act.RankStockUpDownActivity;
import com.jalrodex.gufengzhuang.fragviews.MainBaseFragment;
import com.jalrodex.gufengzhuang.fragviews.SelfSelectFrag;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The quote screen (SelfSelectFrag) with its three tabs, and the ranking screens it opens. */
public class QuotesTest extends AppTest {

    /**
     * Holds every controller built by openQuotes or open, so that destroyScreens can destroy each
     * one after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The host activity whose started intents open() reads; it is set by openQuotes and stays null
     * until then.
     */
    private MainActivity main;
    /**
     * The fragment's root view, where every quote-screen lookup starts; it is set by openQuotes.
     */
    private View quotes;

    /**
     * Runs after each test so that no activity built here outlives it.
     */
    @After
    public void destroyScreens() {
        for (ActivityController<?> c : screens) {
            c.destroy();
        }
    }

    @Test
    public void tabsFillAndRefreshAndTheFloatingLabelOpensItsRanking() throws Exception {
        openQuotes();
        ScrollView scroll = quotes.findViewById(R.id.scrollView);
        // Scrolling 5 px past the top of the falling-sectors block makes the floating label appear
        // and name that block.
        scroll.scrollTo(0, (int) quotes.findViewById(R.id.layoutLingDieHangYe).getY() + 5);
        assertEquals(View.VISIBLE, quotes.findViewById(R.id.layoutTagP).getVisibility());
        assertEquals("领跌行业", text(quotes, R.id.textVTag));
        // Clicking the label starts the sector ranking for the block it names, and that ranking
        // opens with its falling header.
        quotes.findViewById(R.id.layoutTagP).performClick();
        RankConceptIndustryActivity sectors = open(RankConceptIndustryActivity.class);
        assertEquals("领跌股", text(sectors, R.id.txtVHeadUpOrDown));
        // The ranking list fills after a request, so the test polls for the expected first row.
        waitFor(() -> "食品饮料".equals(cell(sectors, 0, R.id.txtVName)));

        // At the top of the scroll view no block has been passed, so the label is hidden again.
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, quotes.findViewById(R.id.layoutTagP).getVisibility());
        ((TextView) quotes.findViewById(R.id.textVShangZheng)).setText("");
        // A 300 px downward drag on the refresh layout starts a refresh of the current tab.
        pull(quotes.findViewById(R.id.listViewController), 300);
        waitFor(() -> "3356.12".equals(text(quotes, R.id.textVShangZheng)));

        quotes.findViewById(R.id.layoutQuanQiu).performClick();
        // The global tab fills asynchronously, and textVWaiHui2 having text is the sign used here
        // that it has filled.
        waitFor(() -> text(quotes, R.id.textVWaiHui2).length() > 0);
        scroll.scrollTo(0, (int) quotes.findViewById(R.id.layoutYaTai).getY() + 5);
        assertEquals("亚太指数", text(quotes, R.id.textVTag));
        // On the global tab the label leads nowhere: after the click, main has recorded no intent.
        quotes.findViewById(R.id.layoutTagP).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        quotes.findViewById(R.id.layoutReGu).performClick();
        // Switching to the hot tab hides the label.
        assertEquals(View.GONE, quotes.findViewById(R.id.layoutTagP).getVisibility());
        final ViewGroup hot = quotes.findViewById(R.id.layoutHotStockContent);
        waitFor(() -> hot.getChildCount() > 0);
        // Removing every row before the pull proves that the refresh rebuilds all 13 of them.
        hot.removeAllViews();
        pull(quotes.findViewById(R.id.listViewController), 300);
        waitFor(() -> hot.getChildCount() == 13);
        screenshot(main, "quotes_hot");
    }

    @Test
    public void huShenShowsIndexesCountsSectorsAndStockLists() throws Exception {
        openQuotes();
        // The up/down colours are read from resources: red for a rising index, green for a falling
        // one.
        assertEquals("3356.12", text(quotes, R.id.textVShangZheng));
        assertEquals("+24.62 +0.74%", text(quotes, R.id.textVShangZheng1));
        assertEquals(red(), color(quotes, R.id.textVShangZheng));
        assertEquals("-62.47 -0.58%", text(quotes, R.id.textVShenZheng1));
        assertEquals(green(), color(quotes, R.id.textVShenZheng));
        assertEquals("3988.60", text(quotes, R.id.textVHuShen300));
        assertEquals("15", text(quotes, R.id.textVRedNum));
        assertEquals("10", text(quotes, R.id.textVGreenNum));

        // row() joins each field with one space, so these strings pin the exact formatting of
        // every block, including where a sign or a percent mark appears.
        assertEquals("芯片概念 +4.23 华芯科技 +45.60 +10.01%", row(R.id.textVGaiNian0, R.id.textVGaiNian01,
                R.id.textVGaiNian02, R.id.textVGaiNian03));
        assertEquals("大消费 -0.16 清泉饮料 +11.42 +4.01%", row(R.id.textVGaiNian5, R.id.textVGaiNian51,
                R.id.textVGaiNian52, R.id.textVGaiNian53));
        assertEquals("半导体 +4.23% 华芯科技 +45.60 +10.01%", row(R.id.textVHangYe0, R.id.textVHangYe01,
                R.id.textVHangYe02, R.id.textVHangYe03));
        assertEquals("大消费 -0.16 味美食品 43.20 -3.57%", row(R.id.textVGaiNianD0, R.id.textVGaiNianD01,
                R.id.textVGaiNianD02, R.id.textVGaiNianD03));
        assertEquals("食品饮料 -0.16% 味美食品 +43.20 -3.57%", row(R.id.textVHangYeD0, R.id.textVHangYeD01,
                R.id.textVHangYeD02, R.id.textVHangYeD03));

        ViewGroup up = quotes.findViewById(R.id.layoutLingGeGuZhangFuC);
        ViewGroup down = quotes.findViewById(R.id.layoutLingGeGuDieFuC);
        ViewGroup min5 = quotes.findViewById(R.id.layoutLingMin5UpFuC);
        // Each of the three stock lists shows exactly 10 rows.
        assertEquals(10, up.getChildCount());
        assertEquals(10, down.getChildCount());
        assertEquals(10, min5.getChildCount());
        // stock() ends with the field passed as its second argument: the change percent for the up
        // and down lists, and the speed for the five-minute list.
        assertEquals("华芯科技 600101 4.15 +10.01%", stock(up.getChildAt(0), R.id.textVZhangFu));
        assertEquals("味美食品 600503 -1.60 -3.57%", stock(down.getChildAt(0), R.id.textVZhangFu));
        assertEquals("星辰智驾 000204 67.90 +3.20%", stock(min5.getChildAt(0), R.id.textVZengSu));
        assertEquals("+10.00%", text(min5.getChildAt(0), R.id.textVZhangFu));
        assertEquals(red(), color(min5.getChildAt(0), R.id.textVPrice));
        screenshot(main, "quotes_hushen");
    }

    @Test
    public void globalShowsEachGroupColouredBySign() throws Exception {
        openQuotes();
        quotes.findViewById(R.id.layoutQuanQiu).performClick();
        waitFor(() -> text(quotes, R.id.textVWaiHui2).length() > 0);
        assertEquals("道琼斯 43840.91 +649.67 1.50%", row(R.id.textVOuMei0, R.id.textVOuMei01, R.id.textVOuMei03));
        // The colour follows the sign of the change: red here for +649.67, green below for the
        // Nasdaq's -143.94.
        assertEquals(red(), color(quotes, R.id.textVOuMei03));
        assertEquals("纳斯达克 18847.28 -143.94 -0.76%", row(R.id.textVOuMei1, R.id.textVOuMei11, R.id.textVOuMei13));
        assertEquals(green(), color(quotes, R.id.textVOuMei11));
        assertEquals("印度SENSEX 76190.46 -329.92 -0.43%", row(R.id.textVYaTai5, R.id.textVYaTai51, R.id.textVYaTai53));
        assertEquals("NYMEX原油 69.76 -0.59 -0.84%", row(R.id.textVDaZong1, R.id.textVDaZong11, R.id.textVDaZong13));
        assertEquals("美元指数 107.2400 -0.1100 -0.10%", row(R.id.textVWaiHui0, R.id.textVWaiHui01, R.id.textVWaiHui03));
        assertEquals(green(), color(quotes, R.id.textVWaiHui03));
        screenshot(main, "quotes_global");
    }

    @Test
    public void hotStocksFillTwoToARowRedOrGreen() throws Exception {
        openQuotes();
        quotes.findViewById(R.id.layoutReGu).performClick();
        final ViewGroup hot = quotes.findViewById(R.id.layoutHotStockContent);
        waitFor(() -> hot.getChildCount() > 0);
        // There are 25 hot stocks, two to a row, which gives 13 rows, and the last row holds only
        // one stock.
        assertEquals(13, hot.getChildCount());
        View first = hot.getChildAt(0);
        assertEquals("1 华芯科技 600101 45.60 +10.01% +4.15", hotStock(first));
        assertEquals(red(), color(first, R.id.textVZDPrice0));
        // Row 6 starts with stock 2 × 6 + 1 = 13, which falls, so its price is green.
        View seventh = hot.getChildAt(6);
        assertEquals("13 味美食品 600503 43.20 -3.57% -1.60", hotStock(seventh));
        assertEquals(green(), color(seventh, R.id.textVPrice0));
        View last = hot.getChildAt(12);
        assertEquals("25", text(last, R.id.textVIndex0));
        // The empty second slot of the last row is INVISIBLE rather than GONE, so the row keeps
        // its width.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.layoutItem1).getVisibility());
    }

    @Test
    public void stockRankingsComeTenAPageUpOrDown() throws Exception {
        openQuotes();
        quotes.findViewById(R.id.imgVMore2).performClick();
        final RankStockUpDownActivity up = open(RankStockUpDownActivity.class);
        assertEquals("示例财经-沪深涨幅榜", text(up, R.id.txtVTitle));
        // Rankings come ten to a page.
        waitFor(() -> rows(up) == 10);
        assertEquals("华芯科技 45.60 10.01%", cell(up, 0, R.id.txtVName) + " " + cell(up, 0, R.id.txtVLast)
                + " " + cell(up, 0, R.id.txtVChgPct));
        // A failed page leaves the list at 10 rows; the retry fetches the same page and brings it
        // to 20.
        loadMoreAfterAFailure(up);
        waitFor(() -> rows(up) == 20);
        assertEquals("长晟存储", cell(up, 10, R.id.txtVName));
        loadMore(up);
        // The third page holds only 5 rows, which marks the end of the list.
        waitFor(() -> rows(up) == 25);
        loadMore(up);
        // A load-more after the last page adds nothing: once the request has ended, the count is
        // still 25.
        settle(up);
        assertEquals(25, rows(up));
        ((ListView) up.findViewById(R.id.listView)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(up.findViewById(R.id.listViewController), 300);
        waitFor(() -> rows(up) == 10);

        quotes.findViewById(R.id.imgVMoreD2).performClick();
        final RankStockUpDownActivity down = open(RankStockUpDownActivity.class);
        assertEquals("示例财经-沪深跌幅榜", text(down, R.id.txtVTitle));
        waitFor(() -> rows(down) == 10);
        assertEquals("味美食品 -3.57%", cell(down, 0, R.id.txtVName) + " " + cell(down, 0, R.id.txtVChgPct));

        quotes.findViewById(R.id.imgVMoreM5).performClick();
        final RankStockUpDown5MinActivity min5 = open(RankStockUpDown5MinActivity.class);
        waitFor(() -> rows(min5) == 10);
        assertEquals("星辰智驾 10.00% 3.20", cell(min5, 0, R.id.txtVName) + " " + cell(min5, 0, R.id.txtVChgPct)
                + " " + cell(min5, 0, R.id.txtVSpeed));
        loadMoreAfterAFailure(min5);
        waitFor(() -> rows(min5) == 20);
        screenshot(min5, "quotes_min5");
    }

    @Test
    public void sectorRankingsSwitchTabsAndStopAtTheLastPage() throws Exception {
        openQuotes();
        quotes.findViewById(R.id.imgVMore0).performClick();
        final RankConceptIndustryActivity sectors = open(RankConceptIndustryActivity.class);
        assertEquals("涨幅", text(sectors, R.id.txtVUpOrDown));
        assertEquals(View.VISIBLE, sectors.findViewById(R.id.vLineConceptT).getVisibility());
        waitFor(() -> rows(sectors) == 6);
        assertEquals("芯片概念 4.23% 华芯科技", cell(sectors, 0, R.id.txtVName) + " "
                + cell(sectors, 0, R.id.txtVChgPct) + " " + cell(sectors, 0, R.id.txtVStockName));
        loadMore(sectors);
        settle(sectors);
        assertEquals(6, rows(sectors));

        ((View) sectors.findViewById(R.id.txtVTabIndustry).getParent()).performClick();
        assertEquals(View.VISIBLE, sectors.findViewById(R.id.vLineIndustryT).getVisibility());
        waitFor(() -> "半导体".equals(cell(sectors, 0, R.id.txtVName)));
        assertEquals(6, rows(sectors));
        screenshot(sectors, "quotes_sectors");
    }

    // ------------------------------------------------------------------ helpers

    /** Attaches the quote screen to a main screen's fragment manager, as its caller does. */
    private void openQuotes() {
        // setup() runs create, start and resume, so MainActivity is live before the fragment is
        // added.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(c);
        main = c.get();
        MainBaseFragment frag = SelfSelectFrag.newInstance(main);
        // commitNow attaches the fragment synchronously, so getView() on the next line already
        // returns its view.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        quotes = frag.getView();
        // Waits until the five-minute list has at least one row, so the first load has landed
        // before a test reads the screen.
        waitFor(() -> ((ViewGroup) quotes.findViewById(R.id.layoutLingMin5UpFuC)).getChildCount() > 0);
    }

    private <T extends Activity> T open(Class<T> type) {
        // Reads the next intent started by main only, so open() fits screens launched from the
        // quote screen, and it fails if the intent names another class.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity from the recorded intent passes along the extras set by the quote
        // screen.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Drags the pull-to-refresh layout by dy: down refreshes, up loads more. */
    private static void pull(View layout, float dy) {
        // The touches go down at y = 200, move 30 px in the drag's direction, then move to 200 +
        // dy and lift; for dy = 300 that is 200, 230, 500, 500, and for dy = -300 it is 200, 170,
        // -100, -100.
        long t = SystemClock.uptimeMillis();
        float y = 200, step = Math.signum(dy) * 30;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + step, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
        // Idling runs whatever the gesture queued, such as starting the request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end, then pulls up. */
    private static void loadMore(Activity a) {
        ListView list = a.findViewById(R.id.listView);
        // Selecting the last row puts the list at its end, so the upward pull that follows asks
        // for more rows.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(a.findViewById(R.id.listViewController), -300);
    }

    /** A load-more that fails offline, then the one after it, which asks for the same page again. */
    private static void loadMoreAfterAFailure(Activity a) {
        network(false);
        loadMore(a);
        // The failed request must finish before the network returns, or the retry could overlap
        // it.
        settle(a);
        network(true);
        loadMore(a);
    }

    /** Waits until the list is back in place, that is, its last request has ended. */
    private static void settle(Activity a) {
        final View list = a.findViewById(R.id.listView);
        waitFor(() -> {
            // Each poll advances the looper clock by 300 ms so that delayed animations can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The list is translated while a request is running and returns to translation 0 when
            // that request ends.
            return list.getTranslationY() == 0;
        });
    }

    private static int rows(Activity a) {
        return ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount();
    }

    private static String cell(Activity a, int position, int id) {
        ListView list = a.findViewById(R.id.listView);
        // Passing a null convertView makes the adapter build a fresh row, whose texts show what
        // that position holds.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private String row(int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() > 0 ? " " : "").append(text(quotes, id));
        }
        return b.toString();
    }

    private static String stock(View item, int lastId) {
        return text(item, R.id.textVGuName) + " " + text(item, R.id.textVGuCode) + " " + text(item, R.id.textVPrice)
                + " " + text(item, lastId);
    }

    private static String hotStock(View item) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[] {R.id.textVIndex0, R.id.textVGuName0, R.id.textVGuCode0, R.id.textVPrice0,
                R.id.textVZhangFu0, R.id.textVZDPrice0}) {
            b.append(b.length() > 0 ? " " : "").append(text(item, id));
        }
        return b.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int color(View root, int id) {
        return ((TextView) root.findViewById(id)).getCurrentTextColor();
    }

    private int red() {
        // The one-argument getColor is used, and it resolves against main's resources.
        return main.getResources().getColor(R.color.c_stock_red);
    }

    private int green() {
        return main.getResources().getColor(R.color.c_stock_green);
    }
}
