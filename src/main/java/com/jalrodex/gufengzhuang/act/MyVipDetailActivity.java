/*
 * Shows the signed-in user's VIP memberships: the user's own avatar and nickname, one row per
 * teacher whose membership was bought (with its date range and a renew button), the total count of
 * memberships, a row of recommended teachers with follow buttons, and a fixed FAQ rendered from
 * HTML. onCreate binds the views, fills the profile, then sends the two list requests, and each
 * callback rebuilds its container from scratch. One click listener serves both the renew and
 * follow buttons, telling them apart by view id and reading the model stored in the view's tag.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RefreshFollowEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.model.MyBuyVipModel;
import com.jalrodex.gufengzhuang.model.TeacherModel;
import com.jalrodex.gufengzhuang.model.UserDataModel;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
* 我的VIP会员详情页面
* */
public class MyVipDetailActivity extends KBaseActivity implements View.OnClickListener{
    /**
     * These views are assigned by MyVipDetailActivity_ViewBinding during ButterKnife.bind and set
     * to null again by unbind, so they can only be used between those two calls.
     */
    LinearLayout layoutOpenedVip;//已开通VIP 的布局
    ImageView imgVHead;//头像
    TextView textVName;//名称
    TextView textVOpenTimes;//开通的次数
    LinearLayout layoutRecommendTeacher;//推荐老师
    TextView txtvHtml;

