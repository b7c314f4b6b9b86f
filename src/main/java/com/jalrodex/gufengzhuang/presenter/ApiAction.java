/*
 * Declares the app's server calls as one contract. Every method takes the calling KBaseActivity
 * first and an ActionCallbackListener last, and returns void, so callers get results only through
 * the listener. The listener's type argument is what the caller expects back: a single model, a
 * list of models, or a raw String when the method yields no model. The parameters in between are
 * passed as Strings or boxed Integers, with two exceptions: coinCharge takes its amount as a
 * double, while coinRewardGive takes its amount as a String.
 */
package com.jalrodex.gufengzhuang.presenter;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.AboutVersionModel;
import com.jalrodex.gufengzhuang.model.AdvertGetModel;
import com.jalrodex.gufengzhuang.model.ArticleDetailModle;
import com.jalrodex.gufengzhuang.model.CoinChargeModel;
import com.jalrodex.gufengzhuang.model.CoinRewardModel;
import com.jalrodex.gufengzhuang.model.CoinWeixin;
import com.jalrodex.gufengzhuang.model.CommentDetailModel;
import com.jalrodex.gufengzhuang.model.DetailCommentModel;
import com.jalrodex.gufengzhuang.model.GlobalIndexModel;
import com.jalrodex.gufengzhuang.model.HomeBannerModel;
import com.jalrodex.gufengzhuang.model.HotStockModel;
import com.jalrodex.gufengzhuang.model.LiveContentModle;
import com.jalrodex.gufengzhuang.model.LiveDetailModle;
import com.jalrodex.gufengzhuang.model.LiveFeeModel;
import com.jalrodex.gufengzhuang.model.LivePurchaseModel;
import com.jalrodex.gufengzhuang.model.LiveTermModel;
import com.jalrodex.gufengzhuang.model.MyBuyAskAnswerModel;
import com.jalrodex.gufengzhuang.model.MyBuyVipModel;
import com.jalrodex.gufengzhuang.model.MyCareModel;
import com.jalrodex.gufengzhuang.model.NewsDetailModel;
import com.jalrodex.gufengzhuang.model.NewsYaoWenModel;
import com.jalrodex.gufengzhuang.model.NewsZiXunModel;
import com.jalrodex.gufengzhuang.model.NoContractModel;
import com.jalrodex.gufengzhuang.model.RankConceptIndustryModel;
import com.jalrodex.gufengzhuang.model.RankStock5MinModel;
import com.jalrodex.gufengzhuang.model.RankStockModel;
import com.jalrodex.gufengzhuang.model.ShenZhengModel;
import com.jalrodex.gufengzhuang.model.SystemMessModel;
import com.jalrodex.gufengzhuang.model.TeacherArticleModel;
import com.jalrodex.gufengzhuang.model.TeacherCounselTalistModel;
import com.jalrodex.gufengzhuang.model.TeacherDetailModel;
import com.jalrodex.gufengzhuang.model.TeacherModel;
import com.jalrodex.gufengzhuang.model.UserCoinModel;
import com.jalrodex.gufengzhuang.model.UserDataModel;

import java.util.List;

/**
 * Most feed-style lists page with an Integer count (number, or size as a String in counselUalist)
 * plus before and after String cursors. The ranking calls page differently: rankIndustry,
 * rankConcept and rankStock5Min take page and pageCount, while rankStock takes start and amount.
 */
public interface ApiAction {

    //问题咨询回复id产看接口
    void counselSee(KBaseActivity activity, String userId, String counselId, ActionCallbackListener<String> listener);

    //指数排行
    void quoteRank(KBaseActivity activity, ActionCallbackListener<ShenZhengModel> listener);

    //文章阅读统计
    void articleSee(KBaseActivity activity, String articleId, ActionCallbackListener<String> listener);

    //评论列表
    void commentGet(KBaseActivity activity, String kind, String oId, Integer number, String before, String after, String order, ActionCallbackListener<DetailCommentModel> listener);

    //心经注册
    void userRegist(KBaseActivity activity, String phone, String checkCode, String password, ActionCallbackListener<String> listener);

    //获取行业排行数据
    void rankIndustry(KBaseActivity activity, String rankType, Integer page, Integer pageCount, ActionCallbackListener<List<RankConceptIndustryModel>> listener);

    //获取概念排行数据
    void rankConcept(KBaseActivity activity, String rankType, Integer page, Integer pageCount, ActionCallbackListener<List<RankConceptIndustryModel>> listener);

    //拨款股5分钟排行
    void rankStock5Min(KBaseActivity activity, String rankType, Integer page, Integer pageCount, ActionCallbackListener<List<RankStock5MinModel>> listener);




    //实时报价-全球指数
    void quoteGlobalIndex(KBaseActivity activity, ActionCallbackListener<GlobalIndexModel> listener);

