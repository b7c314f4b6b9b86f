/*
 * Hosts the main screen: four fragment pages in a non-swiping pager, a custom bottom bar that
 * drives them, and a charge panel that starts a WeChat payment. Bottom-bar taps and pager page
 * changes both go through initBomTab, which resets every tab to its unselected look, highlights
 * the chosen one, switches the status-bar style and records currBomIndex. EventBus events,
 * registered in onCreate and unregistered in onDestroy, refresh the fragment that currBomIndex
 * names or show tip dialogs. The "pay" dialog fills and shows the charge panel, and
 * onClickOpenCharge later reads the tags that dialog set. The WeChat app id is fetched at start-up
 * and stored in a static field on WxPay.
 */
package com.jalrodex.gufengzhuang;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.adapter.MainFragmentViewPagerAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RedPostEvent;
import com.jalrodex.gufengzhuang.event.RefreshFollowEvent;
import com.jalrodex.gufengzhuang.event.ShowVipInfoEvent;
import com.jalrodex.gufengzhuang.event.UserLoginedEvent;
import com.jalrodex.gufengzhuang.fragviews.CareFragment;
import com.jalrodex.gufengzhuang.fragviews.HomeFragment;
import com.jalrodex.gufengzhuang.fragviews.MainBaseFragment;
import com.jalrodex.gufengzhuang.fragviews.MyFrag;
import com.jalrodex.gufengzhuang.fragviews.NewsFrag;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.model.CoinChargeModel;
import com.jalrodex.gufengzhuang.model.CoinWeixin;
import com.jalrodex.gufengzhuang.thirdpay.WxPay;
import com.jalrodex.gufengzhuang.util.Logger;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StatusBarUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.DialogBuyVipTip;
import com.jalrodex.gufengzhuang.utilview.DialogExpireVipTip;
import com.jalrodex.gufengzhuang.utilview.DialogShowVipTip;
import com.jalrodex.gufengzhuang.utilview.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends KBaseActivity {

    /**
     * These indices are also the page positions in mFragments and the pager, so they must match
     * the order in which onCreate adds the fragments.
     */
    private static final int BomTabIndex_Home = 0;
    private static final int BomTabIndex_SelfSelect = 1;
    private static final int BomTabIndex_News=2;
    private static final int BomTabIndex_My = 3;

    /**
     * Filled once in onCreate in tab-index order. Event handlers index it directly with the tab
     * constants, so reordering the adds would send refreshes, and the MyFrag cast, to the wrong
     * page.
     */
    private List<MainBaseFragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;

    /**
     * Last tab chosen through initBomTab. The event handlers read it to decide which page to
     * refresh.
     */
    private int currBomIndex = BomTabIndex_Home;

    @BindView(R.id.viewPagerBody)
    NoScrollViewPager viewPagerBody;

    @BindView(R.id.imgVHome)
    ImageView imgVHome;
    @BindView(R.id.textVHome)
    TextView textVHome;    @BindView(R.id.imgVSelfSelect)
    ImageView imgVSelfSelect;
    @BindView(R.id.textVSelfSelect)
    TextView textVSelfSelect;
    @BindView(R.id.imgVNews)
    ImageView imgVNews;
    @BindView(R.id.textVNews)
    TextView textVNews;
    @BindView(R.id.imgVMy)
    ImageView imgVMy;
    @BindView(R.id.textVMy)
    TextView textVMy;
    @BindView(R.id.layoutChargeOpenVip)
    LinearLayout layoutChargeOpenVip;
    @BindView(R.id.txtVChargePrice)
    TextView txtVChargePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //jpush
        JpushConfig.getInstance().getAllTags();

        // Binding must come after setContentView so the annotated views exist, and before the
        // pager setup below, which uses viewPagerBody.
        ButterKnife.bind(this);

        //注册事件
        EventBus.getDefault().register(this);

        mFragments.add(HomeFragment.newInstance(this));
        mFragments.add(CareFragment.newInstance(this));
        mFragments.add(NewsFrag.newInstance(this));
        mFragments.add(MyFrag.newInstance(this));

        // The adapter gets this same list, so page positions follow the add order above.
        mAdapter = new MainFragmentViewPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPagerBody.setAdapter(mAdapter);
        viewPagerBody.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs initBomTab for each selected page, so the bar look, the status bar and
                // currBomIndex follow the pager whatever changed the page.
                initBomTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts with the translucent status bar, which matches Home as the first page. initBomTab
        // is not called here, so the bar icons keep whatever look the layout gives them.
        setTranslucentTitle();
        // Fetched at start so that WxPay.WX_APP_ID is set before any charge. If the request fails,
        // the field is left unchanged.
        getCoinWeixin();
    }

    //底部导航点击事件处理
    public void onClickBomHome(View view) {
        initBomTab(BomTabIndex_Home);
    }

    public void onClickBomSelfSelect(View view) {
        initBomTab(BomTabIndex_SelfSelect);
    }

    public void onClickBomNews(View view) {
        initBomTab(BomTabIndex_News);
    }

    public void onClickBomMy(View view) {
        initBomTab(BomTabIndex_My);
    }

    /**
     * Each call first runs a token check. It then resets all four tabs to their normal icon and
     * colour, so only the chosen tab ends up highlighted. Home and My use the translucent status
     * bar and the other two tabs use the opaque one. An index outside 0 to 3 leaves every tab
     * unselected and does not change the page or currBomIndex.
     */
    private void initBomTab(int tabIndex) {
        // Runs on every tab switch, including switches caused by page changes. It returns at once
        // when isLogined() is false.
        checkUserToken();
        Resources res = getResources();

        imgVHome.setBackgroundResource(R.drawable.tab_icon_home_n);
        textVHome.setTextColor(res.getColor(R.color.color_bom_nor));

        imgVSelfSelect.setBackgroundResource(R.drawable.tab_icon_zixuan_n);
        textVSelfSelect.setTextColor(res.getColor(R.color.color_bom_nor));

        imgVNews.setBackgroundResource(R.drawable.tab_icon_zx_n);
        textVNews.setTextColor(res.getColor(R.color.color_bom_nor));

        imgVMy.setBackgroundResource(R.drawable.tab_icon_my_n);
        textVMy.setTextColor(res.getColor(R.color.color_bom_nor));

        switch (tabIndex) {
            case BomTabIndex_Home: {
                setTranslucentTitle();
                currBomIndex = BomTabIndex_Home;
                imgVHome.setBackgroundResource(R.drawable.tab_icon_home_sel);
                textVHome.setTextColor(res.getColor(R.color.color_bom_sel));

                viewPagerBody.setCurrentItem(currBomIndex);
                break;
            }
            case BomTabIndex_SelfSelect: {
                setNoTranslucentTitle();
                currBomIndex = BomTabIndex_SelfSelect;
                imgVSelfSelect.setBackgroundResource(R.drawable.tab_icon_zixuan_sel);
                textVSelfSelect.setTextColor(res.getColor(R.color.color_bom_sel));
                viewPagerBody.setCurrentItem(currBomIndex);
                break;
            }
            case BomTabIndex_News:{
                setNoTranslucentTitle();
                currBomIndex = BomTabIndex_News;
                imgVNews.setBackgroundResource(R.drawable.tab_icon_zx_sel);
                textVNews.setTextColor(res.getColor(R.color.color_bom_sel));
                viewPagerBody.setCurrentItem(currBomIndex);
                break;
            }

            case BomTabIndex_My: {
                setTranslucentTitle();
                currBomIndex = BomTabIndex_My;
                imgVMy.setBackgroundResource(R.drawable.tab_icon_my_sel);
                textVMy.setTextColor(res.getColor(R.color.color_bom_sel));
                viewPagerBody.setCurrentItem(currBomIndex);
                break;
            }
        }
    }

    /**
     * Static, so all MainActivity instances share it and other code can read it without a
     * reference. It is true between onResume and onPause.
     */
    public static boolean isForeground;

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Reads the price and teacher code that the pay dialog stored as tags on the charge button.
     * Both tags must already be set, because a missing tag makes toString throw. On success the
     * WeChat SDK is started with the server's order fields, and the package value falls back to
     * "Sign=WXPay" when it is blank.
     */
    public void onClickOpenCharge(View sender){
        final String strPrice = sender.getTag(R.id.tag_first).toString();
        final String lec     = sender.getTag(R.id.tag_second).toString();
        // Only plain digits with an optional decimal part get through: "12" and "12.5" pass, while
        // "12.", "-3" and "" return silently with no message.
        if(!strPrice.matches("[0-9]+(\\.[0-9]+)?"))
        {
            return;
         }

        showProgressDialog("请求中……");
        appAction.coinCharge(this, APPGlobal.getUCode(), "weixin", Double.parseDouble(strPrice), new ActionCallbackListener<CoinChargeModel>(){

            @Override
            public void onSuccess(CoinChargeModel model, String msg) {
                dismissProgressDialog();

                //调用微信SDK进行微信支付
                WxPay.weixinPay(MainActivity.this, model.getWxpay().getPartnerid(), model.getWxpay().getPrepayid(),
                        StringUtils.isBlank(model.getWxpay().getPackagec()) ? "Sign=WXPay" : model.getWxpay().getPackagec(),
                        model.getWxpay().getNoncestr(), model.getWxpay().getTimestamp(),
                        model.getWxpay().getSign());

                // The teacher code is saved under "payLec" once the payment call has been started,
                // not once the payment has finished.
                PreferenceUtil pref = new PreferenceUtil(MainActivity.this);
                pref.putString("payLec", lec);
            }

            @Override
            public void onFailure(boolean bRetry, String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * Only hides the panel. The button tags keep the last price and code until the next pay dialog
     * overwrites them.
     */
    public void onClickCloseCharge(View sender){
        layoutChargeOpenVip.setVisibility(View.GONE);
    }

    @Override
    public void doFinish() {
        // Finishing from this screen sends the whole task to the background instead of destroying
        // the activity.
        moveTaskToBack(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the bus drops its
        // reference to the destroyed activity.
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers each event on the thread that posted it. After login only the page that
     * currBomIndex names is updated, and the News page gets nothing. The My page is cast to MyFrag
     * so that initViewData can be called instead of refresh.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(UserLoginedEvent event) {
        if(currBomIndex == BomTabIndex_My) {
            ((MyFrag)mFragments.get(BomTabIndex_My)).initViewData();
        }
        else if( currBomIndex == BomTabIndex_Home){
            mFragments.get(BomTabIndex_Home).refresh();
        }
        else if( currBomIndex == BomTabIndex_SelfSelect){
            mFragments.get(BomTabIndex_SelfSelect).refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RefreshFollowEvent event){
        // Refreshes the SelfSelect page whichever tab is showing.
        mFragments.get(BomTabIndex_SelfSelect).refresh();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RedPostEvent event) {
        // Passes the event's flag to the Home fragment's showRedPot.
        mFragments.get(BomTabIndex_Home).showRedPot(event.isShow());
    }

    /**
     * Chooses a dialog by event kind. The "live" and "expire" dialogs open TeacherCenterActivity
     * with the event's teacher code as "t_code", and "pay" fills the charge panel. Any other kind
     * shows nothing, and a null kind throws on equals.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(final ShowVipInfoEvent event) {
        if(event.getKind().equals("live")) {
            new DialogShowVipTip().show(this, event.gettName(), event.getPresent(), new DialogShowVipTip.DialogButtonListener() {
                @Override
                public void sure() {
                    Intent intent = new Intent(MainActivity.this, TeacherCenterActivity.class);
                    intent.putExtra("t_code", event.gettCode());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.this.startActivity(intent);
                }
            });
        }else if(event.getKind().equals("expire")) {
            new DialogExpireVipTip().show(this, event.gettName(), event.getExpire(), new DialogExpireVipTip.DialogButtonListener() {
                @Override
                public void sure() {
                    Intent intent = new Intent(MainActivity.this, TeacherCenterActivity.class);
                    intent.putExtra("t_code", event.gettCode());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.this.startActivity(intent);
                }
            });
        }else if(event.getKind().equals("pay")) {
            new DialogBuyVipTip().show(this, event.gettName(), event.getPresent(), new DialogBuyVipTip.DialogButtonListener() {
                @Override
                public void sure() {
                    // The view updates are posted to the UI thread. The price and teacher code set
                    // here as tags are what onClickOpenCharge reads later.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //buy activity weixin
                            txtVChargePrice.setText(event.getPrice());
                            TextView txtV = (TextView)findViewById(R.id.txtVCharge);
                            txtV.setTag(R.id.tag_first, event.getPrice());
                            txtV.setTag(R.id.tag_second, event.gettCode());
                            layoutChargeOpenVip.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Asks the server whether the stored token is still valid. Only the exact string "false"
     * counts as invalid: it shows a toast, clears every PreferenceUtil value and opens login. Any
     * other result keeps the session, and a request failure only shows its message.
     */
    private void checkUserToken(){
        if (!isLogined()) {
            return;
        }
        appAction.userTokenCheck(MainActivity.this, APPGlobal.getUCode(), APPGlobal.getToken(), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                if(result.equals("false")){
                    showToast("登录凭证失效");

                    PreferenceUtil pref = new PreferenceUtil(MainActivity.this);
                    pref.clear();
                    openLoginActivity();
                }
            }

            @Override
            public void onFailure(boolean bRetry, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * A null model leaves WX_APP_ID unchanged. Failures are ignored and not retried.
     */
    private  void getCoinWeixin(){
        appAction.coinWeixin(MainActivity.this, new ActionCallbackListener<CoinWeixin>() {
            @Override
            public void onSuccess(CoinWeixin model, String msg) {
                if(model == null){
                    return;
                }

                WxPay.WX_APP_ID = model.getAppid();
            }

            @Override
            public void onFailure(boolean bRetry, String msg) {
            }
        });
    }

    /**
     * Used at start-up and for the Home and My tabs. setNoTranslucentTitle is the style for the
     * other two tabs.
     */
    public void setTranslucentTitle()
    {
        StatusBarUtil.immersive(this);
        StatusBarUtil.darkMode(this, R.color.color_titleGround , 0.0f);
    }

    public void setNoTranslucentTitle()
    {
        StatusBarUtil.immersive(this);
        StatusBarUtil.darkMode(this);
    }

    /**
     * Logs every token it receives and forwards only non-empty ones to sendRegTokenToServer.
     */
    public void onNewToken(String token) {
        Logger.i("MainActivity HmsPushLog,onNewToken", "received refresh token:" + token);
        if(!StringUtils.isEmpty(token)) {
            sendRegTokenToServer(token);
        }
    }

}
