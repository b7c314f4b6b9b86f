/*
 * Builds and sends one backend request for each HttpPostApi method. Every method follows the same
 * steps: initParam() is called, add() puts in the keys that endpoint expects, and getParamMap() is
 * passed with an action path constant to the inherited httpEngine through getHandle or postHandle.
 * The parameters live in inherited state, not a local map, so initParam() must come before the
 * add() calls. Most date bounds named before and after are converted with DateUtil.getTimeTemp
 * first. Any exception thrown inside the try becomes a null return, so callers must check for
 * null.
 */
package com.jalrodex.gufengzhuang.http;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.util.DateUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pairs one action path constant per endpoint with one method per call. Because add() takes no map
 * argument, the parameter set sits in inherited BaseApiImpl state, which every method on an
 * instance writes into between its initParam() and getParamMap() calls.
 */
public class HttpPostApiImpl extends BaseApiImpl implements HttpPostApi{
	
	// 专栏轮播
	public static final String Action_Carousel_List = "carousel/list";
	
	// 老师（研究员）列表
	public static final String Action_Teacher_RList = "teacher/rlist";
	
	// 资讯（最新闻）列表
	public static final String Action_News_List = "news/list";
	// 资讯（内参首页）列表
	public static final String Action_Express_List = "express/list";
	// 获取老师列表
	public static final String Action_Teacher_List = "teacher/list";
	// 获取资讯详情
	public static final String Action_News_Detail = "news/detail";
	// 获取评论列表
	public static final String Action_Comment_Get = "comment/get";
	// 获取评论详情
	public static final String Action_Comment_Detail = "comment/detail";
	// 发送验证码
	public static final String Action_Phoneauth_Send = "phoneauth/send";
	// 注册
	public static final String Action_User_Regist = "user/regist";
	// 登录
	public static final String Action_User_Login = "user/login";
	// 老师直播列表
	public static final String Action_Teacher_LiveList = "live/list";
	// 老师详情
	public static final String Action_Teacher_Detail = "teacher/detail"; 
	// 老师关口
	public static final String Action_Teacher_ArticleList = "article/list";
	// 未处理的老师问答列表
	public static final String Action_Teacher_CounselUqlist = "counsel/uqlist";
	// 已处理的老师问答列表
	public static final String Action_Teacher_CounselTalist = "counsel/talist";
	// 获取用户（老师）信息
	public static final String Action_Teacher_UserGet = "user/get";
	// Action_Follow_Add 添加关注
	public static final String Action_Follow_Add = "follow/add";
	// Action_Follow_del 删除关注
	public static final String Action_Follow_del = "follow/del";
	// Action_User_Coin 获取用户币的余额
	public static final String Action_User_Coin = "user/coin";
	// Action_CounselAsk 发送投资提问
	public static final String Action_CounselAsk = "counsel/ask";
	// 关注老师列表
	public static final String Action_Follow_Tlist="follow/tlist";
	// 添加点赞或收藏
	public static final String Action_Favorite_Add="favorite/add";
	// 取消点赞或收藏
	public static final String Action_Favorite_Del="favorite/del";
	// 收藏列表
	public static final String Action_Favorite_List="favorite/list";
	// 全部课程列表
	public static final String Action_Live_All="live/all";
	// 精品课程列表
	public static final String Action_Live_Selected="live/selected";
	// 已购课程列表
	public static final String Action_Live_Purchased="live/purchased";
	// 关注课程列表
	public static final String Action_Live_Followed="live/followed";
	// 直播详情
	public static final String Action_Live_Detail="live/detail";
	// 悬赏列表
	public static final String Action_Coin_RewardList="coin/reward_list";
	// 赠送悬赏
	public static final String Action_Coin_RewardGive="coin/reward_give";
	/**
	 * Sent only by dealNoContract in this class, which adds a fixed kind of "live" next to the
	 * user and teacher codes.
	 */
	public static final String Action_Coin_DealNoContract = "coin/deal_no_contract";
	// 文章详情
	public static final String Action_Article_Detail="article/detail";
	// 获取当前用户未处理和已处理回答
	public static final String Action_CounselUalist="counsel/ualist";
	// 添加评论
	public static final String Action_Comment_Add="comment/add";
	// 用户注册和修改信息
	public static final String Action_User_Set="user/set";
	// 用户赞
	public static final String Action_Attitude_Add="attitude/add";
	// 用户重置密码
	public static final String Action_User_Passwd="user/passwd";
	// 关于：版本更新
	public static final String Action_About_Version="about/version";
	// 关于：网站功能说明
	public static final String Action_About_Function="about/function";
	// 关于：关于网站
	public static final String Action_About_Us="about/us";
	// 关于：免责声明
	public static final String Action_About_Disclaimer="about/disclaimer";
	// 意见反馈：反馈
	public static final String Action_Feedback_Add="feedback/add";
	// 问答列表：回答详情
	public static final String Action_CounselSee="counsel/see";
	// 文章打开
	public static final String Action_Article_See="article/see";
	// 收藏：新闻
	public static final String Action_FavoriteNews="news/favorite";
	// 收藏：直播
	public static final String Action_FavoriteLive="live/favorite";
	// 收藏：内参
	public static final String Action_FavoriteExpress="express/favorite";
	// 充值
	public static final String Action_CoinCharge="coin/charge";
	// 课程：介绍/费用
	public static final String Action_LiveFee="live/fee";
	// 课程：踩点提醒
	public static final String Action_LivePerf="live/perf";
	// 课程：购买
	public static final String Action_LivePurchase="live/purchase";
	// 查看联系方式
	public static final String Action_CoincContract_confirm="coin/contract_confirm";
	// 课程条款
	public static final String Action_LiveTerm="live/term";
	// 老师顶上限制
	public static final String Action_Teacher_OList="teacher/orlist";
	// 内参详情
	public static final String Action_Express_Detail="express/detail";
	// 个人信息中充值时拉起的支付类型
	public static final String Action_Coin_Weixin="coin/weixin";
	// 获取开机广告
	public static final String Action_AdvertGet="advert/get";
	// 咨询
	public static final String Action_ChatNumber= "chat/number";
	// 记录聊天记录
	public static final String Action_ChatRecord= "chat/record";
	// 从聊天列表搜索老师
	public static final String Action_TeacherSearch= "teacher/search";
	// get message
	public static final String Action_MessageList = "message/list";
	// 参加课程 优惠券
	public static final String Action_Purchase_Promote = "live/purchase_promote";
	// 校验用户token
	public static final String Action_UserTokenCheck = "user/token_check";
	