    /**
     * Static FAQ markup that is only read, converted with Html.fromHtml in initData and shown in
     * txtvHtml.
     */
    private static final String QuestionHtml = "<p style=\"font-size:13px;\">\n" +
            "    <span style=\"font-family:AlibabaPuHuiTi-Medium;font-size:14px;\"><strong>一、如何开通会员?</strong></span>\n" +
            "</p >\n" +
            "<p style=\"font-size:13px;\">\n" +
            "    <span style=\"font-family:AlibabaPuHuiTi-Regular;font-size:14px;\">打开股丰庄APP后，在“首页”找到想要开通会员的老师，进入TA的高手主页，点击其头像旁的“开通会员”，按流程提示付款，签订协议及风评，即成功开通会员。(注:点击“支付”前应注意在开通页面点击“我已阅读并同意《中证通证券投顾产品购买协议》”)</span>\n" +
            "</p >\n" +
            "<p style=\"font-size:13px;\">\n" +
            "    <span style=\"font-family:AlibabaPuHuiTi-Medium;font-size:14px;\"><strong>二、为什么开通会员页面的会员服务协议无法填写?又要在哪里填写呢?</strong></span>\n" +
            "</p >\n" +
            "<p style=\"font-size:13px;font-family:AlibabaPuHuiTi-Regular;\">\n" +
            "    <span style=\"font-family:AlibabaPuHuiTi-Regular;font-size:14px;\">开通会员页面的会员服务协议是供大家提前阅读会员服务协议的。阅读完毕后，点击左上角返回开通会员页面，点击支付，支付成功后会有系统提示您填写会员服务协议的。</span>\n" +
            "</p >\n" +
            "<p style=\"font-size:13px;\">\n" +
            "    <span style=\"font-family:AlibabaPuHuiTi-Medium;font-size:14px;\"><strong>三、会员服务的主要内容有什么?</strong></span>\n" +
            "</p >\n" +
            "<p style=\"font-size:13px;font-family:AlibabaPuHuiTi-Regular;\">\n" +
            "    <span style=\"font-family:AlibabaPuHuiTi-Regular;font-size:14px;\">会员的主要权利是查阅老师发布在APP股丰庄上高手主页里的会员专享信息，包括股票推荐、策略提示;并能和老师进行一对一私信交流等。</span>\n" +
            "</p >\n" +
            "<p style=\"font-size:13px;\">\n" +
            "    <span style=\"font-family:AlibabaPuHuiTi-Medium;font-size:14px;\"><strong>四、是否能保证收益呢?</strong></span>\n" +
            "</p >\n" +
            "<p style=\"font-size:13px;font-family:AlibabaPuHuiTi-Regular;\">\n" +
            "    <span style=\"font-family:AlibabaPuHuiTi-Regular;font-size:14px;\">证监会要求，各证券投资咨询机构不得保证股票投赟收益。但在操作上，老师尽可能的让您小亏大赚，这也是开通会员的意义所在。</span>\n" +
            "</p >\n" +
            "<p style=\"font-size:13px;\">\n" +
            "    <span style=\"font-family:AlibabaPuHuiTi-Medium;font-size:14px;\"><strong>五、为什么我开通了老师的会员了会员还未到期，却已经看不到老师的会员信息了呢?</strong></span>\n" +
            "</p >\n" +
            "<p style=\"font-size:13px;font-family:AlibabaPuHuiTi-Regular;\">\n" +
            "    <span style=\"font-family:AlibabaPuHuiTi-Regular;\"><span style=\"font-size:14px;\">请您确认下是否有退出登录股丰庄</span><span style=\"font-size:14px;\">app呢?若有退出过，您可能是使用了与开通时不同的登录方式登录的股丰庄app，请您退出登录，并切换到开通时的登录方式登录即可。(注股丰庄app的登录方式有:①手机号码注册登录②手机验证码快捷登录</span><span style=\"font-size:14px;\">)</span></span>\n" +
            "</p >";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myvipdetail);
        // Must come after setContentView, because binding looks the ids up in the inflated layout,
        // and before initData, which writes to the bound fields.
        ButterKnife.bind(this);
        initData();
        // Both requests run without waiting for each other; the recommended list is requested even
        // when logged out, while requestVip opens the login screen instead.
        requestVip();
        requestRecommendTeacher();
    }
    private void initData() {
        // Reads the globally cached user; a null user, a blank nickname or a blank avatar each
        // fall back on their own to placeholder text or the default head image.
        UserDataModel userDataModel = APPGlobal.UserDataBean;
        if (userDataModel != null && !StringUtils.isBlank(userDataModel.getNickname())) {
            textVName.setText(userDataModel.getNickname());
        } else {
            textVName.setText("您还没添加昵称");
        }
        if (userDataModel != null && !StringUtils.isBlank(userDataModel.getAvatar())) {
            GlideUtils.LoadCircleImageRect(this,userDataModel.getAvatar(),imgVHead);
        } else {
            imgVHead.setImageResource(R.drawable.default_head);
        }

        txtvHtml.setText(Html.fromHtml(QuestionHtml));
    }

    public void onClickBack(View view){
        doFinish();
    }
    //更多老师
    public void onClickMoreTeacher(View view){
        startActivity(new Intent(this,AllTeacherActivity.class));
    }
    //续费
    @Override
    public void onClick(View view){
        // A recommended teacher's follow button carries its TeacherModel instead.
        if (view.getId() == R.id.textVRcCare) {
            // Returning here keeps a TeacherModel tag from being cast to MyBuyVipModel below.
            requestFollow((TeacherModel) view.getTag());
            return;
        }
        // Any other clicked view is a renew button built in requestVip, whose tag holds the
        // purchase; the teacher's code, avatar, name and brief go to OpenVipActivity under these
        // extra keys.
        MyBuyVipModel myBuyVipModel = (MyBuyVipModel) view.getTag();
        Intent intent = new Intent(this,OpenVipActivity.class);
        intent.putExtra("t_code",myBuyVipModel.getT_code());
        intent.putExtra("avatar",myBuyVipModel.getT_avatar());
        intent.putExtra("nickname",myBuyVipModel.getT_name());
        intent.putExtra("info",myBuyVipModel.getT_brief());
        startActivity(intent);
    }
    @Override
    public void doFinish() {
        MyVipDetailActivity.this.finish();
    }

    /*
     * 请求已购买VIP 老师列表
     * */
    private void requestVip() {
        // When logged out no request is sent; the login screen opens and the purchased list stays
        // as the layout defines it.
        if(isLogined()) {
            appAction.livePurchased(this, APPGlobal.getUCode(), new ActionCallbackListener<List<MyBuyVipModel>>() {
                @Override
                public void onSuccess(List<MyBuyVipModel> list, String message) {
                    // Clearing the old rows first keeps a repeated call from showing duplicates.
                    layoutOpenedVip.removeAllViews();
                    LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemParam.setMargins(10,0,10,0);
                    // The total sums each teacher's all_num rather than counting rows: teachers
                    // with 3 and 2 purchases give 5, although only two rows appear.
                    int total = 0;//多少个会员
                    // An empty list leaves the container empty and the summary text shows a total
                    // of 0.
                    int listSize = list.size();
                    for(int i = 0; i < listSize; i++) {
                        MyBuyVipModel myBuyVipModel = list.get(i);
                        total += myBuyVipModel.getAll_num();
                        View v = LayoutInflater.from(MyVipDetailActivity.this).inflate(R.layout.item_teachervip, null);
                        GlideUtils.LoadCircleImageRect(MyVipDetailActivity.this,myBuyVipModel.getT_avatar(),((ImageView) v.findViewById(R.id.imgVHead)));
                        ((TextView) v.findViewById(R.id.textVName)).setText(myBuyVipModel.getT_name());
                        // Keeps only the first ten characters of each time string; a value shorter
                        // than ten characters throws StringIndexOutOfBoundsException.
                        String startTime = myBuyVipModel.getBeg_time().substring(0,10);
                        String endTime = myBuyVipModel.getEnd_time().substring(0,10);

                        ((TextView) v.findViewById(R.id.textVStartEndTime)).setText(startTime + "至" + endTime);
                        TextView textVXuFei = (TextView) v.findViewById(R.id.textVXuFei);
                        // The purchase is stored in the tag so the shared onClick can tell which
                        // teacher to renew.
                        textVXuFei.setTag(myBuyVipModel);
                        textVXuFei.setOnClickListener(MyVipDetailActivity.this);

                        layoutOpenedVip.addView(v, itemParam);
                    }
                    textVOpenTimes.setText("您已经开通了" + total + "次会员服务" );
                }
                @Override
                public void onFailure(boolean bRetry , String message) {
                    // On failure the server message is shown and any rows already drawn stay in
                    // place.
                    showToast(message);
                }
            });
        }else{
            openLoginActivity();
        }
    }
    /*
    * VIP  老师推荐
    * */
    private void requestRecommendTeacher() {
        // Runs on create and again after each successful follow change, so the button states shown
        // come from the server's latest answer.
        appAction.teacherOList(this, APPGlobal.getUCode(), new ActionCallbackListener<List<TeacherModel>>() {
            @Override
            public void onSuccess(List<TeacherModel> list, String message) {
                initRecommendCareTeacherList(list);
            }
            // Failures are ignored and the rows already drawn stay as they were.
            @Override
            public void onFailure(boolean bRetry ,  String message) {
            }
        });
    }
    /*
     * 关注或取消关注推荐老师，成功后重新加载推荐老师
     * */
    private void requestFollow(final TeacherModel teacherModel) {
        ActionCallbackListener<String> listener = new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // teacherModel still holds the state from before the request, so true here means
                // the follow was just removed and the push tag "l_" plus the teacher code is
                // deleted; otherwise the tag is added.
                if (teacherModel.isFollow()) {
                    JpushConfig.getInstance().deleteTag("l_" + teacherModel.getCode());
                } else {
                    JpushConfig.getInstance().addTag("l_" + teacherModel.getCode());
                }
                // Tells other screens about the change through EventBus, then reloads the list so
                // this button is redrawn with the new state.
                EventBus.getDefault().post(new RefreshFollowEvent());
                requestRecommendTeacher();
            }
            @Override
            public void onFailure(boolean bRetry, String message) {
                showToast(message);
            }
        };
        // The current state picks the call: a followed teacher is unfollowed and any other is
        // followed, so the button works as a toggle.
        if (teacherModel.isFollow()) {
            appAction.delFollow(this, APPGlobal.getUCode(), teacherModel.getCode(), listener);
        } else {
            appAction.addFollow(this, APPGlobal.getUCode(), teacherModel.getCode(), listener);
        }
    }
    /**
     * Rebuilds the recommended row from scratch; an empty list leaves it empty.
     */
    private void initRecommendCareTeacherList(List<TeacherModel> list) {
        layoutRecommendTeacher.removeAllViews();
        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParam.setMargins(10,0,10,0);
        int listSize = list.size();
        for(int i = 0; i < listSize; i++) {
            TeacherModel teacherModel = list.get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.item_recomend_teacher, null);
            // With a blank avatar no image is loaded, so the item keeps whatever image its layout
            // defines.
            if(!StringUtils.isBlank(teacherModel.getAvatar())) {
                GlideUtils.LoadCircleImageRect(this,teacherModel.getAvatar(),((ImageView) v.findViewById(R.id.imgVHead)));
            }
            ((TextView) v.findViewById(R.id.txtvName)).setText(teacherModel.getNickname());
            ((TextView) v.findViewById(R.id.txtvTag)).setText(teacherModel.getBrief());
            //设置是否关注
            TextView textVCare = (TextView) v.findViewById(R.id.textVRcCare);
            Resources res = getResources();
            // The label, text color and background all switch on isFollow, so each button shows
            // the state the server returned at load time.
            if (teacherModel.isFollow()) {
                textVCare.setText("已关注");
                textVCare.setTextColor(res.getColor(R.color.c_cared));
                textVCare.setBackgroundResource(R.drawable.round_teacher_cared);
            } else {//未关注
                textVCare.setText("加关注");
                textVCare.setTextColor(res.getColor(R.color.c_nocare));
                textVCare.setBackgroundResource(R.drawable.round_teacher_nocare);
            }
            // onClick recognises this button by its id textVRcCare and passes this tag to
            // requestFollow.
            textVCare.setTag(teacherModel);
            //关注

            textVCare.setOnClickListener(this);
            layoutRecommendTeacher.addView(v,itemParam);
        }
    }
}
