/*
 * Declares the request API of the app as one method per server endpoint. Each method takes the
 * calling KBaseActivity first and returns an ApiResponse as its result instead of going through a
 * callback. Many list methods share a number count plus before and after string arguments, while
 * the quote ranking methods take sort, page and size. Identifiers such as user codes, teacher ids
 * and article ids are passed as strings.
 */
package com.jalrodex.gufengzhuang.http;

import com.jalrodex.gufengzhuang.KBaseActivity;

/**
 * Each method hands back its outcome as the return value, so an implementation has to finish its
 * request before returning.
 */
public interface HttpPostApi {
    // 免责声明
    ApiResponse aboutDisclaimer(KBaseActivity activity);

    // 功能介绍
    ApiResponse aboutFuncion(KBaseActivity activity);

    // 关于我们
    ApiResponse aboutUs(KBaseActivity activity);

    // 版本信息
    ApiResponse aboutVersion(KBaseActivity activity, String platform);

    // 短信验证:发送验证码接口
    ApiResponse sendCheckCode(KBaseActivity activity, String kind, String phone);

    // 老师详细信息
    ApiResponse teacherDetail(KBaseActivity activity, String teacherId, String userCode);

    // 老师直播视频列表
    ApiResponse teacherLiveList(KBaseActivity activity, String userCode, String teacherId, Integer number, String before, String after);

    // 老师文章列表
    ApiResponse teahcerArticleList(KBaseActivity activity, String userCode, String teacherId, Integer number, String before, String after);

    // 老师回放列表
    ApiResponse teacherRList(KBaseActivity activity, String userCode);

    // 老师预告列表
    ApiResponse teacherOList(KBaseActivity activity, String userCode);

    // 老师智囊团列表
    ApiResponse teacherCounselTalist(KBaseActivity activity, String userCode, String teacherId, Integer number, String before, String after);

    // 老师智囊团列表
    ApiResponse teacherCounselUqlist(KBaseActivity activity, String userCode, String teacherId, Integer number, String before, String after);

    // 老师列表
    ApiResponse teacherList(KBaseActivity activity, Integer number, String userCode);

    // 老师搜索
    ApiResponse teacherSearch(KBaseActivity activity, String keyword, String userCode);

    // 广告：闪屏页广告
    ApiResponse advertGet(KBaseActivity activity);

    // 获取轮播图的列表数据接口
    ApiResponse carouselList(KBaseActivity activity);

    // 微信登录接口
    ApiResponse weixin(KBaseActivity activity);

    // 文章详情接口
    ApiResponse articleDetail(KBaseActivity activity, String userCode, String articleId);

    // 用户页面访问浏览接口
    ApiResponse articleSee(KBaseActivity activity, String articleId);

    // 文章评论接口:添加评论
    ApiResponse commentAdd(KBaseActivity activity, String fId, String kind, String oId, String userCode, String rUCode, String content);

    // 评论/回复详情接口
    ApiResponse commentDetail(KBaseActivity activity, String commentId);

    // 评论详情列表接口
    ApiResponse commentGet(KBaseActivity activity, String kind, String oId,  Integer number,String before, String after, String order);

    // 用户注册接口
    ApiResponse userRegist(KBaseActivity activity, String phone, String checkCode, String password);

    // 用户登录接口
    ApiResponse userLogin(KBaseActivity activity, String phone, String password, String phoneCode);

    // 用户助手：获取用户信息
    ApiResponse userGetDetail(KBaseActivity activity, String userCode);
                   //查看金币
    ApiResponse userCoin(KBaseActivity activity, String userCode);

    // 用户助手：检查用户令牌是否有效
    ApiResponse userTokenCheck(KBaseActivity activity, String userCode, String token);

    // 用户助手：修改用户信息
    ApiResponse userSet(KBaseActivity activity, String userCode, String avatar, String nickname, String brief,
            String sex, String fund, String invtTime, String invtStyle, String riskRating, String pushType,
            String pushId);

    /**
     * Takes a phone number, a code and a passwd, with no user code, unlike most account methods
     * here.
     */
    ApiResponse userPasswd(KBaseActivity activity, String phone, String code, String passwd);

    // 消息接口
    ApiResponse messList(KBaseActivity activity, String userCode, Integer number,  String before, String after);

    // 新闻接口：要闻接口
    ApiResponse newsYaoWen(KBaseActivity activity, Integer number, String before, String after);

    // 内参接口
    ApiResponse newsNeiCan(KBaseActivity activity, Integer number,  String before, String after);

    // 新闻详情接口
    ApiResponse newsDetail(KBaseActivity activity, String id, String userCode);

    // 快讯详情接口
    ApiResponse expressDetail(KBaseActivity activity, String expressId, String userCode);

