/*
 * Robolectric tests of buying VIP terms with coins and WeChat, of coin recharge, and of the WeChat
 * pay-result screen, all against the test server from AppTest. Each screen is built through
 * build(), which records its controller so that destroyScreens can tear it down after the test.
 * signIn logs in and keeps a LoginActivity as host; helper requests go through host.appAction. Got
 * turns those callbacks into blocking results and fails the test on any failure callback.
 * WXAPIFactory.payNotifyUrl is a static field that tests set before a payment, and weChatAnswer
 * takes the WXPayEntryActivity that the paying screen started.
 */
package com.jalrodex.gufengzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.act.LoginActivity;
import com.jalrodex.gufengzhuang.act.MyWebviewActivity;
import com.jalrodex.gufengzhuang.act.OpenVipActivity;
import com.jalrodex.gufengzhuang.act.OpenVipSuccActivity;
import com.jalrodex.gufengzhuang.act.RechargeActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.act.WriteAgreementActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.LiveTermModel;
import com.jalrodex.gufengzhuang.model.NoContractModel;
import com.jalrodex.gufengzhuang.model.UserCoinModel;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.JsonUitl;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VIP purchase, coin recharge and WeChat's pay result. */
public class PayTest extends AppTest {
    /** 讲师03: 1m 59, 2m 108, 3m 158, 6m 298 coins. */
    private static final String T03 = "5d3a8e2f6b1c4d9a8e7f0b2c4d6e8f03";
    /** 讲师01: 1m 99 coins. */
    private static final String T01 = "7c1e4a90b2d34f6e8a5b9c0d1e2f3a41";

    /**
     * Controllers for every screen that build() made in this test, kept so destroyScreens can
     * reach them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Screen used as the context for direct server requests; signIn replaces it.
     */
    private KBaseActivity host;

    /** Destroys the screens built here, so their EventBus subscriptions end with the test. */
    @After
    public void destroyScreens() {
        // Destroying each screen ends its EventBus subscriptions, so events from a later test do
        // not reach a leftover screen.
        for (ActivityController<?> c : screens) {
            c.destroy();
        }
    }

    @Test
    public void openVipPaysTheShortfallThroughWeChatAndSignsTheContract() throws Exception {
        signIn("13900110001");
        // A rating is the level and its label joined by '|'; the screen shows the label.
        rate("2|稳健型");
        OpenVipActivity vip = openVip();
        assertEquals("讲师03", text(vip, R.id.textVName));
        assertEquals("讲师简介", text(vip, R.id.textVInfo));
        assertEquals("稳健型", text(vip, R.id.txtvRiskLevel));
        assertEquals("再次评估", text(vip, R.id.txtVTestRiskLevel));
        assertEquals("1个月", text(vip, R.id.txv1Month));
        assertEquals("298.0", text(vip, R.id.txtV6MPrice));
        assertEquals("余额 0牛币", text(vip, R.id.txtVYuE));
        // The screen starts on one month, which ends 30 days from today.
        assertEquals("有效期至" + day(30), text(vip, R.id.txtVTimeOut));

        vip.findViewById(R.id.layoutVip3Month).performClick();
        assertEquals("有效期至" + day(90), text(vip, R.id.txtVTimeOut));
        assertEquals("158.0", text(vip, R.id.txtvTotalPrice));
        vip.findViewById(R.id.imgVAgree).performClick();
        // With a balance of 0, buying opens the charge panel for the whole 158.
        click(vip, "立即开通");
        assertEquals(View.VISIBLE, vip.findViewById(R.id.layoutChargeOpenVip).getVisibility());
        assertEquals("158.0", text(vip, R.id.txtVChargePrice));

        WXAPIFactory.payNotifyUrl = server.notifyUrl();
        click(vip, "确认支付");
        WXPayEntryActivity wx = weChatAnswer(vip);
        assertTrue(wx.isFinishing());
        waitFor(() -> vip.isFinishing());
        OpenVipSuccActivity succ = next(vip, OpenVipSuccActivity.class);
        assertEquals("【讲师03的会员服务】", text(succ, R.id.txtVTeacherVip));
        assertEquals("有效期至" + day(90), text(succ, R.id.txtVTimeOut));
        // The WeChat payment covered the price exactly, so no coins are left over.
        assertEquals("0", balance());

        click(succ, "签署协议");
        // peek leaves the intent in place so that next() below can still take it; the contract id
        // travels as "cd_id".
        String cdId = shadowOf(succ).peekNextStartedActivity().getStringExtra("cd_id");
        next(succ, WriteAgreementActivity.class);
        Got<List<NoContractModel>> unsigned = new Got<>();
        host.appAction.dealNoContract(host, APPGlobal.getUCode(), T03, unsigned);
        // The server's first unsigned contract for this user and teacher is the one the success
        // screen offered to sign.
        assertEquals(cdId, unsigned.await().get(0).getId());

        // A second term runs on from the end of the current one.
        OpenVipActivity again = openVip();
        waitFor(() -> text(again, R.id.txtVTimeOut).equals("有效期至" + day(120)));
    }

