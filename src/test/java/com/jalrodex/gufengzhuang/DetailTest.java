package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.act.ArticleDetailActivity;
import com.jalrodex.gufengzhuang.act.CommentDetailActivity;
import com.jalrodex.gufengzhuang.act.ExpressDetailActivity;
import com.jalrodex.gufengzhuang.act.LiveDetailActivity;
import com.jalrodex.gufengzhuang.act.LoginActivity;
import com.jalrodex.gufengzhuang.act.MyWebviewActivity;
import com.jalrodex.gufengzhuang.act.NewsDetailActivity;
import com.jalrodex.gufengzhuang.act.OpenVipActivity;
import com.jalrodex.gufengzhuang.act.PhotoGalleryActivity;
import com.jalrodex.gufengzhuang.act.RechargeActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.MyJavaScriptInterface;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Live, article, news and express details, their comments and replies. */
public class DetailTest extends AppTest {

    /**
     * JUnit 4 runs this after AppTest.startServer, so the server and the EventBus have already
     * been reset when the user is replaced.
     */
    @Before
    public void loggedOutWithConsent() {
        // The global user is static and outlives a test, so an empty model here drops any login
        // from the test before.
        APPGlobal.UserDataBean = new UserDataModel();
        // Sets the same preference that HomeTest.openHome sets to true before opening its screens.
        new PreferenceUtil(RuntimeEnvironment.getApplication()).putBoolean("ReceivePush", true);
    }

