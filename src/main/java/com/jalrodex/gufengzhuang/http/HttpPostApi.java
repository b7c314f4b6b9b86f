package com.jalrodex.gufengzhuang.http;

import com.jalrodex.gufengzhuang.KBaseActivity;

public interface HttpPostApi {
    // 免责声明
    ApiResponse aboutDisclaimer(KBaseActivity activity);

    // 功能介绍
    ApiResponse aboutFuncion(KBaseActivity activity);

    // 关于我们
    ApiResponse aboutUs(KBaseActivity activity);

    // 版本信息
    ApiResponse aboutVersion(KBaseActivity activity, String version);

    // 短信验证:发送验证码接口
    ApiResponse sendCheckCode(KBaseActivity activity, String m, String type);

    // 老师详细信息
    ApiResponse teacherDetail(KBaseActivity activity, String teacherId, String userCode);

    // 老师直播视频列表
    ApiResponse teacherLiveList(KBaseActivity activity, String userCode, String teacherId, Integer page, String pageSize, String type);

    // 老师文章列表
    ApiResponse teahcerArticleList(KBaseActivity activity, String userCode, String teacherId, Integer page, String pageSize, String type);

    // 老师回放列表
    ApiResponse teacherRList(KBaseActivity activity, String teacherId);

    // 老师预告列表
    ApiResponse teacherOList(KBaseActivity activity, String teacherId);

    // 老师智囊团列表
    ApiResponse teacherCounselTalist(KBaseActivity activity, String userCode, String teacherId, Integer page, String pageSize, String type);

    // 老师智囊团列表
    ApiResponse teacherCounselUqlist(KBaseActivity activity, String userCode, String teacherId, Integer page, String pageSize, String type);

    // 老师列表
    ApiResponse teacherList(KBaseActivity activity, Integer page, String pageSize);

    // 老师搜索
    ApiResponse teacherSearch(KBaseActivity activity, String keyword, String userCode);

    // 广告：闪屏页广告
    ApiResponse advertGet(KBaseActivity activity);

    // 获取轮播图的列表数据接口
    ApiResponse carouselList(KBaseActivity activity);

    // 微信登录接口
    ApiResponse weixin(KBaseActivity activity);

    // 文章详情接口
    ApiResponse articleDetail(KBaseActivity activity, String articleId, String userCode);

    // 用户页面访问浏览接口
    ApiResponse articleSee(KBaseActivity activity, String articleId);

    // 文章评论接口:添加评论
    ApiResponse commentAdd(KBaseActivity activity, String parentId, String path, String articleId, String content, String type, String token);

    // 评论/回复详情接口
    ApiResponse commentDetail(KBaseActivity activity, String commentId);

    // 评论详情列表接口
    ApiResponse commentGet(KBaseActivity activity, String userCode, String articleId,  Integer page,String pageSize, String type, String token);

    // 用户注册接口
    ApiResponse userRegist(KBaseActivity activity, String phone, String password, String checkCode);

    // 用户登录接口
    ApiResponse userLogin(KBaseActivity activity, String phone, String password, String type);

    // 用户助手：获取用户信息
    ApiResponse userGetDetail(KBaseActivity activity, String userCode);
                   //查看金币
    ApiResponse userCoin(KBaseActivity activity, String userCode);

    // 用户助手：检查用户令牌是否有效
    ApiResponse userTokenCheck(KBaseActivity activity, String userCode, String token);

    // 用户助手：修改用户信息
    ApiResponse userSet(KBaseActivity activity, String userCode, String token, String nickname, String sex,
            String brithday, String contry, String lang, String securiites, String cardNo, String valideEnd,
            String ota);

    ApiResponse userPasswd(KBaseActivity activity, String userCode, String oldPasswd, String passwd);

    // 消息接口
    ApiResponse messList(KBaseActivity activity, String userCode, Integer page,  String pageSize, String type);

    // 新闻接口：要闻接口
    ApiResponse newsYaoWen(KBaseActivity activity, Integer page, String pageSize, String type);

    // 内参接口
    ApiResponse newsNeiCan(KBaseActivity activity, Integer page,  String pageSize, String type);

    // 新闻详情接口
    ApiResponse newsDetail(KBaseActivity activity, String liveId, String userCode);

    // 快讯详情接口
    ApiResponse expressDetail(KBaseActivity activity, String expressId, String userCode);

    // 用户添加关注老师
    ApiResponse addFollow(KBaseActivity activity, String userCode, String teacherId);