    @Test
    public void aBalanceThatCoversThePriceBuysWithoutWeChat() {
        signIn("13900110002");
        rate("1|保守型");
        recharge(R.id.layout100, null);
        // Cleared so that no WeChat payment is credited during this purchase.
        WXAPIFactory.payNotifyUrl = null;
        OpenVipActivity vip = openVip();
        waitFor(() -> text(vip, R.id.txtVYuE).equals("余额 100牛币"));
        // A balance of 100 covers the 59-coin month, so nothing is left to pay.
        assertEquals("0", text(vip, R.id.txtvTotalPrice));

        // Without the balance the whole price goes to the charge panel.
        vip.findViewById(R.id.imgVAgree).performClick();
        ((View) vip.findViewById(R.id.txtVYuE).getParent()).performClick();
        assertEquals("59.0", text(vip, R.id.txtvTotalPrice));
        click(vip, "立即开通");
        assertEquals("59.0", text(vip, R.id.txtVChargePrice));
        click(vip, "关闭");
        assertEquals(View.GONE, vip.findViewById(R.id.layoutChargeOpenVip).getVisibility());

        ((View) vip.findViewById(R.id.txtVYuE).getParent()).performClick();
        click(vip, "立即开通");
        waitFor(() -> vip.isFinishing());
        next(vip, OpenVipSuccActivity.class);
        // 100 - 59 = 41 coins remain.
        assertEquals("41", balance());
    }

    @Test
    public void openVipRefusesWithoutAgreementOrRatingAndStopsAtAnUnpaidAnswer() {
        signIn("13900110003");
        OpenVipActivity vip = openVip();
        assertEquals("未评级", text(vip, R.id.txtvRiskLevel));
        assertEquals("开始评估", text(vip, R.id.txtVTestRiskLevel));
        click(vip, "立即开通");
        assertEquals("请您同意《产品服务协议》和《风险揭示书》", ShadowToast.getTextOfLatestToast());

        TextView protocol = vip.findViewById(R.id.textVPotocol);
        // The agreement text carries two clickable spans, in order the purchase agreement page and
        // the service agreement page.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        links[0].onClick(protocol);
        assertTrue(webUrl(vip).endsWith("/gmxy.html"));
        links[1].onClick(protocol);
        assertTrue(webUrl(vip).endsWith("/fwxy.html"));

        vip.findViewById(R.id.imgVAgree).performClick();
        click(vip, "立即开通");
        TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo);
        assertEquals("您还没有参加风险评级，是否立即评测？", ask.getText().toString());
        clickInDialog(R.id.btnSure);
        // The prompt's confirm button opens the risk-rating page for this user.
        assertTrue(webUrl(vip).endsWith("risk_rating.php?u_code=" + APPGlobal.getUCode()));