    @Test
    public void livePostFollowsSavesPraisesAndRefusesARewardWithoutCoins() throws Exception {
        final LiveDetailActivity live = start(LiveDetailActivity.class, "liveId", "3");
        // The title and the comment rows load asynchronously, so both are polled before any
        // content is read.
        waitFor(() -> text(live, R.id.textVTitle).equals("盘中解读") && comments(live, R.id.layoutAllComment) >= 2);
        assertEquals("讲师01", text(live, R.id.textVNickName));
        // html returns the data last passed to loadDataWithBaseURL, so this checks the markup the
        // activity built, image path included.
        String html = html(live, R.id.webVContentFree);
        assertTrue(html.contains("半导体板块领涨") && html.contains("/img/live3b.png"));

        click(live, R.id.imgVSave);
        // next builds the LoginActivity from the intent the save click started, and login
        // completes the SMS flow on that same instance.
        login(next(live, LoginActivity.class), "13900000001");
        click(live, R.id.imgVSave);
        // The test takes imgVSave becoming clickable again as the sign that the save request has
        // finished.
        waitFor(() -> live.findViewById(R.id.imgVSave).isClickable());
        click(live, R.id.textVCare);
        waitFor(() -> text(live, R.id.textVCare).equals("已关注"));
        // The count is read before the click so the expected text is one more: a count of 5 must
        // become "6".
        int praise = Integer.parseInt(text(live, R.id.textVPraiseNum));
        click(live, R.id.layoutPraise);
        waitFor(() -> text(live, R.id.textVPraiseNum).equals(String.valueOf(praise + 1)));

        // A second activity for the same id fetches everything again, so the followed text and the
        // ic_save_on background show what the server stored.
        final LiveDetailActivity again = start(LiveDetailActivity.class, "liveId", "3");
        waitFor(() -> text(again, R.id.textVCare).equals("已关注"));
        assertEquals(R.drawable.ic_save_on, background(again, R.id.imgVSave));

        click(again, R.id.llYinXinghui);
        assertEquals("打赏给\"讲师01\"", text(again, R.id.textVNickNameToReward));
        // A preset amount is picked, but the new user holds no coins, so the reward ends in the
        // balance toast.
        click(again, R.id.btnDaShang2);
        click(again, R.id.btnReward);
        waitFor(() -> "牛币余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));

        click(again, R.id.imgVHead);
        // Only the intent is inspected; the teacher screen itself is never built here.
        Intent teacher = shadowOf(again).getNextStartedActivity();
        assertEquals(TeacherCenterActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("7c1e4a90b2d34f6e8a5b9c0d1e2f3a41", teacher.getStringExtra("t_code"));

        // Post 2 shows the charge layout with its price, and its open button passes that teacher's
        // code on to OpenVipActivity.
        final LiveDetailActivity paid = start(LiveDetailActivity.class, "liveId", "2");
        waitFor(() -> shown(paid, R.id.layoutCharge));
        assertEquals("¥129/月", text(paid, R.id.textVPrice));
        click(paid, R.id.textVOpenCharge);
        assertEquals("2b9f0d6e1a4c4e7b9d3f5a8c0e2b4d61", next(paid, OpenVipActivity.class).getIntent().getStringExtra("t_code"));
    }

    @Test
    public void paidArticleIsRefusedWithoutCoinsThenOpensAndTakesARewardAfterARecharge() throws Exception {
        login("13900000002");
        final ArticleDetailActivity article = start(ArticleDetailActivity.class, "articleId", "2");
        // The user starts with no purchase, so the charge layout is shown and the list of
        // rewarding users is hidden.
        waitFor(() -> shown(article, R.id.layoutCharge) && !shown(article, R.id.layoutRewardUser));
        assertEquals("¥6/月", text(article, R.id.textVPrice));
        click(article, R.id.textVOpenCharge);
        waitFor(() -> "牛币余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));

        // AppTest resets this field to null before each test, so only this test's recharge goes to
        // the server's notify URL.
        WXAPIFactory.payNotifyUrl = server.notifyUrl();
        final RechargeActivity recharge = start(RechargeActivity.class, "yue", "0");
        click(recharge, R.id.layout50);
        clickText(recharge, "立即充值");
        // The pay click starts its next activity from a request thread, so the test polls for it
        // before next consumes it.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        // Building the payment-result activity from that intent completes the 50 recharge flow,
        // after which the article can be bought.
        next(recharge, WXPayEntryActivity.class);

        // The same button now succeeds: the charge layout hides and the paid text appears in
        // webVContent.
        click(article, R.id.textVOpenCharge);
        waitFor(() -> !shown(article, R.id.layoutCharge));
        assertTrue(html(article, R.id.webVContent).contains("付费内容：关注算力"));
        click(article, R.id.llYinXinghui);
        click(article, R.id.btnDaShang6);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edInput)).setText("99999999999");
        clickInDialog(R.id.btnSure);
        // After btnSure the button still shows its default label, so that amount was not taken.
        assertEquals("其他金额", text(article, R.id.btnDaShang6));
        click(article, R.id.btnDaShang1);
        // The first preset amount is within the recharged balance, so the reward goes through and
        // the reward count reads 1.
        click(article, R.id.btnReward);
        waitFor(() -> shown(article, R.id.layoutRewardUser));
        assertEquals("1", text(article, R.id.textVShangNum));
    }

    @Test
    public void importantNewsShowsRedAndIsSavedAndPraised() throws Exception {
        login("13900000003");
        final NewsDetailActivity news = start(NewsDetailActivity.class, "newsId", "1");
        waitFor(() -> text(news, R.id.textVTitle).equals("央行开展逆回购操作"));
        // News 1 is important and its title is drawn in 0xFFD32F2F; plain news 3 is checked below
        // for 0xFF333333.
        assertEquals(0xFFD32F2F, ((TextView) news.findViewById(R.id.textVTitle)).getCurrentTextColor());
        assertEquals("财经日报", text(news, R.id.textVFrom));
        assertTrue(html(news, R.id.webVContent).contains("维护流动性合理充裕"));
        click(news, R.id.imgVSave);
        // Saving is confirmed through the drawable resource the button background was created
        // from.
        waitFor(() -> background(news, R.id.imgVSave) == R.drawable.ic_save_on);
        int praise = Integer.parseInt(text(news, R.id.textVPraiseNum));
        click(news, R.id.layoutPraise);
        waitFor(() -> text(news, R.id.textVPraiseNum).equals(String.valueOf(praise + 1)));

        final NewsDetailActivity again = start(NewsDetailActivity.class, "newsId", "1");
        // A fresh screen for news 1 shows ic_save_on, so the save was stored on the server.
        waitFor(() -> background(again, R.id.imgVSave) == R.drawable.ic_save_on);
        final NewsDetailActivity plain = start(NewsDetailActivity.class, "newsId", "3");
        waitFor(() -> text(plain, R.id.textVTitle).equals("半导体设备订单饱满"));
        assertEquals(0xFF333333, ((TextView) plain.findViewById(R.id.textVTitle)).getCurrentTextColor());
    }

    @Test
    public void commentsArePraisedWrittenWithEmojiAndRepliedTo() throws Exception {
        login("13900000004");
        final NewsDetailActivity news = start(NewsDetailActivity.class, "newsId", "1");
        // The wait is on the hot list, but the row used afterwards comes from the full list.
        waitFor(() -> item(news, R.id.layoutHotComment, "流动性宽松利好市场。") != null);
        // The TextView is captured once, so the wait below passes only if that same view is
        // updated in place.
        final TextView likes = item(news, R.id.layoutAllComment, "流动性宽松利好市场。").findViewById(R.id.textVPraiseNum);
        int before = Integer.parseInt(likes.getText().toString());
        item(news, R.id.layoutAllComment, "流动性宽松利好市场。").findViewById(R.id.layoutPraise).performClick();
        waitFor(() -> likes.getText().toString().equals(String.valueOf(before + 1)));

        final EditText input = news.findViewById(R.id.input_editor);
        ((View) news.findViewById(R.id.textVReplyNum).getParent()).performClick();
        // Whitespace alone is refused with a toast before anything is sent.
        input.setText("  ");
        click(news, R.id.imgVSendComment);
        assertEquals("请输入评论的内容", ShadowToast.getTextOfLatestToast());
        input.setText("稳了");
        // With the cursor after the two characters, the first emoji key inserts at the end, so the
        // posted text is the input followed by that emoji's surrogate pair.
        input.setSelection(2);
        ((ViewGroup) news.findViewById(R.id.input_emoji_board)).getChildAt(0).performClick();
        click(news, R.id.imgVSendComment);
        waitFor(() -> item(news, R.id.layoutAllComment, "稳了\uD83D\uDE00") != null);

        // Replying to a comment puts its author's nickname into the input hint.
        item(news, R.id.layoutAllComment, "流动性宽松利好市场。").findViewById(R.id.layoutReplyComment).performClick();
        assertEquals("回复股友6021", input.getHint().toString());
        // The plus sign, ampersand and equals sign must reach the server and come back unchanged
        // in the reply line.
        input.setText("同意+1 & 加仓=对");
        click(news, R.id.imgVSendComment);
        // Reply lines read as replier, the reply word, the replied-to user, a full-width colon and
        // then the text.
        waitFor(() -> replied(item(news, R.id.layoutAllComment, "流动性宽松利好市场。"), "股友0004回复股友6021：同意+1 & 加仓=对"));
    }

    @Test
    public void moreRepliesOpenTheCommentWhereRepliesToItOrToAReplyAppear() throws Exception {
        login("13900000005");
        final ArticleDetailActivity article = start(ArticleDetailActivity.class, "articleId", "1");
        waitFor(() -> shown(article, R.id.webVContent));
        click(article, R.id.textVComment);
        // User 0005 posts the comment and user 0006 then replies to it three times, one login per
        // author.
        send(article, "题材股要看龙头。", R.id.textVSend);
        waitFor(() -> item(article, R.id.layoutAllComment, "题材股要看龙头。") != null);
        login("13900000006");
        for (final String reply : new String[] {"龙头最重要。", "还要看量能。", "受教了。"}) {
            item(article, R.id.layoutAllComment, "题材股要看龙头。").findViewById(R.id.layoutReplyComment).performClick();
            send(article, reply, R.id.textVSend);
            waitFor(() -> replied(item(article, R.id.layoutAllComment, "题材股要看龙头。"), "股友0006回复股友0005：" + reply));
        }
        // Switching back to 0005 makes the author of the comment the user who opens the comment
        // screen.
        login("13900000005");
        item(article, R.id.layoutAllComment, "题材股要看龙头。").findViewById(R.id.layoutRelpyBody).performClick();
        final CommentDetailActivity detail = next(article, CommentDetailActivity.class);
        assertEquals("article", detail.getIntent().getStringExtra("kind"));
        final ListView list = detail.findViewById(R.id.listView);
        // Four rows are the comment plus its three replies, so the last reply sits at position 3.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("股友0006回复股友0005：受教了。", reply(list, 3));

        // Row 1 is the first reply by 0006; replying to that row addresses 0006, and the new reply
        // becomes row 4.
        row(list, 1).findViewById(R.id.layoutReply).performClick();
        assertEquals("回复股友0006", ((EditText) detail.findViewById(R.id.input_editor)).getHint().toString());
        send(detail, "量能是关键", R.id.textVSend);
        waitFor(() -> list.getAdapter().getCount() == 5 && reply(list, 4).equals("股友0005回复股友0006：量能是关键"));
        // Row 0 is the comment itself, so replying there addresses its own author and the line
        // reads 0005 to 0005.
        row(list, 0).findViewById(R.id.layoutCommentT).performClick();
        send(detail, "谢谢大家", R.id.textVSend);
        waitFor(() -> list.getAdapter().getCount() == 6 && reply(list, 5).equals("股友0005回复股友0005：谢谢大家"));
    }

    @Test
    public void expressItemShowsItsTimeAndImportantTextInRed() {
        // The express screen takes a path-like id, unlike the numeric ids the other detail screens
        // take.
        final ExpressDetailActivity express = start(ExpressDetailActivity.class, "id", "express/4");
        waitFor(() -> text(express, R.id.textVContent).equals("【重要】统计局发布最新经济数据。"));
        // The expected time string keeps its leading space.
        assertEquals(" 09:30:00", text(express, R.id.textVTime));
        assertEquals(0xFFD32F2F, ((TextView) express.findViewById(R.id.textVContent)).getCurrentTextColor());
    }

    @Test
    public void anImageInAPostOpensTheGalleryAtItAndAWebPageShowsItsTitleAndGoesBack() {
        final NewsDetailActivity news = start(NewsDetailActivity.class, "newsId", "2");
        waitFor(() -> text(news, R.id.textVTitle).equals("新能源车销量同比增长"));
        WebView web = news.findViewById(R.id.webVContent);
        // Swapping "api/" in the portal URL for the image path gives the URL of the second image
        // in news 2.
        String second = System.getProperty("gufengzhuang.api.portal").replace("api/", "img/news2b.png");
        ((MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("caiFuZhiNanObj")).openImage(second, "");
        PhotoGalleryActivity gallery = next(news, PhotoGalleryActivity.class);
        // The indicator is one-based over three images, so the second image shows "2/3".
        assertEquals("2/3", text(gallery, R.id.pageTView));
        ViewPager pager = gallery.findViewById(R.id.galleryVPager);
        boolean loaded = false;
        // Only the pages the pager has created are checked for the second image's URL in their
        // tag_first tag.
        for (int i = 0; i < pager.getChildCount(); i++) {
            loaded |= second.equals(pager.getChildAt(i).getTag(R.id.tag_first));
        }
        assertTrue(loaded);
        pager.setCurrentItem(2);
        assertEquals("3/3", text(gallery, R.id.pageTView));

        String url = System.getProperty("gufengzhuang.api.portal").replace("api/", "web/activity.php");
        MyWebviewActivity page = start(MyWebviewActivity.class, "url", url);
        WebView pageWeb = page.findViewById(R.id.myWebView);
        assertEquals(url, shadowOf(pageWeb).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, pageWeb.getSettings().getMixedContentMode());
        // Reporting 100% progress is what makes the screen copy the page title into textTitle.
        shadowOf(pageWeb).getWebChromeClient().onProgressChanged(pageWeb, 100);
        assertEquals(pageWeb.getTitle(), text(page, R.id.textTitle));
        // With history the back button calls goBack once; without it the activity finishes.
        shadowOf(pageWeb).setCanGoBack(true);
        click(page, R.id.imgVBack);
        assertEquals(1, shadowOf(pageWeb).getGoBackInvocations());
        shadowOf(pageWeb).setCanGoBack(false);
        click(page, R.id.imgVBack);
        assertTrue(page.isFinishing());
    }

    @Test
    public void articleCommentsLoadTheirNextPage() throws Exception {
        login("13900000007");
        final ArticleDetailActivity article = start(ArticleDetailActivity.class, "articleId", "3");
        waitFor(() -> shown(article, R.id.webVContent));
        // Eleven comments are posted one at a time, each waited for, so the oldest lands beyond
        // the first page.
        for (int i = 1; i <= 11; i++) {
            final String comment = "第" + i + "条";
            click(article, R.id.textVComment);
            send(article, comment, R.id.textVSend);
            waitFor(() -> item(article, R.id.layoutAllComment, comment) != null);
        }
        // The first page holds 10 comments, so "第1条" is not shown yet.
        assertEquals(10, comments(article, R.id.layoutAllComment));
        article.findViewById(R.id.scrollView).scrollTo(0, 100000);
        View layout = article.findViewById(R.id.listViewController);
        long t = SystemClock.uptimeMillis();
        // With the scroll view at its bottom, the finger moves up from y 400 to 0, a pull-up that
        // asks for the next page.
        float[] ys = {400, 350, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
        waitFor(() -> item(article, R.id.layoutAllComment, "第1条") != null);
        // The second page adds the eleventh comment, the oldest one.
        assertEquals(11, comments(article, R.id.layoutAllComment));
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T start(Class<T> type, String key, String value) {
        // setup() takes the activity through create, start and resume, so it has begun loading
        // before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String html(Activity a, int id) {
        // Reads the last data passed to loadDataWithBaseURL rather than a loaded URL.
        return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    private static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text matches and clicks the first one found.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The condition holds at once, so this idles the main looper exactly one time.
        waitFor(() -> true);
    }

    private static int background(Activity a, int id) {
        // Gives the resource id the background drawable was created from, for comparison with
        // R.drawable values.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The comment row in the given list whose text is content, or null. */
    private static View item(Activity a, int list, String content) {
        // Every child of the list is expected to have a textVTitle; the first row whose text
        // matches is returned.
        ViewGroup rows = a.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.textVTitle)).getText().toString().equals(content)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static void send(Activity a, String text, int sendId) {
        ((EditText) a.findViewById(R.id.input_editor)).setText(text);
        click(a, sendId);
    }

    private static View row(ListView list, int position) {
        // Builds a new row view from the adapter with no convertView, independent of what the
        // ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String reply(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.textVNickNameR)).getText().toString();
    }

    private static boolean replied(View comment, String reply) {
        // A missing comment row yields false, so this can sit in waitFor before the row exists.
        ViewGroup replies = comment == null ? null : (ViewGroup) comment.findViewById(R.id.layoutRelpyBody);
        for (int i = 0; replies != null && i < replies.getChildCount(); i++) {
            // Reply lines are TextViews; other children of the reply body are skipped.
            if (replies.getChildAt(i) instanceof TextView && ((TextView) replies.getChildAt(i)).getText().toString().equals(reply)) {
                return true;
            }
        }
        return false;
    }

    private static int comments(Activity a, int id) {
        return ((LinearLayout) a.findViewById(id)).getChildCount();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }
}