    // 用户添加关注老师
    ApiResponse addFollow(KBaseActivity activity, String userCode, String teacherId);

    // 用户查询关注的老师列表
    ApiResponse followTlist(KBaseActivity activity, String userCode);

    // 用户取消关注老师
    ApiResponse delFollow(KBaseActivity activity, String userCode, String teacherId);

    // 用户意见反馈
    ApiResponse feedbackAdd(KBaseActivity activity, String contact, String content);

    // 账户功能：账户充值
    ApiResponse coinCharge(KBaseActivity activity, String userCode, String platform, double amount);

    // 账户功能：查询打赏列表
    ApiResponse coinRewardList(KBaseActivity activity, String sort, String unique, Integer number, String before,
            String after, String order);

    // 打赏
    ApiResponse coinRewardGive(KBaseActivity activity, String userCode, String teacherId, String coin,String sort,String unique);

    //个人中心：我的收藏接口
    ApiResponse favoriteList(KBaseActivity activity, String userCode);

    // 个人中心：查询用户收藏的直播接口
    ApiResponse favoriteLive(KBaseActivity activity, String userCode);

    // 个人中心：查询用户收藏的新闻接口
    ApiResponse favoriteNews(KBaseActivity activity, String userCode);

    // 个人中心：查询用户收藏的快讯接口
    ApiResponse favoriteExpress(KBaseActivity activity, String userCode);

    // 用户的收藏：添加收藏
    ApiResponse favoriteAdd(KBaseActivity activity, String userCode, String kind, String targetId);

    // 用户的收藏：删除收藏
    ApiResponse favoriteDel(KBaseActivity activity, String userCode, String kind, String targetId);

    // 态度接口：添加新态度
    ApiResponse attitudeAdd(KBaseActivity activity, String kind, String targetId, String attitude);

    // 直播绩效
    ApiResponse livePerf(KBaseActivity activity, Integer number);

    // 精选直播列表
    ApiResponse liveSelected(KBaseActivity activity, String userCode, Integer number, String before,String after);

    // 全部直播
    ApiResponse liveAll(KBaseActivity activity, String userCode, Integer number,  String before, String after);

    // 直播的详情
    ApiResponse liveDetail(KBaseActivity activity, String userCode, String liveId);

    // 获取直播课程的课表条目
    ApiResponse liveTerm(KBaseActivity activity, String teacherId, String userCode);

    // 直播费用
    ApiResponse liveFee(KBaseActivity activity, String teacherId);

    // 获取促销信息
    ApiResponse purchasePromote(KBaseActivity activity, String userCode, String teacherId);

    // 已关注的直播
    ApiResponse liveFollowed(KBaseActivity activity, String userCode, Integer number, String before,String after);

    // 购买直播
    ApiResponse livePurchase(KBaseActivity activity, String teacherId, String userCode, String period);

    // 获取用户已购买的直播
    ApiResponse livePurchased(KBaseActivity activity, String userCode);

    // 获取我的收听的老师列表
    ApiResponse chatNumber(KBaseActivity activity, String userCode, String teacherId);

    // 获取我的收听的老师聊天记录
    ApiResponse chatRecord(KBaseActivity activity, String userCode, String teacherId, String content);

    // 向老师提问
    ApiResponse counselAsk(KBaseActivity activity, String userCode, String teacherId, String question);

    // 查看提问详情
    ApiResponse counselSee(KBaseActivity activity, String userCode, String counselId);

    /**
     * number is a String here, while the other list methods take it as an Integer.
     */
    ApiResponse counselUalist(KBaseActivity activity, String userCode, String kind, String number,
            String before, String after);

    // 确认合约
    ApiResponse contractConfirm(KBaseActivity activity, String cdId, String truename, String phone,
            String idcard, String weixin, String signature);

    // 不需要合约
    ApiResponse dealNoContract(KBaseActivity activity, String userCode, String teacherId);

    // 获取行情列表
    ApiResponse rankConcept(KBaseActivity activity, String sort, Integer page, Integer size);

    /**
     * Same sort, page and size parameters as rankConcept.
     */
    ApiResponse rankIndustry(KBaseActivity activity, String sort, Integer page, Integer size);

    /**
     * rankStock and rankStock5Min share this sort, page and size signature; only the method called
     * differs.
     */
    ApiResponse rankStock(KBaseActivity activity, String sort, Integer page, Integer size);

    ApiResponse rankStock5Min(KBaseActivity activity, String sort, Integer page, Integer size);

    /**
     * Takes nothing besides the activity, unlike the other rank methods.
     */
    ApiResponse quoteRank(KBaseActivity activity);

    // 获取热点行情个股数据
    ApiResponse quoteHotStock(KBaseActivity activity, Integer size);

    // 获取指数
    ApiResponse quoteGlobalIndex(KBaseActivity activity);

}