    //直播内容关注
    void addFollow(KBaseActivity activity, String userId, String tId, ActionCallbackListener<String> listener);

    //个股排行
    void rankStock(KBaseActivity activity, String category, Integer start, Integer amount, ActionCallbackListener<List<RankStockModel>> listener);

    //点赞
    void attitudeAdd(KBaseActivity activity, String kind, String articleId, String attitude, ActionCallbackListener<String> listener);

    //获取新闻详情
    void newsDetail(KBaseActivity activity, String newsId, String userId, ActionCallbackListener<NewsDetailModel> listener);

    //投资者问答未读消息
    void counselUalist(KBaseActivity activity, String userId, String kind, String size, String before, String after, ActionCallbackListener<List<MyBuyAskAnswerModel>> listener);


    //直播内容关注列表
    void followTlist(KBaseActivity activity, String userId, ActionCallbackListener<List<MyCareModel>> listener);

    //获取token校验
    void userTokenCheck(KBaseActivity activity, String userId, String token, ActionCallbackListener<String> listener);


    //快讯
    void newsYaoWen(KBaseActivity activity, Integer number, String before, String after, ActionCallbackListener<List<NewsYaoWenModel>> listener);

    //问题咨询回复
    void counselAsk(KBaseActivity activity, String userId, String teacherId, String content, ActionCallbackListener<String> listener);


    //直播期数详情接口
    void liveTerm(KBaseActivity activity, String teacherId, String userId, ActionCallbackListener<LiveTermModel> listener);

    //文章详情
    void articleDetail(KBaseActivity activity, String userId, String articleId, ActionCallbackListener<ArticleDetailModle> listener);

    //直播费用
    void liveFee(KBaseActivity activity, String tId, ActionCallbackListener<List<LiveFeeModel>> listener);

    //系统消息列表
    void messList(KBaseActivity activity, String userId, Integer number, String before, String after, ActionCallbackListener<List<SystemMessModel>> listener);

    //获取用户基本信息
    void userCoin(KBaseActivity activity, String userId, ActionCallbackListener<UserCoinModel> listener);

    //设置用户信息
    void userSet(KBaseActivity activity, String userId, String avatar, String nickname, String brief, String sex, String fund, String invtTime, String invtStyle, String riskRating, String pushType, String pushId, ActionCallbackListener<String> listener);

    //关闭交易提醒，更新不签约
    void dealNoContract(KBaseActivity activity, String userId, String teacherId, ActionCallbackListener<List<NoContractModel>> listener);

    //老师直播列表
    void teacherLiveList(KBaseActivity activity, String userId, String teacherId, Integer number, String before, String after, ActionCallbackListener<List<LiveContentModle>> listener);

    //老师详情
    void teacherDetail(KBaseActivity activity, String teacherId, String userId, ActionCallbackListener<TeacherDetailModel> listener);

    //提交协议
    void contractConfirm(KBaseActivity activity, String cdId, String truename, String phone, String idcard, String weixin, String signature, ActionCallbackListener<String> listener);


    //意见反馈
    void feedbackAdd(KBaseActivity activity, String contact, String content, ActionCallbackListener<String> listener);

    //金币充值订单
    void coinCharge(KBaseActivity activity, String userId, String platform, double amount, ActionCallbackListener<CoinChargeModel> listener);


    //我的直播观看统计
    void liveFollowed(KBaseActivity activity, String userId, Integer number, String before, String after, ActionCallbackListener<List<LiveContentModle>> listener);

    //获取用户信息
    void userGetDetail(KBaseActivity activity, String userId, ActionCallbackListener<UserDataModel> listener);

    //修改密码
    void userPasswd(KBaseActivity activity, String phone, String code, String passwd, ActionCallbackListener<String> listener);


    //直播列表
    void liveAll(KBaseActivity activity, String userId, Integer number, String before, String after, ActionCallbackListener<List<LiveContentModle>> listener);


    //更新取消关注
    void delFollow(KBaseActivity activity, String userId, String followId, ActionCallbackListener<String> listener);

    //文章收藏
    void favoriteAdd(KBaseActivity activity, String userId, String favType, String itemId, ActionCallbackListener<String> listener);

    //关于我们
    void aboutUs(KBaseActivity activity, ActionCallbackListener<String> listener);

    //直播详情
    void liveDetail(KBaseActivity activity, String userId, String liveId, ActionCallbackListener<LiveDetailModle> listener);

    //发送验证码，注册和修改密码
    void sendCheckCode(KBaseActivity activity, String type, String phone, ActionCallbackListener<String> listener);

    //最新评论详情
    void commentDetail(KBaseActivity activity, String commentId, ActionCallbackListener<CommentDetailModel> listener);


    //头条数据
    void carouselList(KBaseActivity activity, ActionCallbackListener<List<HomeBannerModel>> listener);