    // 用户查询关注的老师列表
    ApiResponse followTlist(KBaseActivity activity, String userCode);

    // 用户取消关注老师
    ApiResponse delFollow(KBaseActivity activity, String userCode, String teacherId);

    // 用户意见反馈
    ApiResponse feedbackAdd(KBaseActivity activity, String userCode, String message);

    // 账户功能：账户充值
    ApiResponse coinCharge(KBaseActivity activity, String userCode, String token, double amount);

    // 账户功能：查询打赏列表
    ApiResponse coinRewardList(KBaseActivity activity, String userCode, String token, Integer type, String page,
            String pageSize, String status);

    // 打赏
    ApiResponse coinRewardGive(KBaseActivity activity, String userCode, String token, String money,String targetId,String coin);

    //个人中心：我的收藏接口
    ApiResponse favoriteList(KBaseActivity activity, String userCode);

    // 个人中心：查询用户收藏的直播接口
    ApiResponse favoriteLive(KBaseActivity activity, String userCode);

    // 个人中心：查询用户收藏的新闻接口
    ApiResponse favoriteNews(KBaseActivity activity, String userCode);

    // 个人中心：查询用户收藏的快讯接口
    ApiResponse favoriteExpress(KBaseActivity activity, String userCode);

    // 用户的收藏：添加收藏
    ApiResponse favoriteAdd(KBaseActivity activity, String userCode, String token, String targetId);

    // 用户的收藏：删除收藏
    ApiResponse favoriteDel(KBaseActivity activity, String userCode, String token, String targetId);

    // 态度接口：添加新态度
    ApiResponse attitudeAdd(KBaseActivity activity, String userCode, String targetId, String attitude);

    // 直播绩效
    ApiResponse livePerf(KBaseActivity activity, Integer page);

    // 精选直播列表
    ApiResponse liveSelected(KBaseActivity activity, String userCode, Integer page, String pageSize,String type);

    // 全部直播
    ApiResponse liveAll(KBaseActivity activity, String userCode, Integer page,  String pageSize, String type);

    // 直播的详情
    ApiResponse liveDetail(KBaseActivity activity, String liveId, String userCode);

    // 获取直播课程的课表条目
    ApiResponse liveTerm(KBaseActivity activity, String liveId, String userCode);

    // 直播费用
    ApiResponse liveFee(KBaseActivity activity, String liveId);

    // 获取促销信息
    ApiResponse purchasePromote(KBaseActivity activity, String userCode, String liveId);

    // 已关注的直播
    ApiResponse liveFollowed(KBaseActivity activity, String userCode, Integer page, String pageSize,String type);

    // 购买直播
    ApiResponse livePurchase(KBaseActivity activity, String userCode, String token, String liveId);

    // 获取用户已购买的直播
    ApiResponse livePurchased(KBaseActivity activity, String userCode);

    // 获取我的收听的老师列表
    ApiResponse chatNumber(KBaseActivity activity, String userCode, String teacherId);

    // 获取我的收听的老师聊天记录
    ApiResponse chatRecord(KBaseActivity activity, String userCode, String teacherId, String maxId);

    // 向老师提问
    ApiResponse counselAsk(KBaseActivity activity, String userCode, String teacherId, String question);

    // 查看提问详情
    ApiResponse counselSee(KBaseActivity activity, String userCode, String counselId);

    ApiResponse counselUalist(KBaseActivity activity, String userCode, String teacherId, String userToken,
            String securities, String name);

    // 确认合约
    ApiResponse contractConfirm(KBaseActivity activity, String userCode, String mobile, String orderNumber,
            String cardName, String cardNo, String cardPhone);

    // 不需要合约
    ApiResponse dealNoContract(KBaseActivity activity, String mCurrentCoin, String id);

    // 获取行情列表
    ApiResponse rankConcept(KBaseActivity activity, String sort, Integer st, Integer selected);

    ApiResponse rankIndustry(KBaseActivity activity, String sort, Integer st, Integer selected);

    ApiResponse rankStock(KBaseActivity activity, String sort, Integer st, Integer selected);

    ApiResponse rankStock5Min(KBaseActivity activity, String sort, Integer st, Integer selected);

    ApiResponse quoteRank(KBaseActivity activity);

    // 获取热点行情个股数据
    ApiResponse quoteHotStock(KBaseActivity activity, Integer page);

    // 获取指数
    ApiResponse quoteGlobalIndex(KBaseActivity activity);

}