        // Rated now, but WeChat answers unpaid: nothing is bought.
        rate("2|稳健型");
        click(vip, "立即开通");
        click(vip, "确认支付");
        WXPayEntryActivity wx = weChatAnswer(vip);
        assertTrue(wx.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(vip).getNextStartedActivity());
        assertFalse(vip.isFinishing());
        assertEquals("0", balance());
        Got<LiveTermModel> term = new Got<>();
        host.appAction.liveTerm(host, T03, APPGlobal.getUCode(), term);
        // The server has no term for this teacher: its end time is empty.
        assertEquals("", term.await().getEnd_time());
    }

    @Test
    public void rechargeAddsTheWeChatPaymentToTheBalance() {
        signIn("13900110004");
        WXPayEntryActivity wx = recharge(R.id.layoutOther, "120");
        assertTrue(wx.isFinishing());
        assertEquals("120", balance());
    }

    @Test
    public void rechargeAsksForLoginFirstAndRefusesZero() {
        APPGlobal.UserDataBean = new UserDataModel();
        RechargeActivity out = build(RechargeActivity.class, new Intent().putExtra("yue", "0"));
        new PreferenceUtil(out).putBoolean("ReceivePush", true);
        click(out, "立即充值");
        next(out, LoginActivity.class);

        signIn("13900110005");
        RechargeActivity rc = build(RechargeActivity.class, new Intent().putExtra("yue", "0"));
        assertEquals("0", text(rc, R.id.textVYuE));
        rc.findViewById(R.id.layoutOther).performClick();
        clickInDialog(R.id.btnCancel);
        // Cancelling the custom-amount dialog leaves the tile's label unchanged.
        assertEquals("其他牛币", text(rc, R.id.textVPriceOther));
        // an amount past int's range is taken as a cancel
        rc.findViewById(R.id.layoutOther).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edInput)).setText("99999999999");
        // 99999999999 is larger than int's maximum of 2147483647.
        clickInDialog(R.id.btnSure);
        assertEquals("其他牛币", text(rc, R.id.textVPriceOther));
        click(rc, "立即充值");
        // With no amount chosen the charge is refused and WeChat is not started.
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rc).getNextStartedActivity());
    }

    @Test
    public void weChatSaysACancelAndAPaidTeacherChargeOpensTheTeacher() {
        // WeChat's answers for a payment the user cancelled and one it failed to send, in the
        // SDK's intent extras.
        Intent cancelled = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -2);
        WXPayEntryActivity wx = build(WXPayEntryActivity.class, cancelled);
        assertEquals("微信支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        Intent failed = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -3)
                .putExtra("_wxapi_baseresp_errstr", "支付请求发送失败");
        build(WXPayEntryActivity.class, failed);
        // For a send failure, the toast shows WeChat's own error string.
        assertEquals("支付请求发送失败", ShadowToast.getTextOfLatestToast());

        // The main screen's charge panel stores the teacher being paid for, then pays the price.
        signIn("13900110006");
        new PreferenceUtil(host).putString("payLec", T01);
        // 99 coins is the price of 讲师01's one-month term, so the charge buys that term.
        WXPayEntryActivity paid = recharge(R.id.layoutOther, "99");
        waitFor(() -> shadowOf(paid).peekNextStartedActivity() != null);
        TeacherCenterActivity teacher = next(paid, TeacherCenterActivity.class);
        assertEquals(T01, teacher.getIntent().getStringExtra("t_code"));
        // The stored teacher is cleared after use, and the payment went to the term, leaving a
        // balance of 0.
        assertEquals("", new PreferenceUtil(host).getString("payLec", ""));
        assertEquals("0", balance());
        Got<LiveTermModel> term = new Got<>();
        host.appAction.liveTerm(host, T01, APPGlobal.getUCode(), term);
        assertFalse(term.await().getEnd_time().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in through LoginActivity and keeps a screen to make requests from. */
    private void signIn(String phone) {
        // Resets the user before logging in, so the login starts from a logged-out state.
        APPGlobal.UserDataBean = new UserDataModel();
        login(phone);
        // Built after the login, so the host's requests go out as the new user.
        host = build(LoginActivity.class, new Intent());
    }

    /** What the risk-rating web page leaves: the rating on the server and in the stored user. */
    private void rate(String rating) {
        // Sets the rating on the stored user, then sends the whole profile back to the server with
        // only the rating changed, and blocks until the server answers.
        UserDataModel u = APPGlobal.UserDataBean;
        u.setRisk_rating(rating);
        Got<String> done = new Got<>();
        host.appAction.userSet(host, u.getU_code(), u.getAvatar(), u.getNickname(), u.getBrief(), u.getSex(),
                u.getFund(), u.getInvt_time(), u.getInvt_style(), rating, u.getPush_type(), u.getPush_id(), done);
        done.await();
    }

    /** OpenVipActivity for 讲师03 with the extras TeacherCenterActivity puts, once its fees are shown. */
    private OpenVipActivity openVip() {
        // The avatar address is the server's notify address with its path swapped for a teacher
        // image, so it points at the same test server.
        Intent intent = new Intent().putExtra("t_code", T03).putExtra("avatar", server.notifyUrl().replace("wxpay/notify", "img/t/03.png"))
                .putExtra("nickname", "讲师03").putExtra("info", "讲师简介");
        final OpenVipActivity vip = build(OpenVipActivity.class, intent);
        // Waits until the one-month price and the coin balance have both loaded.
        waitFor(() -> !text(vip, R.id.txtV1MPrice).isEmpty() && text(vip, R.id.txtVYuE).contains("牛币"));
        return vip;
    }

    /** Pays a tile (or, for layoutOther, the custom amount) through RechargeActivity, WeChat answering paid. */
    private WXPayEntryActivity recharge(int tile, String custom) {
        RechargeActivity rc = build(RechargeActivity.class, new Intent().putExtra("yue", "0"));
        rc.findViewById(tile).performClick();
        if (custom != null) {
            EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.edInput);
            input.setText(custom);
            clickInDialog(R.id.btnSure);
            // The custom tile's label now shows the amount entered.
            assertEquals(custom, text(rc, R.id.textVPriceOther));
        }
        // Set so that the WeChat payment started by the click is credited by the server.
        WXAPIFactory.payNotifyUrl = server.notifyUrl();
        click(rc, "立即充值");
        return weChatAnswer(rc);
    }

    /** WeChat's answer to the payment the screen started, handed to WXPayEntryActivity. */
    private static WXPayEntryActivity weChatAnswer(Activity payer) {
        // The paying screen starts WeChat after its request returns, so the test waits for the
        // intent before taking it.
        waitFor(() -> shadowOf(payer).peekNextStartedActivity() != null);
        return next(payer, WXPayEntryActivity.class);
    }

    /** The address of the web page the screen opened (not loaded here). */
    private static String webUrl(Activity a) {
        // Consumes the started intent and requires it to be the web view screen, whose "url" extra
        // is returned.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(MyWebviewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    private String balance() {
        Got<UserCoinModel> coin = new Got<>();
        host.appAction.userCoin(host, APPGlobal.getUCode(), coin);
        // coin_avl holds the available coins as a string, such as "41".
        return coin.await().getCoin_avl();
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // Gives the intent an explicit component in the app's package and records the controller
        // for destroyScreens.
        ActivityController<T> c = Robolectric.buildActivity(type,
                intent.setClassName("com.jalrodex.gufengzhuang", type.getName()));
        screens.add(c);
        return c.setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the shown view with this text (the layouts' android:onClick views without an id). */
    private static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may match, so a duplicate or missing label fails with the text as the
        // message.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        // Runs whatever the click posted to the main looper before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Today plus the given number of days, in yyyy-MM-dd form; day(30) is the date a one-month
        // term ends.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * Callback that records the server's answer; done flips only on success, and await polls it
     * through waitFor.
     */
    private static class Got<T> implements ActionCallbackListener<T> {
        T data;
        boolean done;

        @Override
        public void onSuccess(T data, String message) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(boolean retry, String message) {
            // Any request failure fails the test at once, with the server's message.
            throw new AssertionError(message);
        }

        T await() {
            waitFor(() -> done);
            return data;
        }
    }
}
