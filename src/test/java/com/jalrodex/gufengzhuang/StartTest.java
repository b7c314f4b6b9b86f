/*
 * Drives a first launch under Robolectric: the launcher intent builds the splash screen, the guide
 * follows, a dialog's btnSure is pressed, the guide pager is moved to its last page, and that
 * page's start button leads to the main screen, whose pager must come to hold four pages.
 */
package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalrodex.gufengzhuang.act.GuideActivityS;
import com.jalrodex.gufengzhuang.act.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: a first start, from the launcher to the main screen. */
public class StartTest extends AppTest {

    @Test
    public void firstStartGoesThroughTheGuideToTheMainScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        GuideActivityS guide = next(splash, GuideActivityS.class);

        clickInDialog(R.id.btnSure);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.guide_vp);
        // Item 2 is the third guide page, the one that holds the start button checked as visible
        // below.
        pager.setCurrentItem(2);
        View start = guide.findViewById(R.id.guide_ib_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        final MainActivity main = next(guide, MainActivity.class);
        waitFor(() -> main.viewPagerBody.getAdapter().getCount() == 4);
        screenshot(main, "start");
        assertTrue(guide.isFinishing());
    }
}