	/**
	 * Quote 相关的接口
	 * 
	 */
	// 大盘指数
	public static final String Action_Quote_GlobalIndex = "global_index.php";
	// 沪深股票排名
	public static final String Action_Quote_Rank = "rank.php";
	// 热点股市
	public static final String Action_Quote_HotStock = "hot_stock.php";
	
	
	/**
	 * rank 界面中的各个排名
	 * 
	 */
	// 个股涨幅排行
	public static final String Action_Rank_Stock = "rank_stock.php";
	// 概念板块涨幅排行
	public static final String Action_Rank_Concept = "rank_concept.php";
	// 行业板块涨幅排行
	public static final String Action_Rank_Industry = "rank_industry.php";
	// 五分钟涨幅排行
	public static final String Action_Rank_Stock5Min = "rank_stock_min5.php";
	
	
	
	@Override
	public ApiResponse carouselList(KBaseActivity kBaseActivity) {
		// Nothing is added after initParam(), so the request carries only what initParam() and
		// getParamMap() supply.
		initParam();
		try {
			// The second argument is 0 for all endpoints outside the quote and rank group. Those
			// methods pass 1, and their action paths end in .php instead of the slash-style paths
			// used here.
			return httpEngine.getHandle(kBaseActivity, 0, Action_Carousel_List, getParamMap());
		}catch(Exception e){
			// A thrown exception is swallowed, so null means the engine threw, whatever the cause.
			// Code before the try, such as add() or DateUtil calls, is not covered by this catch.
			return null;
		}
	}