    //文章精选
    void liveSelected(KBaseActivity activity, String userId, Integer number, String before, String after, ActionCallbackListener<List<LiveContentModle>> listener);


    //登录
    void userLogin(KBaseActivity activity, String phone, String password, String phoneCode, ActionCallbackListener<UserDataModel> listener);

    //提交评论
    void commentAdd(KBaseActivity activity, String fId, String kind, String oId, String userId, String rUCode, String content, ActionCallbackListener<String> listener);

    //最热个股
    void quoteHotStock(KBaseActivity activity, Integer amount, ActionCallbackListener<List<HotStockModel>> listener);


    //老师文章列表
    void teahcerArticleList(KBaseActivity activity, String userId, String teacherId, Integer number, String before, String after, ActionCallbackListener<List<TeacherArticleModel>> listener);


    //关于-使用说明
    void aboutFuncion(KBaseActivity activity, ActionCallbackListener<String> listener);

    //金币使用记录
    void coinRewardList(KBaseActivity activity, String sort, String unique, Integer number, String before, String after, String order, ActionCallbackListener<CoinRewardModel> listener);

    //获取头条广告信息
    void advertGet(KBaseActivity activity, ActionCallbackListener<AdvertGetModel> listener);

    //免责说明
    void aboutDisclaimer(KBaseActivity activity, ActionCallbackListener<String> listener);

    //我的点赞与收藏
    void favoriteList(KBaseActivity activity, String userId, ActionCallbackListener<String> listener);


    //微信支付
    void coinWeixin(KBaseActivity activity, ActionCallbackListener<CoinWeixin> listener);

    //通过下列关键字搜索名师信息
    void teacherSearch(KBaseActivity activity, String keyword, String userId, ActionCallbackListener<List<TeacherModel>> listener);

    //购买入口导流
    void purchasePromote(KBaseActivity activity, String userId, String teacherId, ActionCallbackListener<String> listener);

    //关于 版本 更新
    void aboutVersion(KBaseActivity activity, String platform, ActionCallbackListener<AboutVersionModel> listener);

    //首页导航数据
    void teacherList(KBaseActivity activity, Integer number, String userId, ActionCallbackListener<List<TeacherModel>> listener);

    //内参快讯
    void newsNeiCan(KBaseActivity activity, Integer number, String before, String after, ActionCallbackListener<List<NewsZiXunModel>> listener);

    //获取短信数量
    void chatNumber(KBaseActivity activity, String userId, String teacherId, ActionCallbackListener<String> listener);

    //获取聊天记录
    void chatRecord(KBaseActivity activity, String userId, String teacherId, String content, ActionCallbackListener<String> listener);

    //快递详情
    void expressDetail(KBaseActivity activity, String id, String userId, ActionCallbackListener<NewsYaoWenModel> listener);

    //用户推荐的名师列表
    void teacherRList(KBaseActivity activity, String userId, ActionCallbackListener<List<TeacherModel>> listener);

    //新传递的名师列表
    void teacherRListCache(KBaseActivity activity, String userId, ActionCallbackListener<List<TeacherModel>> listener);

    //名师列表
    void teacherOList(KBaseActivity activity, String userId, ActionCallbackListener<List<TeacherModel>> listener);

    //金币打赏关注
    void coinRewardGive(KBaseActivity activity, String userId, String targetId, String amount, String sort, String unique, ActionCallbackListener<String> listener);

   //老师问答列表
    void teacherCounselUqlist(KBaseActivity activity, String userId, String teacherId, Integer number, String before, String after, ActionCallbackListener<List<TeacherCounselTalistModel>> listener);

    //老师问答记录
    void teacherCounselTalist(KBaseActivity activity, String userId, String teacherId, Integer number, String before, String after, ActionCallbackListener<List<TeacherCounselTalistModel>> listener);

    //我的收藏快讯列表
    void favoriteNews(KBaseActivity activity, String userId, ActionCallbackListener<List<NewsZiXunModel>> listener);

    //我的收藏快递列表接口
    void favoriteExpress(KBaseActivity activity, String userId, ActionCallbackListener<List<NewsYaoWenModel>> listener);

    //已购列表
    void livePurchased(KBaseActivity activity, String userId, ActionCallbackListener<List<MyBuyVipModel>> listener);

    //订阅购买
    void livePurchase(KBaseActivity activity, String teacherId, String userId, String period, ActionCallbackListener<LivePurchaseModel> listener);

    //收藏直播列表
    void favoriteLive(KBaseActivity activity, String userId, ActionCallbackListener<List<LiveContentModle>> listener);

    //直播业绩数据
    void livePerf(KBaseActivity activity, Integer number, ActionCallbackListener<String> listener);

    //取消收藏
    void favoriteDel(KBaseActivity activity, String userId, String type, String itemId, ActionCallbackListener<String> listener);


}
