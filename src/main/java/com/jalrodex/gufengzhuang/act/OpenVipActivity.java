/*
 * Runs the screen where a user buys a membership period for the teacher named by the t_code extra.
 * On creation it loads the fee tiers, the coin balance and, chained after the fees, the current
 * membership end date. These responses fill feeData, currVipPrice, userYuE and end_time, which the
 * click handlers then read. Choosing a tier recomputes the expiry text and the amount owed after
 * the balance. Buying needs agreement and a risk rating; a covering balance buys at once,
 * otherwise a recharge panel opens and its success event triggers the purchase.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RechargeSuccEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.CoinChargeModel;
import com.jalrodex.gufengzhuang.model.LiveFeeModel;
import com.jalrodex.gufengzhuang.model.LivePurchaseModel;
import com.jalrodex.gufengzhuang.model.LiveTermModel;
import com.jalrodex.gufengzhuang.model.TeacherDetailModel;
import com.jalrodex.gufengzhuang.model.UserCoinModel;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.thirdpay.WxPay;
import com.jalrodex.gufengzhuang.util.DateUtil;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.JsonUitl;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.DialogConfirmCancel;
import com.jalrodex.gufengzhuang.utilview.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenVipActivity extends KBaseActivity {

    /**
     * Both titles are spliced into the agreement sentence in initPotocol, and their lengths set
     * the span ranges there, so changing either text shifts those offsets.
     */
    private static final String tuname = "《风险揭示书》";
    private static final String funame = "《产品服务协议》";

    /**
     * Values stored in selChargeType by the two payment radio handlers; onClickOpenCharge compares
     * against them.
     */
    private static final int ChargeType_Wx = 1;
    private static final int ChargeType_Ali = 2;

    /**
     * Defaults to WeChat so the recharge panel has a selection before the user taps either radio.
     */
    private int selChargeType = ChargeType_Wx;
    /**
     * Teacher code from the launching intent, sent with the fee, term, detail and purchase
     * requests.
     */
    private String t_code;
    /**
     * Current membership end date from requestLiveTerm; stays null until that returns, and while
     * blank the expiry is counted from today instead.
     */
    private String end_time;
    private boolean isAgree = false;
    /**
     * Coin price of the selected tier; it starts as tier 0 once fees load, and requestOpenVip maps
     * it back to a period.
     */
    private double currVipPrice = 0;
    /**
     * Available coin balance parsed from requestUserCoin; it stays 0 if the user is not logged in
     * or the request fails.
     */
    private double userYuE = 0;

    /**
     * Fee tiers in server order; indexes 0 to 3 map to the 1, 2, 3 and 6 month layouts, and the
     * order handlers index it directly.
     */
    private List<LiveFeeModel> feeData = new ArrayList<>();

    @BindView(R.id.img_v_head)
    ImageView imgVHead;
    @BindView(R.id.text_v_name)
    TextView textVName;
    @BindView(R.id.text_v_info)
    MarqueeTextView textVInfo;
    @BindView(R.id.txt_v_test_risk_level)
    TextView txtVTestRiskLevel;
    @BindView(R.id.txt_vip_1month)
    TextView txv1Month;
    @BindView(R.id.txt_vip_2month)
    TextView txv2Month;
    @BindView(R.id.txt_vip_3month)
    TextView txv3Month;
    @BindView(R.id.txt_vip_6month)
    TextView txv6Month;
    @BindView(R.id.txt_v_1month_price)
    TextView txtV1MPrice;
    @BindView(R.id.txt_v_2month_price)
    TextView txtV2MPrice;
    @BindView(R.id.txt_v_3month_price)
    TextView txtV3MPrice;
    @BindView(R.id.txt_v_6month_price)
    TextView txtV6MPrice;
    @BindView(R.id.layout_vip_1month)
    RelativeLayout layoutVip1Month;
    @BindView(R.id.layout_vip_2month)
    RelativeLayout layoutVip2Month;
    @BindView(R.id.layout_vip_3month)
    RelativeLayout layoutVip3Month;
    @BindView(R.id.layout_vip_6month)
    RelativeLayout layoutVip6Month;
    @BindView(R.id.txt_v_time_out)
    TextView txtVTimeOut;
    @BindView(R.id.text_v_potocol)
    TextView textVPotocol;
    @BindView(R.id.img_v_agree)
    ImageView imgVAgree;
    @BindView(R.id.txt_v_charge_price)
    TextView txtVChargePrice;
    @BindView(R.id.img_v_charge_wx)
    ImageView imgVChargeWx;
    @BindView(R.id.img_v_charge_ali)
    ImageView imgVChargeAli;
    @BindView(R.id.layout_charge_openvip)
    LinearLayout layoutChargeOpenVip;
    @BindView(R.id.view_charge_ground)
    View viewChargeGround;
    @BindView(R.id.layout_close_charge)
    RelativeLayout layoutCloseCharge;
    @BindView(R.id.txtv_price_1)
    TextView txtvPrice1;
    @BindView(R.id.txtv_total_price)
    TextView txtvTotalPrice;
    @BindView(R.id.txt_vip_v_usecoin)
    TextView txtVYuE;
    @BindView(R.id.img_v_use_coion)
    ImageView imgVUseCoion;
    @BindView(R.id.txtv_risk_level)
    TextView txtvRiskLevel;

    /**
     * Whether the balance is deducted from the price; toggled by onClickIsUseCoin and read by
     * onClickOpenVip.
     */
    private boolean isUserCoin = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_openvip);

        // Read before any request is made, since requestTeacherDetail and requestLiveFee below
        // both send it.
        t_code = getIntent().getStringExtra("t_code");

        // Binding must come before any view is touched, and registering lets onEventPostingThread
        // receive the recharge event.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        String avatar = getIntent().getStringExtra("avatar");
        if (!StringUtils.isBlank(avatar)) {
            GlideUtils.LoadCircleImageRect(this, avatar, imgVHead);
        }
        textVName.setText(getIntent().getStringExtra("nickname"));
        String info = getIntent().getStringExtra("info");
        // Without an info extra the teacher brief is fetched and filled into the marquee
        // asynchronously.
        if (StringUtils.isBlank(info)) {
            requestTeacherDetail(t_code, APPGlobal.getUCode());
        } else {
            textVInfo.setText(info);
        }

        // A logged-in user with a rating sees the part after the first "|" as the level text. A
        // stored value of "a|B", for example, shows "B". Users with no rating, and users who are
        // not logged in, get the start label and the unrated text.
        if (isLogined()) {
            if (StringUtils.isBlank(APPGlobal.UserDataBean.getRisk_rating())) {
                txtVTestRiskLevel.setText("开始评估");
                txtvRiskLevel.setText("未评级");
            } else {
                txtVTestRiskLevel.setText("再次评估");
                String riskLevel = StringUtils.splite(APPGlobal.UserDataBean.getRisk_rating(), "|")[1];
                txtvRiskLevel.setText(riskLevel);
            }
        } else {
            txtVTestRiskLevel.setText("开始评估");
            txtvRiskLevel.setText("未评级");
        }


        initPotocol();
        requestUserCoin();
        requestLiveFee();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user record each time the screen resumes. After returning from the risk test
        // page, onClickOpenVip therefore sees the new rating.
        requestUserGetDetail();
    }

    /**
     * Builds the payment consent sentence with two tappable, orange, non-underlined titles. The
     * prefix is 7 characters, so the first title covers 7 to 15, since it is 8 characters long.
     * The joining character sits at 15, so the second title starts at 16.
     */
    private void initPotocol() {
        SpannableStringBuilder builder = new SpannableStringBuilder("选择支付即同意" + funame + "和" + tuname);
        // 设置部分文字点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline so the spans show only the orange colour.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(OpenVipActivity.this, MyWebviewActivity.class);
                intent.putExtra("url", "http://www.vipservice.example/agreement/gmxy.html");
                startActivity(intent);
            }
        };
        builder.setSpan(clickableSpan2, 7, 7 + funame.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.rgb(255, 102, 0));
        builder.setSpan(colorSpan2, 7, 7 + funame.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置部分文字点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(OpenVipActivity.this, MyWebviewActivity.class);
                intent.putExtra("url", "http://www.vipservice.example/agreement/fwxy.html");
                startActivity(intent);
            }
        };
        builder.setSpan(clickableSpan1, 16, 16 + tuname.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(255, 102, 0));
        builder.setSpan(colorSpan, 16, 16 + tuname.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpans.
        textVPotocol.setMovementMethod(LinkMovementMethod.getInstance());
        textVPotocol.setText(builder);
    }

    public void onClickBack(View view) {
        doFinish();
    }

    /**
     * Checks run in order: agreement, then risk rating, then price. If price 300 meets balance 120
     * with the balance used, 180.0 is written as the charge amount and the recharge panel opens. A
     * balance of 300 or more purchases immediately. With the balance not used, the full price is
     * charged.
     */
    public void onClickOpenVip(View view) {
        if (isAgree) {
            if (StringUtils.isBlank(APPGlobal.UserDataBean.getRisk_rating())) {
                //没有参与风险评测
                DialogConfirmCancel dialog = new DialogConfirmCancel();
                // Confirming opens the risk test page; declining leaves the screen as it is and
                // nothing is bought.
                dialog.show(this, "温馨提示", "您还没有参加风险评级，是否立即评测？", new DialogConfirmCancel.DialogButtonListener() {
                    @Override
                    public void sure() {
                        onClickStartTestRisk(null);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.setBtnSureCancelTxt("是", "否");
            } else {
                if (isUserCoin) {
                    if (currVipPrice > userYuE) {
                        txtVChargePrice.setText(String.valueOf(currVipPrice - userYuE));
                        openRechargeLayout();
                    } else {
                        //余额直接开通
                        requestOpenVip();
                    }
                } else {
                    txtVChargePrice.setText(String.valueOf(currVipPrice));
                    openRechargeLayout();
                }
            }
        } else {
            showToast("请您同意《产品服务协议》和《风险揭示书》");
        }
    }

    /**
     * Toggles consent, and the checkbox image follows the new state; onClickOpenVip refuses to
     * proceed while it is false.
     */
    public void onClickAgree(View view) {
        isAgree = !isAgree;
        if (isAgree) {
            imgVAgree.setBackgroundResource(R.drawable.conr);
        } else {
            imgVAgree.setBackgroundResource(R.drawable.coff);
        }
    }

    /**
     * Parses the charge amount from the text written by onClickOpenVip or setVipMonthPrice, so
     * that text must hold a plain number. With WeChat selected, a charge order is requested and
     * its returned fields are handed to WxPay. A blank package value falls back to "Sign=WXPay".
     */
    public void onClickOpenCharge(View view) {
        if (isLogined()) {
            final Double chargeAmount = Double.parseDouble(txtVChargePrice.getText().toString());
            if (selChargeType == ChargeType_Wx) {
                appAction.coinCharge(this, APPGlobal.getUCode(), "weixin", chargeAmount, new ActionCallbackListener<CoinChargeModel>() {
                    @Override
                    public void onSuccess(CoinChargeModel data, String message) {
                        // The callback dismisses a progress dialog on both outcomes even though
                        // none is shown in this method.
                        dismissProgressDialog();
                        WxPay.weixinPay(OpenVipActivity.this, data.getWxpay().getPartnerid(), data.getWxpay().getPrepayid(), StringUtils.isBlank(data.getWxpay().getPackagec()) ? "Sign=WXPay" : data.getWxpay().getPackagec(), data.getWxpay().getNoncestr(), data.getWxpay().getTimestamp(), data.getWxpay().getSign());
                    }

                    @Override
                    public void onFailure(boolean bRetry, String message) {
                        dismissProgressDialog();
                        showToast(message);
                    }
                });
            }
        } else {
            openRechargeLayout();
        }
    }

    /**
     * Hides all three recharge panel views together, the reverse of openRechargeLayout.
     */
    public void onClickCloseCharge(View view) {
        layoutChargeOpenVip.setVisibility(View.GONE);
        viewChargeGround.setVisibility(View.GONE);
        layoutCloseCharge.setVisibility(View.GONE);
    }

    /**
     * Highlights the first tier and recomputes the expiry from that tier's period. A period of
     * "3m" becomes 3 once the m is stripped, giving 90 days. The count is added to end_time when
     * one exists, otherwise to today. It then makes the tier's coin the current price and
     * refreshes the amounts. feeData must hold at least one entry.
     */
    public void onClickOrder1Month(View view) {
        layoutVip1Month.setBackgroundResource(R.drawable.btn_buyvip_on);
        layoutVip2Month.setBackgroundResource(R.drawable.btn_buyvip_off);
        layoutVip3Month.setBackgroundResource(R.drawable.btn_buyvip_off);
        layoutVip6Month.setBackgroundResource(R.drawable.btn_buyvip_off);

        int month = Integer.parseInt(feeData.get(0).getPeriod().replaceAll("m", ""));
        if (StringUtils.isBlank(end_time)) {
            txtVTimeOut.setText("有效期至" + DateUtil.getPreDayDay(30 * month));
        } else {
            txtVTimeOut.setText("有效期至" + DateUtil.getPreDateDay(end_time, 30 * month));
        }

        currVipPrice = feeData.get(0).getCoin();
        setVipMonthPrice(userYuE);
    }

    /**
     * Same as the first tier handler but for feeData index 1, which must exist.
     */
    public void onClickOrder2Month(View view) {
        layoutVip1Month.setBackgroundResource(R.drawable.btn_buyvip_off);
        layoutVip2Month.setBackgroundResource(R.drawable.btn_buyvip_on);
        layoutVip3Month.setBackgroundResource(R.drawable.btn_buyvip_off);
        layoutVip6Month.setBackgroundResource(R.drawable.btn_buyvip_off);

        int month = Integer.parseInt(feeData.get(1).getPeriod().replaceAll("m", ""));
        if (StringUtils.isBlank(end_time)) {
            txtVTimeOut.setText("有效期至" + DateUtil.getPreDayDay(30 * month));
        } else {
            txtVTimeOut.setText("有效期至" + DateUtil.getPreDateDay(end_time, 30 * month));
        }

        currVipPrice = feeData.get(1).getCoin();
        setVipMonthPrice(userYuE);
    }

    /**
     * Same as the first tier handler but for feeData index 2, which must exist.
     */
    public void onClickOrder3Month(View view) {
        layoutVip1Month.setBackgroundResource(R.drawable.btn_buyvip_off);
        layoutVip2Month.setBackgroundResource(R.drawable.btn_buyvip_off);
        layoutVip3Month.setBackgroundResource(R.drawable.btn_buyvip_on);
        layoutVip6Month.setBackgroundResource(R.drawable.btn_buyvip_off);

        int month = Integer.parseInt(feeData.get(2).getPeriod().replaceAll("m", ""));
        if (StringUtils.isBlank(end_time)) {
            txtVTimeOut.setText("有效期至" + DateUtil.getPreDayDay(30 * month));
        } else {
            txtVTimeOut.setText("有效期至" + DateUtil.getPreDateDay(end_time, 30 * month));
        }

        currVipPrice = feeData.get(2).getCoin();
        setVipMonthPrice(userYuE);
    }

    /**
     * Same as the first tier handler but for feeData index 3, so it needs four tiers loaded.
     */
    public void onClickOrder6Month(View view) {
        layoutVip1Month.setBackgroundResource(R.drawable.btn_buyvip_off);
        layoutVip2Month.setBackgroundResource(R.drawable.btn_buyvip_off);
        layoutVip3Month.setBackgroundResource(R.drawable.btn_buyvip_off);
        layoutVip6Month.setBackgroundResource(R.drawable.btn_buyvip_on);

        int month = Integer.parseInt(feeData.get(3).getPeriod().replaceAll("m", ""));
        if (StringUtils.isBlank(end_time)) {
            txtVTimeOut.setText("有效期至" + DateUtil.getPreDayDay(30 * month));
        } else {
            txtVTimeOut.setText("有效期至" + DateUtil.getPreDateDay(end_time, 30 * month));
        }

        currVipPrice = feeData.get(3).getCoin();
        setVipMonthPrice(userYuE);
    }

    /**
     * Shows the support account and, on confirm, copies it to the clipboard.
     */
    public void onClickKeFu(View view) {
        DialogConfirmCancel dialog = new DialogConfirmCancel();
        dialog.show(this, "联系客服", "客服微信service_account_demo", new DialogConfirmCancel.DialogButtonListener() {
            @Override
            public void sure() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("service_account_demo"); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                showToast("复制成功");
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setBtnSureCancelTxt("复制号码", "关闭");
    }

    /**
     * Shows the complaint number and, on confirm, copies it to the clipboard.
     */
    public void onClickTouSu(View view) {
        DialogConfirmCancel dialog = new DialogConfirmCancel();
        dialog.show(this, "投诉电话", "10000000000", new DialogConfirmCancel.DialogButtonListener() {
            @Override
            public void sure() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("10000000000"); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                showToast("复制成功");
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setBtnSureCancelTxt("复制", "关闭");
    }

    /**
     * Opens the risk test page with the user code appended. The new rating is picked up by
     * requestUserGetDetail when this screen resumes.
     */
    public void onClickStartTestRisk(View view) {
        Intent intent3 = new Intent(this, MyWebviewActivity.class);
        intent3.putExtra("url", "http://www.vipservice.example/agreement/risk_rating.php?u_code=" + APPGlobal.getUCode());
        startActivity(intent3);
    }

    public void onClickChargeWx(View view) {
        selChargeType = ChargeType_Wx;
        imgVChargeWx.setBackgroundResource(R.drawable.radio_on);
        imgVChargeAli.setBackgroundResource(R.drawable.radio_off);
    }

    public void onClickChargeAli(View view) {
        selChargeType = ChargeType_Ali;
        imgVChargeWx.setBackgroundResource(R.drawable.radio_off);
        imgVChargeAli.setBackgroundResource(R.drawable.radio_on);
    }

    /**
     * Switching the balance off passes 0 to setVipMonthPrice, so the whole price becomes the
     * total. Switching it back on deducts userYuE again.
     */
    public void onClickIsUseCoin(View view) {
        isUserCoin = !isUserCoin;
        if (isUserCoin) {
            imgVUseCoion.setBackgroundResource(R.drawable.radio_buyvip);

            setVipMonthPrice(userYuE);
        } else {
            imgVUseCoion.setBackgroundResource(R.drawable.radio_messnotify_off);

            setVipMonthPrice(0);
        }
    }

    /**
     * Refreshes the label and price of up to four tiers, skipping slots beyond feeData's size. It
     * then splits currVipPrice against the deduction yue. For price 300 and yue 120, it shows 120
     * struck through and sets 180.0 as both total and charge amount. For yue 300 or more, it shows
     * the price and a total of 0, and leaves the charge amount unchanged.
     */
    private void setVipMonthPrice(double yue) {
        if (feeData == null) {
            return;
        }
        if (feeData.size() > 0) {
            txv1Month.setText(feeData.get(0).getDesc());
            txtV1MPrice.setText(String.valueOf(feeData.get(0).getCoin()));
        }
        if (feeData.size() > 1) {
            txv2Month.setText(feeData.get(1).getDesc());
            txtV2MPrice.setText(String.valueOf(feeData.get(1).getCoin()));
        }
        if (feeData.size() > 2) {
            txv3Month.setText(feeData.get(2).getDesc());
            txtV3MPrice.setText(String.valueOf(feeData.get(2).getCoin()));
        }
        if (feeData.size() > 3) {
            txv6Month.setText(feeData.get(3).getDesc());
            txtV6MPrice.setText(String.valueOf(feeData.get(3).getCoin()));
        }

        if (currVipPrice > yue) {
            txtvPrice1.setText("¥" + yue);
            txtvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            txtvTotalPrice.setText(String.valueOf(currVipPrice - yue));
            txtVChargePrice.setText(String.valueOf(currVipPrice - yue));
        } else {
            txtvPrice1.setText("¥" + currVipPrice);
            txtvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            txtvTotalPrice.setText("0");
        }
    }

    /**
     * Shows the recharge panel, its background and its close control together; onClickCloseCharge
     * hides the same three.
     */
    private void openRechargeLayout() {
        layoutChargeOpenVip.setVisibility(View.VISIBLE);
        viewChargeGround.setVisibility(View.VISIBLE);
        layoutCloseCharge.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the thread that posted the event. Once a recharge succeeds, the purchase is retried,
     * unless the activity is already destroyed.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RechargeSuccEvent event) {
        if (!isDestoryed) {
            requestOpenVip();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void doFinish() {
        finish();
    }

    /**
     * Stores the tiers and selects tier 0 as the default price, then refreshes amounts with the
     * current balance. The expiry is first shown as 30 days from today. The term request is
     * chained here so that end_time arrives after feeData exists, and its response re-bases the
     * expiry.
     */
    private void requestLiveFee() {
        appAction.liveFee(this, t_code, new ActionCallbackListener<List<LiveFeeModel>>() {
            @Override
            public void onSuccess(List<LiveFeeModel> data, String message) {
                feeData = data;
                if (data.size() > 0) {
                    currVipPrice = data.get(0).getCoin();
                }
                setVipMonthPrice(userYuE);

                // Placeholder expiry counted from today, replaced by requestLiveTerm if the user
                // already has an end date.
                txtVTimeOut.setText("有效期至" + DateUtil.getPreDayDay(30));

                requestLiveTerm();
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Fetches the available balance and repeats setVipMonthPrice's split without touching the tier
     * labels. Fees and balance load in parallel, so whichever response lands last decides the
     * final totals. If the balance arrives first, currVipPrice is still 0 and the total shows 0
     * until the fee response recomputes it.
     */
    private void requestUserCoin() {
        if (isLogined()) {
            appAction.userCoin(this, APPGlobal.getUCode(), new ActionCallbackListener<UserCoinModel>() {
                @Override
                public void onSuccess(UserCoinModel data, String message) {
                    userYuE = Double.parseDouble(data.getCoin_avl());
                    txtVYuE.setText("余额 " + data.getCoin_avl() + "牛币");

                    if (currVipPrice > userYuE) {
                        txtvPrice1.setText("¥" + userYuE);
                        txtvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        txtvTotalPrice.setText(String.valueOf(currVipPrice - userYuE));
                        txtVChargePrice.setText(String.valueOf(currVipPrice - userYuE));
                    } else {
                        txtvPrice1.setText("¥" + currVipPrice);
                        txtvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        txtvTotalPrice.setText("0");
                    }
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    showToast(message);
                }
            });
        } else {
            openRechargeLayout();
        }
    }

    /**
     * Finds the period to buy by matching tier coin prices to currVipPrice, stopping at the first
     * match. With no match, an empty period is sent. On success it passes the name, expiry text
     * and returned cd_id to the success screen and closes this one.
     */
    private void requestOpenVip() {
        if (isLogined()) {
            String vipMonth = "";
            for (LiveFeeModel bean : feeData) {
                if (bean.getCoin() == currVipPrice) {
                    vipMonth = bean.getPeriod();
                    break;
                }
            }

            showProgressDialog("会员产品开通中……");
            appAction.livePurchase(this, t_code, APPGlobal.getUCode(), vipMonth, new ActionCallbackListener<LivePurchaseModel>() {
                @Override
                public void onSuccess(LivePurchaseModel data, String message) {
                    dismissProgressDialog();
                    Intent intent = new Intent(OpenVipActivity.this, OpenVipSuccActivity.class);
                    intent.putExtra("nickname", textVName.getText().toString());
                    intent.putExtra("timeout", txtVTimeOut.getText().toString());
                    intent.putExtra("cd_id", data.getCd_id());
                    startActivity(intent);
                    doFinish();
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    dismissProgressDialog();
                    showToast(message);
                }
            });
        } else {
            openRechargeLayout();
        }
    }

    /**
     * Fetches the user's current membership end date. When one exists, the expiry is shown as 30
     * days past it, matching the default first tier. A blank end date leaves the today-based text
     * in place.
     */
    private void requestLiveTerm() {
        if (isLogined()) {
            appAction.liveTerm(this, t_code, APPGlobal.getUCode(), new ActionCallbackListener<LiveTermModel>() {
                @Override
                public void onSuccess(LiveTermModel data, String message) {
                    end_time = data.getEnd_time();
                    if (!StringUtils.isBlank(end_time)) {
                        txtVTimeOut.setText("有效期至" + DateUtil.getPreDateDay(end_time, 30));
                    }
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    showToast(message);
                }
            });
        } else {
            openRechargeLayout();
        }
    }

    /**
     * Fills the marquee with the teacher brief when the launching intent gave none.
     */
    private void requestTeacherDetail(String t_code, String u_code) {
        appAction.teacherDetail(this, t_code, u_code, new ActionCallbackListener<TeacherDetailModel>() {
            @Override
            public void onSuccess(TeacherDetailModel data, String message) {
                textVInfo.setText(data.getBrief());
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Copies the refreshed profile fields, including the risk rating that onClickOpenVip checks,
     * into the shared user bean. The bean is saved as JSON under "LocalUserBean". Failures are
     * ignored, so the previous values remain.
     */
    private void requestUserGetDetail() {
        appAction.userGetDetail(this, APPGlobal.getUCode(), new ActionCallbackListener<UserDataModel>() {
            @Override
            public void onSuccess(UserDataModel data, String message) {
                APPGlobal.UserDataBean.setNickname(data.getNickname());
                APPGlobal.UserDataBean.setAvatar(data.getAvatar());
                APPGlobal.UserDataBean.setBrief(data.getBrief());
                APPGlobal.UserDataBean.setInvt_style(data.getInvt_style());
                APPGlobal.UserDataBean.setRisk_rating(data.getRisk_rating());
                APPGlobal.UserDataBean.setInvt_time(data.getInvt_time());
                PreferenceUtil preferenceUtil = new PreferenceUtil(OpenVipActivity.this);
                preferenceUtil.putString("LocalUserBean", JsonUitl.objectToString(APPGlobal.UserDataBean));
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
            }
        });
    }


}