	@Override
	public ApiResponse teacherRList(KBaseActivity kBaseActivity, String uCode) {
		initParam();
		add("u_code", uCode);
		// The number key is fixed at 999 here instead of coming from the caller, unlike
		// teacherList, which takes number as an argument.
		add("number", 999);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Teacher_RList, getParamMap());
		} catch (Exception e) {
			return null;
		}
		
	}
	
	@Override
	public ApiResponse liveAll(KBaseActivity kBaseActivity, String uCode, Integer number, String before, String after) {
		initParam();
		// The same five keys are built by liveSelected and liveFollowed, so a change to the paging
		// keys must be made in all three methods to keep them alike.
		add("u_code", uCode);
		add("number", number);
		// DateUtil.getTimeTemp runs before the try block starts. If it throws on a bad before or
		// after string, the exception reaches the caller instead of turning into a null return.
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		try {
			// The only difference from liveSelected and liveFollowed is this action path,
			// live/all.
			return httpEngine.getHandle(kBaseActivity, 0, Action_Live_All, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public ApiResponse liveSelected(KBaseActivity kBaseActivity, String uCode, Integer number, String before, String after) {
		// Same keys and conversions as liveAll; only the action path, live/selected, differs.
		initParam();
		add("u_code", uCode);
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Live_Selected, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public ApiResponse liveFollowed(KBaseActivity kBaseActivity, String uCode, Integer number, String before, String after) {
		// Same keys and conversions as liveAll; only the action path, live/followed, differs.
		initParam();
		add("u_code", uCode);
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Live_Followed, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 以下为quote的接口 RankFragment 中的接口
	 * 
	 */
	// 沪深股票排名
	@Override
	public ApiResponse quoteRank(KBaseActivity kBaseActivity) {
		// Quote endpoints take no user code and no paging keys; the request is just the map from
		// initParam().
		initParam();
		try {
			// Passes 1 as the second argument, as every quote and rank method in this class does,
			// with an action path ending in .php.
			return httpEngine.getHandle(kBaseActivity, 1, Action_Quote_Rank, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	// 大盘指数
	@Override
	public ApiResponse quoteGlobalIndex(KBaseActivity kBaseActivity) {
		// No keys are added; the global index request is sent with the bare parameter map.
		initParam();
		try {
			return httpEngine.getHandle(kBaseActivity, 1, Action_Quote_GlobalIndex, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	// 热点股市
	@Override
	public ApiResponse quoteHotStock(KBaseActivity kBaseActivity, Integer size) {
		// size is the only key. It is an Integer, so a null is handed to add() as is.
		initParam();
		add("size", size);
		try {
			// Uses the same selector value 1 as the other quote calls.
			return httpEngine.getHandle(kBaseActivity, 1, Action_Quote_HotStock, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * 以下是rank界面的排名相关的接口
	 */
	// 个股涨幅排行
	@Override
	public ApiResponse rankStock(KBaseActivity kBaseActivity, String kind, Integer page, Integer size) {
		initParam();
		// The caller's kind argument is sent under the key "kind". rankConcept,
		// rankIndustry and rankStock5Min do the same.
		add("kind", kind);
		// page and size come straight from the caller with no defaults or range checks here; any
		// bounds are left to the endpoint.
		add("page", page);
		add("size", size);
		try {
			// Only the action path separates the four rank methods; each one sends kind, page and
			// size under the same keys.
			return httpEngine.getHandle(kBaseActivity, 1, Action_Rank_Stock, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	// 概念板块涨幅排行
	@Override
	public ApiResponse rankConcept(KBaseActivity kBaseActivity, String kind, Integer page, Integer size) {
		// Built exactly like rankStock; the request goes to rank_concept.php.
		initParam();
		add("kind", kind);
		add("page", page);
		add("size", size);
		try {
			return httpEngine.getHandle(kBaseActivity, 1, Action_Rank_Concept, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	// 行业板块涨幅排行
	@Override
	public ApiResponse rankIndustry(KBaseActivity kBaseActivity, String kind, Integer page, Integer size) {
		// Built exactly like rankStock; the request goes to rank_industry.php.
		initParam();
		add("kind", kind);
		add("page", page);
		add("size", size);
		try {
			return httpEngine.getHandle(kBaseActivity, 1, Action_Rank_Industry, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	// 五分钟涨幅排行
	@Override
	public ApiResponse rankStock5Min(KBaseActivity kBaseActivity, String kind, Integer page, Integer size) {
		// Built exactly like rankStock; the request goes to rank_stock_min5.php.
		initParam();
		add("kind", kind);
		add("page", page);
		add("size", size);
		try {
			return httpEngine.getHandle(kBaseActivity, 1, Action_Rank_Stock5Min, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	// 微信选项
	@Override
	public ApiResponse weixin(KBaseActivity kBaseActivity) {
		// No user code or amount is added, so the request sends no caller data, only what
		// initParam() puts in.
		initParam();
		
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Coin_Weixin, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	// 内参详情
	@Override
	public ApiResponse expressDetail(KBaseActivity kBaseActivity, String id, String uCode) {
		initParam();
		// Takes (id, uCode) as arguments but adds u_code first. Key order in the map is whatever
		// add() keeps, so it does not follow the argument order.
		add("u_code", uCode);
		add("id", id);
		
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Express_Detail, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	
	@Override
	public ApiResponse newsYaoWen(KBaseActivity kBaseActivity, Integer number, String before, String after) {
		// Neither this method nor newsNeiCan sends a user code. Paging rests only on number and
		// the converted before and after bounds.
		initParam();
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		try {
			// Compare the action path with the one newsNeiCan uses before changing either method,
			// because the two are otherwise built the same way.
			return httpEngine.getHandle(kBaseActivity, 0, Action_Express_List, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public ApiResponse newsNeiCan(KBaseActivity kBaseActivity, Integer number, String before, String after) {
		// Same three keys as newsYaoWen; only the action constant passed to getHandle differs.
		initParam();
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_News_List, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 老师列表
	 */
	@Override
	public ApiResponse teacherList(KBaseActivity kBaseActivity, Integer number, String uCode) {
		// The caller chooses the page size here, whereas teacherRList always sends 999.
		initParam();
		add("number", number);
		add("u_code", uCode);
		
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Teacher_List, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 资讯详情
	 */
	@Override
	public ApiResponse newsDetail(KBaseActivity kBaseActivity, String id, String uCode) {
		// Argument order is (id, uCode). liveDetail and articleDetail take (uCode, id), so check
		// the order when calling similar detail methods.
		initParam();
		add("id", id);
		add("u_code", uCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_News_Detail, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 评论列表
	 */
	// kind新闻/直播, o_id
	@Override
	public ApiResponse commentGet(KBaseActivity kBaseActivity, String kind,
			String oId, Integer number, String before, String after, String order) {
		// kind and o_id together pick the object whose comments are listed, and number with the
		// converted before and after bounds sets the window.
		initParam();
		add("kind", kind);
		add("o_id", oId);
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		// order is passed through as a string with no check; its allowed values are left to the
		// endpoint.
		add("order", order);

		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Comment_Get, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 评论详情
	 */
	@Override
	public ApiResponse commentDetail(KBaseActivity kBaseActivity, String id) {
		// Only the comment id is sent.
		initParam();
		add("id", id);

		try {
			// Goes through postHandle even though it only reads data, unlike commentGet, which
			// uses getHandle.
			return httpEngine.postHandle(kBaseActivity, 0, Action_Comment_Detail, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public ApiResponse sendCheckCode(KBaseActivity kBaseActivity,
			String kind, String phone) {
		// kind is passed unchanged with the phone number; this class does not check the phone
		// format.
		initParam();
		add("kind", kind);
		add("phone", phone);
		try {
			// Sent with postHandle, like the other account calls userRegist, userLogin and
			// userPasswd.
			return httpEngine.postHandle(kBaseActivity, 0, Action_Phoneauth_Send, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public ApiResponse userRegist(KBaseActivity kBaseActivity, String phone,
			String checkCode, String password) {
		// The phone, check code and password come from the arguments. The optional invite value is
		// read from the global APPGlobal.inviteCode when the call runs, not passed in.
		initParam();
		add("phone", phone);
		// The check code goes under the key code and the password under passwd; userPasswd uses
		// these same two keys.
		add("code", checkCode);
		add("passwd", password);
		// 添加invite，若invite不为空，才加到参数里面，否则不加
		if (!StringUtils.isBlank(APPGlobal.inviteCode))
			add("invite", APPGlobal.inviteCode);
		
		try {
			return httpEngine.postHandle(kBaseActivity, 0, Action_User_Regist, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public ApiResponse userLogin(KBaseActivity kBaseActivity, String phone,
			String password, String phoneCode) {
		// Besides phone and passwd, the caller's phoneCode is sent under phone_code; it is added
		// even when null or blank, since no check is made here.
		initParam();
		add("phone", phone);
		add("passwd", password);
		add("phone_code", phoneCode);
		try {
			return httpEngine.postHandle(kBaseActivity, 0, Action_User_Login, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 老师直播列表
	 */
	@Override
	public ApiResponse teacherLiveList(KBaseActivity kBaseActivity,
			String uCode, String tCode, Integer number, String before,
			String after) {
		// Both the viewer's u_code and the teacher's t_code are sent, with the same paging keys
		// used by teahcerArticleList and the counsel lists.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		
		try {
			// The action path constant points to live/list, which is a different endpoint from
			// liveAll's live/all.
			return httpEngine.getHandle(kBaseActivity, 0, Action_Teacher_LiveList, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public ApiResponse teacherDetail(KBaseActivity kBaseActivity, String code, String uCode) {
		// Arguments come as (code, uCode) and are sent under the keys code and u_code.
		initParam();
		add("code", code);
		add("u_code", uCode);
		
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Teacher_Detail, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 老师关口：
	 * uCode:用户id, tCode:老师id, number, before, after
	 */
	@Override
	public ApiResponse teahcerArticleList(KBaseActivity kBaseActivity,
			String uCode, String tCode, Integer number, String before,
			String after) {
		// Same keys and date conversion as teacherLiveList; only the action path, article/list,
		// differs.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Teacher_ArticleList, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 未处理的老师问答列表
	 */
	@Override
	public ApiResponse teacherCounselUqlist(KBaseActivity kBaseActivity,
			String uCode, String tCode, Integer number, String before,
			String after) {
		// teacherCounselUqlist and teacherCounselTalist build identical parameter sets; only the
		// action constant tells them apart.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Teacher_CounselUqlist, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 已处理的老师问答列表
	 */
	@Override
	public ApiResponse teacherCounselTalist(KBaseActivity kBaseActivity,
			String uCode, String tCode, Integer number, String before,
			String after) {
		// Same request shape as teacherCounselUqlist, sent to counsel/talist.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Teacher_CounselTalist, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/** 获取用户（老师）信息
	 * code:用户id
	 */
	@Override
	public ApiResponse userGetDetail(KBaseActivity kBaseActivity, String code) {
		// Only code is sent, with no u_code, so the request does not carry the viewer's identity.
		initParam();
		add("code", code);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Teacher_UserGet, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/** 增加关注
	 */
	@Override
	public ApiResponse addFollow(KBaseActivity kBaseActivity, String uCode, String tCode) {
		// addFollow and delFollow send the same two keys and differ only in the action path, so
		// the pair stays symmetric.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		try {
			// Goes through getHandle even though it changes follow state; the same holds for
			// delFollow and the favorite add and delete calls.
			return httpEngine.getHandle(kBaseActivity, 0, Action_Follow_Add, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/** 取消关注
	 */
	@Override
	public ApiResponse delFollow(KBaseActivity kBaseActivity, String uCode, String tCode) {
		// Mirror of addFollow, sent to follow/del.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Follow_del, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/** 用户币余额查询:code
	 */
	@Override
	public ApiResponse userCoin(KBaseActivity kBaseActivity, String code) {
		// The user is identified under the key code here, not u_code as most other methods use.
		initParam();
		add("code", code);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_User_Coin, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/** 发送投资提问:
	 *  uCode:用户id, tCode:老师id, question:问题
	 */
	@Override
	public ApiResponse counselAsk(KBaseActivity kBaseActivity, String uCode,
			String tCode, String question) {
		// The question text is added without trimming or length checks.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		add("question", question);
		try {
			// Sent with postHandle, which carries the free-text question.
			return httpEngine.postHandle(kBaseActivity, 0, Action_CounselAsk, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/** 获取已购课程
	 * @param kBaseActivity
	 * @param uCode
	 * @return
	 */
	@Override
	public ApiResponse livePurchased(KBaseActivity kBaseActivity, String uCode) {
		// Only u_code is sent; unlike the other live lists, there are no number, before or after
		// keys.
		initParam();
		add("u_code", uCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Live_Purchased, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 获取关注老师列表
	 * @param kBaseActivity
	 * @param uCode
	 * @return
	 */
	@Override
	public ApiResponse followTlist(KBaseActivity kBaseActivity, String uCode) {
		// Only u_code is sent, so the request carries no paging keys.
		initParam();
		add("u_code", uCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Follow_Tlist, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 添加点赞或收藏
	 * @param kBaseActivity
	 * @param uCode
	 * @param kind
	 * @param oId
	 * @return
	 */
	@Override
	public ApiResponse favoriteAdd(KBaseActivity kBaseActivity, String uCode, String kind, String oId) {
		// Sends the same three keys as favoriteDel, so the add and remove calls build matching
		// requests for the same kind and o_id.
		initParam();
		add("u_code", uCode);
		add("kind", kind);
		add("o_id", oId);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Favorite_Add, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 取消点赞或收藏
	 * @param kBaseActivity
	 * @param uCode
	 * @param kind
	 * @param oId
	 * @return
	 */
	@Override
	public ApiResponse favoriteDel(KBaseActivity kBaseActivity, String uCode, String kind, String oId) {
		// Mirror of favoriteAdd, sent to favorite/del.
		initParam();
		add("u_code", uCode);
		add("kind", kind);
		add("o_id", oId);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Favorite_Del, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取点赞或收藏列表
	 * @param kBaseActivity
	 * @param uCode
	 * @return
	 */
	@Override
	public ApiResponse favoriteList(KBaseActivity kBaseActivity, String uCode) {
		// Lists by user code alone; favoriteNews, favoriteLive and favoriteExpress each send the
		// same single key to a kind-specific path.
		initParam();
		add("u_code", uCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Favorite_List, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * 获取直播详情
	 * @param kBaseActivity
	 * @param uCode
	 * @param id
	 * @return
	 */
	@Override
	public ApiResponse liveDetail(KBaseActivity kBaseActivity, String uCode, String id) {
		// Argument order is (uCode, id), the reverse of newsDetail and expressDetail.
		initParam();
		add("u_code", uCode);
		add("id", id);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Live_Detail, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取悬赏列表
	 * @param kBaseActivity
	 * @param sort
	 * @param unique
	 * @param number
	 * @param before
	 * @param after
	 * @param order
	 * @return
	 */
	@Override
	public ApiResponse coinRewardList(KBaseActivity kBaseActivity, String sort, String unique, Integer number, String before, String after, String order) {
		// No user code is sent. sort and unique pick the reward list, and number with the
		// converted bounds sets the window.
		initParam();
		add("sort", sort);
		add("unique", unique);
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		// order is passed through as a string with no check, as in commentGet.
		add("order", order);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Coin_RewardList, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 赠送悬赏
	 * @param kBaseActivity
	 * @param uCode
	 * @param tCode
	 * @param coin
	 * @param sort
	 * @param unique
	 * @return
	 */
	@Override
	public ApiResponse coinRewardGive(KBaseActivity kBaseActivity, String uCode, String tCode, String coin, String sort, String unique) {
		// coin is a String here, so no numeric check or formatting happens before it is sent.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		add("coin", coin);
		add("sort", sort);
		add("unique", unique);
		try {
			// Sent with postHandle, like coinCharge and livePurchase.
			return httpEngine.postHandle(kBaseActivity, 0, Action_Coin_RewardGive, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * 文章详情(同老师文章，资讯文章)
	 * @param kBaseActivity
	 * @param uCode
	 * @param id
	 * @return
	 */
	@Override
	public ApiResponse articleDetail(KBaseActivity kBaseActivity, String uCode, String id) {
		// Same (uCode, id) argument order and keys as liveDetail, sent to article/detail.
		initParam();
		add("u_code", uCode);
		add("id", id);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Article_Detail, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取当前用户未处理和已处理回答
	 * @param kBaseActivity
	 * @param uCode
	 * @param kind
	 * @return
	 */
	@Override
	public ApiResponse counselUalist(KBaseActivity kBaseActivity, String uCode, String kind, String number, String before, String after) {
		// number is a String in this method, while the other paged calls take an Integer; add()
		// receives it as is.
		initParam();
		add("kind", kind);
		add("u_code", uCode);
		add("number", number);
		add("before", DateUtil.getTimeTemp(before));
		add("after", DateUtil.getTimeTemp(after));
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_CounselUalist, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 校验用户token
	 * @param kBaseActivity
	 * @param code
	 * @param token
	 * @return
	 */
	@Override
	public ApiResponse userTokenCheck(KBaseActivity kBaseActivity, String code, String token) {
		// The user is identified under code, as in userCoin and userSet.
		initParam();
		add("code", code);
		// token 先做 URL 编码，编码失败时使用原值
		try {
			// URLEncoder.encode with UTF-8 turns reserved characters into percent escapes; for
			// example "a+b/c" becomes "a%2Bb%2Fc". A null token throws NullPointerException here,
			// which this catch does not handle, so it reaches the caller.
			add("token", URLEncoder.encode(token, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run; if it did, the raw token would be sent.
			add("token", token);
		}
		try {
			// The already encoded token is passed on through getHandle together with code.
			return httpEngine.getHandle(kBaseActivity, 0, Action_UserTokenCheck, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 添加评论
	 * @param kBaseActivity
	 * @param fId
	 * @param kind
	 * @param oId
	 * @param uCode
	 * @param rUCode
	 * @param content
	 * @return
	 */
	@Override
	public ApiResponse commentAdd(KBaseActivity kBaseActivity, String fId, String kind, String oId, String uCode, String rUCode, String content) {
		// f_id and r_u_code are sent alongside the target kind and o_id; all six values are added
		// even when null.
		initParam();
		add("f_id", fId);
		add("kind", kind);
		add("o_id", oId);
		add("u_code", uCode);
		add("r_u_code", rUCode);
		add("content", content);
		try {
			// Sent with postHandle, which carries the free-text content.
			return httpEngine.postHandle(kBaseActivity, 0, Action_Comment_Add, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 用户注册和修改信息
	 * @param kBaseActivity
	 * @param code
	 * @param avatar
	 * @param nickname
	 * @param brief
	 * @param sex
	 * @param fund
	 * @param invtTime
	 * @param invtStyle
	 * @param riskRating
	 * @param pushType
	 * @param pushId
	 * @return
	 */
	@Override
	public ApiResponse userSet(KBaseActivity kBaseActivity, String code, String avatar, String nickname, String brief, String sex, String fund, String invtTime, String invtStyle, String riskRating,
			String pushType, String pushId) {
		// All eleven profile keys are added on every call, whatever their values, so a caller that
		// changes one field still passes all eleven arguments.
		initParam();
		add("code", code);
		add("avatar", avatar);
		add("nickname", nickname);
		add("brief", brief);
		add("sex", sex);
		add("fund", fund);
		add("invt_time", invtTime);
		add("invt_style", invtStyle);
		add("risk_rating", riskRating);
		add("push_type", pushType);
		add("push_id", pushId);
		try {
			// Sent with postHandle, like the other calls that write user data.
			return httpEngine.postHandle(kBaseActivity, 0, Action_User_Set, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 用户赞
	 * @param kBaseActivity
	 * @param kind
	 * @param oId
	 * @param type
	 * @return
	 */
	@Override
	public ApiResponse attitudeAdd(KBaseActivity kBaseActivity, String kind, String oId, String type) {
		// No user code is sent; only kind, o_id and type describe the action.
		initParam();
		add("kind", kind);
		add("o_id", oId);
		add("type", type);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Attitude_Add, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 用户重置密码
	 * @param kBaseActivity
	 * @param phone
	 * @param code
	 * @param passwd
	 * @return
	 */
	@Override
	public ApiResponse userPasswd(KBaseActivity kBaseActivity, String phone, String code, String passwd) {
		// Uses the same phone, code and passwd keys as userRegist, without the invite key.
		initParam();
		add("phone", phone);
		add("code", code);
		add("passwd", passwd);
		try {
			// Sent with postHandle, like the other account calls.
			return httpEngine.postHandle(kBaseActivity, 0, Action_User_Passwd, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 关于：版本更新
	 * @param kBaseActivity
	 * @param platform
	 * @return
	 */
	@Override
	public ApiResponse aboutVersion(KBaseActivity kBaseActivity, String platform) {
		// platform is the only key and is passed unchanged.
		initParam();
		add("platform", platform);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_About_Version, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 网站功能说明
	 * @param kBaseActivity
	 * @return
	 */
	@Override
	public ApiResponse aboutFuncion(KBaseActivity kBaseActivity) {
		// No keys are added; the request is the bare map from initParam().
		initParam();
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_About_Function, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 关于网站
	 * @param kBaseActivity
	 * @return
	 */
	@Override
	public ApiResponse aboutUs(KBaseActivity kBaseActivity) {
		// Built like aboutFuncion, with only the action path different.
		initParam();
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_About_Us, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 免责声明
	 * @param kBaseActivity
	 * @return
	 */
	@Override
	public ApiResponse aboutDisclaimer(KBaseActivity kBaseActivity) {
		// Built like aboutFuncion, with only the action path different.
		initParam();
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_About_Disclaimer, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 意见反馈
	 * @param kBaseActivity
	 * @param contact
	 * @param content
	 * @return
	 */
	@Override
	public ApiResponse feedbackAdd(KBaseActivity kBaseActivity, String contact,
			String content) {
		// contact and content are sent as given; this class does not check either one.
		initParam();
		add("contact", contact);
		add("content", content);
		try {
			// Sent with postHandle, like the other calls that carry free text.
			return httpEngine.postHandle(kBaseActivity, 0, Action_Feedback_Add, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 问答列表：回答详情
	 * @param kBaseActivity
	 * @param uCode
	 * @param id
	 * @return
	 */
	@Override
	public ApiResponse counselSee(KBaseActivity kBaseActivity, String uCode,
			String id) {
		// Sent with postHandle although it fetches a detail view, like commentDetail and
		// articleSee.
		initParam();
		add("u_code", uCode);
		add("id", id);
		try {
			return httpEngine.postHandle(kBaseActivity, 0, Action_CounselSee, getParamMap());
		} catch (Exception e) {
			return null;
		}	}

	/**
	 * 文章打开
	 * @param kBaseActivity
	 * @param id
	 * @return
	 */
	@Override
	public ApiResponse articleSee(KBaseActivity kBaseActivity, String id) {
		// Only the article id is sent through postHandle, whereas articleDetail reads with
		// getHandle and also sends u_code.
		initParam();
		add("id", id);
		try {
			return httpEngine.postHandle(kBaseActivity, 0, Action_Article_See, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 资讯收藏列表
	 * @param kBaseActivity
	 * @param uCode
	 * @return
	 */
	@Override
	public ApiResponse favoriteNews(KBaseActivity kBaseActivity, String uCode){
		// Same single u_code key as favoriteLive and favoriteExpress; only the path,
		// news/favorite, differs.
		initParam();
		add("u_code", uCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_FavoriteNews, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 直播收藏列表
	 * @param kBaseActivity
	 * @param uCode
	 * @return
	 */
	@Override
	public ApiResponse favoriteLive(KBaseActivity kBaseActivity, String uCode) {
		// Same single u_code key as favoriteNews, sent to live/favorite.
		initParam();
		add("u_code", uCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_FavoriteLive, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 内参收藏列表
	 * @param kBaseActivity
	 * @param uCode
	 * @return
	 */
	@Override
	public ApiResponse favoriteExpress(KBaseActivity kBaseActivity, String uCode) {
		// Same single u_code key as favoriteNews, sent to express/favorite.
		initParam();
		add("u_code", uCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_FavoriteExpress, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 充值请求
	 * @param kBaseActivity
	 * @param uCode
	 * @param platform
	 * @param cash
	 * @return
	 */
	@Override
	public ApiResponse coinCharge(KBaseActivity kBaseActivity, String uCode,
			String platform, double cash) {
		// cash is a primitive double and is autoboxed to Double when passed to add(). How it is
		// written, for example 6 or 6.0, depends on add() and getParamMap().
		initParam();
		add("u_code", uCode);
		add("platform", platform);
		add("cash", cash);
		try {
			// Sent with postHandle, like the other coin-changing calls.
			return httpEngine.postHandle(kBaseActivity, 0, Action_CoinCharge, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 课程：介绍/费用
	 * @param kBaseActivity
	 * @param tCode
	 * @return
	 */
	@Override
	public ApiResponse liveFee(KBaseActivity kBaseActivity, String tCode) {
		// Only the teacher code is sent; no user code goes with it.
		initParam();
		add("t_code", tCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_LiveFee, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 课程：踩点提醒
	 * @param kBaseActivity
	 * @param number_top
	 * @return
	 */
	@Override
	public ApiResponse livePerf(KBaseActivity kBaseActivity,
			Integer number_top) {
		initParam();
		// The argument number_top is sent under the plain key number.
		add("number", number_top);

		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_LivePerf, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 课程：购买
	 * @param kBaseActivity
	 * @param tCode
	 * @param uCode
	 * @param period
	 * @return
	 */
	@Override
	public ApiResponse livePurchase(KBaseActivity kBaseActivity, String tCode,
			String uCode, String period) {
		// period is passed as a string with no check on its value here.
		initParam();
		add("t_code", tCode);
		add("u_code", uCode);
		add("period", period);
		try {
			// Sent with postHandle; the teacher code is added before the user code in this method.
			return httpEngine.postHandle(kBaseActivity, 0, Action_LivePurchase, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 查看联系方式
	 * @param kBaseActivity
	 * @param cdId
	 * @param truename
	 * @param phone
	 * @param idcard
	 * @param weixin
	 * @param signature
	 * @return
	 */
	@Override
	public ApiResponse contractConfirm(KBaseActivity kBaseActivity,
			String cdId, String truename, String phone, String idcard, String weixin,
			String signature) {
		// The six values, including idcard and signature, are added unchanged and without checks.
		initParam();
		add("cd_id", cdId);
		add("truename", truename);
		add("phone", phone);
		add("idcard", idcard);
		add("weixin", weixin);
		add("signature", signature);
		try {
			// Sent with postHandle under the coin/contract_confirm path.
			return httpEngine.postHandle(kBaseActivity, 0, Action_CoincContract_confirm, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 课程条款
	 * @param kBaseActivity
	 * @param tCode
	 * @param uCode
	 * @return
	 */
	@Override
	public ApiResponse liveTerm(KBaseActivity kBaseActivity, String tCode,
			String uCode) {
		// Takes (tCode, uCode), the reverse of the usual user-first order, and sends both keys.
		initParam();
		add("t_code", tCode);
		add("u_code", uCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_LiveTerm, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	// 获取开机广告
	@Override
	public ApiResponse advertGet(KBaseActivity kBaseActivity) {
		// No keys are added, so the same request is sent whatever the current user.
		initParam();
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_AdvertGet, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	// 老师顶上限制
	public ApiResponse teacherOList(KBaseActivity kBaseActivity, String uCode) {
		// Only u_code is sent, through getHandle.
		initParam();
		add("u_code", uCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Teacher_OList, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	// 获取咨询老师的次数（间接/直接）
	@Override
	public ApiResponse chatNumber(KBaseActivity kBaseActivity, String uCode, String tCode) {
		// Sends the same user and teacher keys as purchasePromote and dealNoContract.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_ChatNumber, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	// 记录聊天记录
	@Override
	public ApiResponse chatRecord(KBaseActivity kBaseActivity, String uCode, String tCode, String content) {
		// The chat content is sent through getHandle, while commentAdd sends its content through
		// postHandle.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		add("content", content);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_ChatRecord, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 *  在聊天列表中搜索老师
	 */
	@Override
	public ApiResponse teacherSearch(KBaseActivity kBaseActivity, String keyword, String uCode) {
		// Arguments come as (keyword, uCode) but u_code is added first; the keyword is sent
		// without trimming.
		initParam();
		add("u_code", uCode);
		add("keyword", keyword);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_TeacherSearch, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public ApiResponse messList(KBaseActivity kBaseActivity, String uCode,
			Integer number, String before, String after) {
		// The user code and the number key are sent as in the other paged list calls.
		initParam();
		add("u_code", uCode);
		add("number", number);
		// before and after are added exactly as given, with no DateUtil.getTimeTemp conversion in
		// this method.
		add("before", before);
		add("after", after);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_MessageList, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 参加课程 优惠券
	 */
	@Override
	public ApiResponse purchasePromote(KBaseActivity kBaseActivity,
			String uCode, String tCode) {
		// Sends user and teacher codes to live/purchase_promote through getHandle.
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Purchase_Promote, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public ApiResponse dealNoContract(KBaseActivity kBaseActivity, String uCode, String tCode) {
		initParam();
		add("u_code", uCode);
		add("t_code", tCode);
		// kind is always the literal "live" here; callers cannot choose another value through this
		// method.
		add("kind", "live");
		try {
			return httpEngine.getHandle(kBaseActivity, 0, Action_Coin_DealNoContract, getParamMap());
		} catch (Exception e) {
			return null;
		}
	}
}
