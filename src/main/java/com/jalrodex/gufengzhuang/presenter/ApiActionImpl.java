/*
 * Turns a set of blocking HTTP calls into callbacks. Each request method submits the matching
 * HttpPostApi call to a shared pool of three worker threads. The outcome is then posted through a
 * Handler, so the ActionCallbackListener runs on the thread that built this object. Most methods
 * share one shape: a null listener or null response means no callback at all; a successful
 * response has its data string parsed by the inherited readJson2Array or jsontoobj, or passed on
 * raw, before onSuccess; a failed one goes to onFailure with either the server message or a fixed
 * fallback text, as isShowSelfError decides. The executor, handler and api are created once in the
 * constructor and shared by every request, so callbacks can arrive in a different order from the
 * calls. A few methods leave this shape: the cached teacher list answers synchronously, and the
 * chat, advert and promotion methods do not branch on isSuccess.
 */
package com.jalrodex.gufengzhuang.presenter;

import android.content.Context;
import android.os.Handler;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.http.ApiResponse;
import com.jalrodex.gufengzhuang.http.HttpPostApi;
import com.jalrodex.gufengzhuang.http.HttpPostApiImpl;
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
import com.jalrodex.gufengzhuang.util.StringUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

//API请求处理类
public class ApiActionImpl extends BaseActionImpl implements ApiAction {

  //线程池
  private ExecutorService executorService;
  //主线程Handler 回调接口的时候使用
  private Handler handler;
  //api接口 http协议请求
  private HttpPostApi api;

  /**
   * The constructor's context goes only to the superclass. Each request method forwards the
   * KBaseActivity passed to that call instead, so different screens can share one instance.
   */
  public ApiActionImpl(Context context) {
    super(context);
    // Three worker threads cap how many HTTP calls run at once. A fourth request submitted while
    // three are in flight waits in the pool's queue until a thread frees up. Completion order is
    // therefore not submission order: a fast call issued second can call back before a slow call
    // issued first.
    executorService = Executors.newFixedThreadPool(3);
    // The no-argument Handler attaches to the Looper of the thread running this constructor. Every
    // callback below is posted to it, so build this object on the main thread if listeners touch
    // views. On a thread without a prepared Looper, this constructor throws.
    handler = new Handler();
    // Each HttpPostApiImpl method hands its ApiResponse straight back to the thread that called
    // it. That is why every use of api in this class sits inside a task given to executorService
    // rather than on the caller's thread.
    api = new HttpPostApiImpl();
  }

  //首页 图片列表获取接口
  @Override public void carouselList(final KBaseActivity context,
      final ActionCallbackListener<List<HomeBannerModel>> listener) {
    // The request and the status check happen on a pool thread; parsing and the listener call
    // happen later on the Handler's thread. Example: a successful reply is parsed into a List of
    // HomeBannerModel and delivered with the server message. A failed reply gives onFailure with
    // either the server message or the fixed text. A null response gives no call at all.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.carouselList(context);
        // Both must be non-null before anything is reported. Without a listener there is no one to
        // tell, and without a response there is no status or message to read. In either case the
        // task simply ends, and the caller gets neither onSuccess nor onFailure.
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            // readJson2Array is called inside the posted Runnable, so the data string is parsed on
            // the Handler's thread rather than the worker. The class argument fixes the element
            // type of the returned list.
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), HomeBannerModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                // isShowSelfError, inherited from BaseActionImpl, judges the server's message.
                // When it returns true, the fixed Chinese text below replaces that message. When
                // it returns false, the server's text reaches the listener unchanged. The boolean
                // passed first to onFailure is false in every failure call in this class.
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //首页 直播列表获取接口
  @Override public void liveAll(final KBaseActivity context, final String u_code,
      final Integer number, final String before, final String after,
      final ActionCallbackListener<List<LiveContentModle>> listener) {
    // u_code, number, before and after reach the api unchanged and in this order. Nothing here
    // validates or defaults them, so a null Integer number is forwarded as null, and any paging
    // meaning of before and after is left to the api.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.liveAll(context, u_code, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                // Each element of the data array becomes a LiveContentModle. liveSelected,
                // liveFollowed, teacherLiveList and favoriteLive all parse into the same element
                // type, so their results can be handled alike.
                listener.onSuccess(readJson2Array(apiResponse.getData(), LiveContentModle.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "直播数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //首页 精选直播获取接口
  @Override public void liveSelected(final KBaseActivity context, final String u_code,
      final Integer number, final String before, final String after,
      final ActionCallbackListener<List<LiveContentModle>> listener) {
    // Same flow as liveAll with the same parameter order. Only the api endpoint and the fallback
    // failure text differ, so a change to one of these three home live lists usually belongs in
    // all of them.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.liveSelected(context, u_code, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), LiveContentModle.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "精选直播数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //首页 关注直播获取接口
  @Override public void liveFollowed(final KBaseActivity context, final String u_code,
      final Integer number, final String before, final String after,
      final ActionCallbackListener<List<LiveContentModle>> listener) {
    // u_code goes first, then the number, before and after paging values. The success list uses
    // LiveContentModle elements, matching liveAll and liveSelected.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.liveFollowed(context, u_code, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), LiveContentModle.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "关注的直播数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //首页 行情排行获取接口
  @Override public void quoteRank(final KBaseActivity context,
      final ActionCallbackListener<ShenZhengModel> listener) {
    // Unlike the list methods, this parses the data with jsontoobj into a single ShenZhengModel
    // object. The context is the only value sent with the request.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.quoteRank(context);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), ShenZhengModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            // The fallback text here is the generic one also used by carouselList,
            // quoteGlobalIndex and quoteHotStock, so these failures are not told apart by that
            // text alone.
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //首页 全球指数获取接口
  @Override public void quoteGlobalIndex(final KBaseActivity context,
      final ActionCallbackListener<GlobalIndexModel> listener) {
    // One GlobalIndexModel is built from the data with jsontoobj on the Handler's thread. No
    // arguments besides the context are sent.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.quoteGlobalIndex(context);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), GlobalIndexModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //首页 热门股票获取接口
  @Override public void quoteHotStock(final KBaseActivity context, final Integer size,
      final ActionCallbackListener<List<HotStockModel>> listener) {
    // size is forwarded as given. The length of the returned list is whatever array the server
    // sends, because nothing here trims the parsed list to size.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.quoteHotStock(context, size);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), HotStockModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //咨询   要闻获取接口
  @Override public void newsYaoWen(final KBaseActivity context, final Integer number,
      final String before, final String after,
      final ActionCallbackListener<List<NewsYaoWenModel>> listener) {
    // The data array is parsed into NewsYaoWenModel elements. favoriteExpress reuses this element
    // type, and expressDetail parses one NewsYaoWenModel from a single object. number, before and
    // after are forwarded untouched.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.newsYaoWen(context, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), NewsYaoWenModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "要闻数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //咨询   内参获取接口
  @Override public void newsNeiCan(final KBaseActivity context, final Integer number,
      final String before, final String after,
      final ActionCallbackListener<List<NewsZiXunModel>> listener) {
    // The data array is parsed into NewsZiXunModel elements. favoriteNews parses into the same
    // type and uses the same fallback text.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.newsNeiCan(context, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), NewsZiXunModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "内参数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //讲师列表获取接口
  @Override public void teacherList(final KBaseActivity context, final Integer number,
      final String u_code, final ActionCallbackListener<List<TeacherModel>> listener) {
    // number comes before u_code, both in this signature and in the api call. teacherRList,
    // teacherOList, teacherSearch and teacherRListCache also yield TeacherModel lists, but only
    // this method sends a count.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.teacherList(context, number, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), TeacherModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "讲师数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //新闻详情接口
  @Override public void newsDetail(final KBaseActivity context, final String id,
      final String u_code, final ActionCallbackListener<NewsDetailModel> listener) {
    // id then u_code are forwarded in that order. On success, jsontoobj builds one NewsDetailModel
    // from the data on the Handler's thread.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.newsDetail(context, id, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), NewsDetailModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "资讯详情数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //评论列表获取
  @Override public void commentGet(final KBaseActivity context, final String kind,
      final String o_id, final Integer number, final String before, final String after,
      final String order, final ActionCallbackListener<DetailCommentModel> listener) {
    // Six values after the context go to the api in the declared order: kind, o_id, number,
    // before, after, order. All but number are Strings, so swapping two of them still compiles but
    // sends the wrong fields. The data is parsed as one DetailCommentModel object, not as a list.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.commentGet(context, kind, o_id, number, before, after, order);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), DetailCommentModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "评论数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //评论详情获取
  @Override public void commentDetail(final KBaseActivity context, final String id,
      final ActionCallbackListener<CommentDetailModel> listener) {
    // A single id is sent, and the data becomes one CommentDetailModel. This method uses the same
    // fallback text as commentGet.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.commentDetail(context, id);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), CommentDetailModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "评论数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //短信验证码发送接口
  @Override public void sendCheckCode(final KBaseActivity context, final String kind,
      final String phone, final ActionCallbackListener<String> listener) {
    // On success the listener does not receive the response data. It gets a fixed Chinese
    // confirmation string as its result, with the server message as the second argument. phone and
    // kind are forwarded without any format check.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.sendCheckCode(context, kind, phone);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess("验证码发送成功", apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "验证码发送失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //注册接口
  @Override public void userRegist(final KBaseActivity context, final String phone,
      final String code, final String password, final ActionCallbackListener<String> listener) {
    // Success yields the literal "Succ" as the result, whatever data the server returned. phone,
    // code and password are forwarded in that order, the same order userPasswd uses.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.userRegist(context, phone, code, password);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess("Succ", apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "注册失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //登陆接口
  @Override public void userLogin(final KBaseActivity context, final String phone, final String passwd,
      final String phone_code, final ActionCallbackListener<UserDataModel> listener) {
    // The values reach the api in the order phone, passwd, phone_code. On success the data becomes
    // one UserDataModel, the same type userGetDetail produces. The fallback text asks the user to
    // check the phone number and password and retry.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.userLogin(context, phone, passwd, phone_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), UserDataModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "登录失败，请核实手机号和密码后重试！");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //讲师直播列表
  @Override public void teacherLiveList(final KBaseActivity context, final String u_code,
      final String t_code, final Integer number, final String before, final String after,
      final ActionCallbackListener<List<LiveContentModle>> listener) {
    // u_code and t_code come before the number, before and after paging values. The result list
    // has LiveContentModle elements, like the home live lists.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.teacherLiveList(context, u_code, t_code, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), LiveContentModle.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "讲师直播数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //讲师主页接口
  @Override public void teacherDetail(final KBaseActivity context, final String code,
      final String u_code, final ActionCallbackListener<TeacherDetailModel> listener) {
    // The teacher's code comes first and u_code second, both forwarded as given. On success, one
    // TeacherDetailModel is built from the data.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.teacherDetail(context, code, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), TeacherDetailModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "讲师数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //讲师文章列表
  @Override public void teahcerArticleList(final KBaseActivity context, final String u_code,
      final String t_code, final Integer number, final String before, final String after,
      final ActionCallbackListener<List<TeacherArticleModel>> listener) {
    // Uses the same parameter order as teacherLiveList: u_code, t_code, number, before, after. The
    // data array is parsed into TeacherArticleModel elements.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.teahcerArticleList(context, u_code, t_code, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), TeacherArticleModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "讲师文章数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户提问列表
  @Override public void teacherCounselUqlist(final KBaseActivity context, final String u_code,
      final String t_code, final Integer number, final String before, final String after,
      final ActionCallbackListener<List<TeacherCounselTalistModel>> listener) {
    // The data array is parsed into TeacherCounselTalistModel elements, the same type
    // teacherCounselTalist yields, even though a different api method fetches it. Parameter order
    // matches teacherLiveList.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.teacherCounselUqlist(context, u_code, t_code, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(
                    readJson2Array(apiResponse.getData(), TeacherCounselTalistModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "用户提问数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //讲师回答列表
  @Override public void teacherCounselTalist(final KBaseActivity context, final String u_code,
      final String t_code, final Integer number, final String before, final String after,
      final ActionCallbackListener<List<TeacherCounselTalistModel>> listener) {
    // Same shape as teacherCounselUqlist. Only the api method and the fallback text differ, and
    // both produce TeacherCounselTalistModel lists.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.teacherCounselTalist(context, u_code, t_code, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(
                    readJson2Array(apiResponse.getData(), TeacherCounselTalistModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "讲师回答数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户详情获取
  @Override public void userGetDetail(final KBaseActivity context, final String code,
      final ActionCallbackListener<UserDataModel> listener) {
    // code is the only lookup value. On success the data becomes one UserDataModel, the same type
    // userLogin produces.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.userGetDetail(context, code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), UserDataModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "用户信息获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户添加关注
  @Override public void addFollow(final KBaseActivity context, final String u_code,
      final String t_code, final ActionCallbackListener<String> listener) {
    // u_code then t_code are sent. On success the data string is passed to onSuccess unparsed, so
    // the listener gets exactly the text the response carried.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.addFollow(context, u_code, t_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "添加关注失败，请重试");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户移除关注
  @Override public void delFollow(final KBaseActivity context, final String u_code,
      final String t_code, final ActionCallbackListener<String> listener) {
    // Takes the same arguments in the same order as addFollow and delivers the raw data string on
    // success. Only the api method and fallback text differ.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.delFollow(context, u_code, t_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "取消关注失败，请重试");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户余额查询接口
  @Override public void userCoin(final KBaseActivity context, final String code,
      final ActionCallbackListener<UserCoinModel> listener) {
    // code is the only value sent. On success, one UserCoinModel is parsed from the data.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.userCoin(context, code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), UserCoinModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "余额获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户提问接口
  @Override public void counselAsk(final KBaseActivity context, final String u_code,
      final String t_code, final String question, final ActionCallbackListener<String> listener) {
    // question is forwarded after u_code and t_code without trimming or any length or emptiness
    // check. On success the raw data string goes to the listener.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.counselAsk(context, u_code, t_code, question);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "提问失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户个人中心 我购买的-直播列表
  @Override public void livePurchased(final KBaseActivity context, final String u_code,
      final ActionCallbackListener<List<MyBuyVipModel>> listener) {
    // Only u_code is sent, with no paging values. The data array is parsed into MyBuyVipModel
    // elements.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.livePurchased(context, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), MyBuyVipModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "已购买直播数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户个人中心 我关注的-讲师列表
  @Override public void followTlist(final KBaseActivity context, final String u_code,
      final ActionCallbackListener<List<MyCareModel>> listener) {
    // As in livePurchased, only u_code is sent. The data array is parsed into MyCareModel
    // elements.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.followTlist(context, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), MyCareModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "关注数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户收藏接口
  @Override public void favoriteAdd(final KBaseActivity context, final String u_code,
      final String kind, final String o_id, final ActionCallbackListener<String> listener) {
    // u_code, kind and o_id are forwarded in that order, all as Strings, so their order matters.
    // The reply's data string is handed to onSuccess without parsing.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.favoriteAdd(context, u_code, kind, o_id);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "添加收藏失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户收藏列表
  @Override public void favoriteList(final KBaseActivity context, final String u_code,
      final ActionCallbackListener<String> listener) {
    // Unlike favoriteNews, favoriteLive and favoriteExpress, this returns the data as an unparsed
    // String, so parsing it is the caller's job.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.favoriteList(context, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "收藏列表获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户token校验
  @Override
  public void userTokenCheck(final KBaseActivity context, final String code, final String token,
      final ActionCallbackListener<String> listener) {
    // code and token are forwarded in that order. On success the data string is delivered raw.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.userTokenCheck(context, code, token);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "协议签署失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户取消收藏
  @Override public void favoriteDel(final KBaseActivity context, final String u_code,
      final String kind, final String o_id, final ActionCallbackListener<String> listener) {
    // Takes the same three values in the same order as favoriteAdd: u_code, kind, o_id. On success
    // the raw data string goes to the listener.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.favoriteDel(context, u_code, kind, o_id);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "取消收藏失败，请重试");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //直播详情
  @Override public void liveDetail(final KBaseActivity context, final String u_code, final String id,
      final ActionCallbackListener<LiveDetailModle> listener) {
    // The order here is u_code before id, the reverse of newsDetail and expressDetail, which take
    // id then u_code. Because both are Strings, passing them the wrong way round still compiles.
    // On success, one LiveDetailModle is built.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.liveDetail(context, u_code, id);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), LiveDetailModle.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "直播数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //赞赏记录列表接口
  @Override public void coinRewardList(final KBaseActivity context, final String sort,
      final String unique, final Integer number, final String before, final String after,
      final String order, final ActionCallbackListener<CoinRewardModel> listener) {
    // sort, unique, number, before, after and order pass through in that order. One
    // CoinRewardModel object is built from the data rather than a list.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.coinRewardList(context, sort, unique, number, before, after, order);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), CoinRewardModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "打赏记录获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //意见反馈
  @Override public void feedbackAdd(final KBaseActivity context, final String contact,
      final String content, final ActionCallbackListener<String> listener) {
    // contact and content are sent exactly as given, with no trimming or emptiness check. On
    // success the raw data string is delivered.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.feedbackAdd(context, contact, content);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "意见反馈失败，亲请重试");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //打赏接口
  @Override public void coinRewardGive(final KBaseActivity context, final String u_code,
      final String t_code, final String coin, final String sort, final String unique,
      final ActionCallbackListener<String> listener) {
    // coin is a String and is forwarded untouched, so any numeric formatting must be done by the
    // caller. sort and unique come after it, in the same relative order coinRewardList uses. On
    // success the raw data string is delivered.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.coinRewardGive(context, u_code, t_code, coin, sort, unique);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "打赏失败，请重试");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //文章详情 数据
  @Override public void articleDetail(final KBaseActivity context, final String u_code,
      final String id, final ActionCallbackListener<ArticleDetailModle> listener) {
    // u_code comes before id, as in liveDetail. On success the data is parsed into one
    // ArticleDetailModle.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.articleDetail(context, u_code, id);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), ArticleDetailModle.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "文章详情获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //发布评论 接口
  @Override public void commentAdd(final KBaseActivity context, final String f_id, final String kind,
      final String o_id, final String u_code, final String r_u_code, final String content,
      final ActionCallbackListener<String> listener) {
    // Six String values after the context, f_id first and content last, go to the api in the
    // declared order. Since all are Strings, swapping r_u_code and u_code, for example, would
    // compile and send wrong fields. On success the raw data string is delivered.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.commentAdd(context, f_id, kind, o_id, u_code, r_u_code, content);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "发布评论失败，请重试");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户信息编辑
  @Override public void userSet(final KBaseActivity context, final String code, final String avatar,
      final String nickname, final String brief, final String sex, final String fund,
      final String invt_time, final String invt_style, final String risk_rating, String push_type,
      String push_id, final ActionCallbackListener<String> listener) {
    // Ten profile values follow code in a fixed order, and all are Strings, so the argument order
    // must match the api signature exactly. push_type and push_id are captured by the Runnable
    // without being declared final, so they must not be reassigned in this method.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.userSet(context, code, avatar, nickname, brief, sex, fund, invt_time, invt_style,
                risk_rating, push_type, push_id);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "用户信息更新失败，请重试");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //观点提交
  @Override public void attitudeAdd(final KBaseActivity context, final String kind,
      final String o_id, final String type,
      final ActionCallbackListener<String> listener) {
    // kind, o_id and type are forwarded in that order. On success the raw data string is
    // delivered.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.attitudeAdd(context, kind, o_id, type);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "观点提交失败，请重试");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //修改密码接口
  @Override public void userPasswd(final KBaseActivity context, final String phone,
      final String code, final String passwd,
      final ActionCallbackListener<String> listener) {
    // phone, code and passwd are sent in that order, the same order userRegist uses for phone,
    // code and password. On success the raw data string is delivered.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.userPasswd(context, phone, code, passwd);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "密码修改失败，请重试");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //获取版本信息
  @Override public void aboutVersion(final KBaseActivity context, final String platform,
      final ActionCallbackListener<AboutVersionModel> listener) {
    // platform is forwarded unchanged. On success the data is parsed into one AboutVersionModel.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.aboutVersion(context, platform);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), AboutVersionModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "版本获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //功能介绍接口
  @Override public void aboutFuncion(final KBaseActivity context,
      final ActionCallbackListener<String> listener) {
    // The context is the only argument. The data comes back as a raw String, as it does for
    // aboutUs and aboutDisclaimer.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.aboutFuncion(context);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "功能获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //关于我们接口
  @Override public void aboutUs(final KBaseActivity context,
      final ActionCallbackListener<String> listener) {
    // Same shape as aboutFuncion: only the context is sent and the raw data string is delivered.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.aboutUs(context);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "关于我们数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //免责声明
  @Override public void aboutDisclaimer(final KBaseActivity context,
      final ActionCallbackListener<String> listener) {
    // Same shape as aboutFuncion and aboutUs: only the context is sent and the raw data string is
    // delivered.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.aboutDisclaimer(context);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "免责声明数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //查看收费文章详情
  @Override public void articleSee(final KBaseActivity context, final String id,
      final ActionCallbackListener<String> listener) {
    // Only the id is sent, with no user code. On success the raw data string goes to onSuccess.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.articleSee(context, id);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查看收费文章失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //个人中心-收藏的资讯列表
  @Override public void favoriteNews(final KBaseActivity context, final String u_code,
      final ActionCallbackListener<List<NewsZiXunModel>> listener) {
    // u_code is the only value sent. The data array is parsed into NewsZiXunModel elements, the
    // same type as newsNeiCan, and the fallback text is shared with that method.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.favoriteNews(context, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), NewsZiXunModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "内参数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //个人中心-收藏的直播列表
  @Override public void favoriteLive(final KBaseActivity context, final String u_code,
      final ActionCallbackListener<List<LiveContentModle>> listener) {
    // u_code is the only value sent. The data array is parsed into LiveContentModle elements,
    // matching the home live lists.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.favoriteLive(context, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), LiveContentModle.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "直播数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //个人中心-收藏的快讯列表
  @Override public void favoriteExpress(final KBaseActivity context, final String u_code,
      final ActionCallbackListener<List<NewsYaoWenModel>> listener) {
    // u_code is the only value sent. The data array is parsed into NewsYaoWenModel elements, the
    // same type as newsYaoWen.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.favoriteExpress(context, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), NewsYaoWenModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "快讯数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //用户充值接口
  @Override
  public void coinCharge(final KBaseActivity context, final String u_code, final String platform,
      final double cash, final ActionCallbackListener<CoinChargeModel> listener) {
    // cash is a primitive double, so it can never be null, and it reaches the api with no rounding
    // done here. On success, one CoinChargeModel is parsed from the data.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.coinCharge(context, u_code, platform, cash);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), CoinChargeModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "充值失败，请重试");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //查看问答
  @Override public void counselSee(final KBaseActivity context, final String u_code,
      final String id, final ActionCallbackListener<String> listener) {
    // u_code and id are forwarded in that order. On success the raw data string is delivered.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.counselSee(context, u_code, id);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查看文章失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //直播间资费
  @Override
  public void liveFee(final KBaseActivity context, final String t_code,
      final ActionCallbackListener<List<LiveFeeModel>> listener) {
    // t_code alone is sent. The data array is parsed into LiveFeeModel elements.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.liveFee(context, t_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), LiveFeeModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //直播间购买-下单接口
  @Override
  public void livePurchase(final KBaseActivity context, final String t_code, final String u_code,
      final String period, final ActionCallbackListener<LivePurchaseModel> listener) {
    // The order is t_code, u_code, period, with the teacher code first as in liveTerm. addFollow
    // and counselAsk put u_code before t_code, so check which order each api method expects before
    // reusing arguments. On success, one LivePurchaseModel is parsed.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.livePurchase(context, t_code, u_code, period);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), LivePurchaseModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "购买失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //协议签署接口
  @Override public void contractConfirm(final KBaseActivity context, final String cd_id,
      final String truename, final String phone, final String idcard, final String weixin,
      final String signature, final ActionCallbackListener<String> listener) {
    // Six String values after the context, cd_id through signature, are passed in the declared
    // order with no validation here. On success the raw data string goes to onSuccess.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.contractConfirm(context, cd_id, truename, phone, idcard, weixin, signature);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "协议签署失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //直播条款查询
  @Override
  public void liveTerm(final KBaseActivity context, final String t_code, final String u_code,
      final ActionCallbackListener<LiveTermModel> listener) {
    // t_code comes first and u_code second, as in livePurchase. On success, one LiveTermModel is
    // parsed.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.liveTerm(context, t_code, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), LiveTermModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //个人中心-我购买的 问答列表
  @Override public void counselUalist(final KBaseActivity context, final String u_code,
      final String kind, final String number, final String before, final String after,
      final ActionCallbackListener<List<MyBuyAskAnswerModel>> listener) {
    // number is a String here, while the other paging methods take an Integer. It is forwarded as
    // given after u_code and kind. The data array is parsed into MyBuyAskAnswerModel elements.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse =
            api.counselUalist(context, u_code, kind, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(
                    readJson2Array(apiResponse.getData(), MyBuyAskAnswerModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //股票排行列表获取
  @Override public void rankStock(final KBaseActivity context, final String kind,
      final Integer page, final Integer size,
      final ActionCallbackListener<List<RankStockModel>> listener) {
    // kind, page and size are forwarded in that order. The four rank methods page by page and size
    // instead of before and after. The data array is parsed into RankStockModel elements.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.rankStock(context, kind, page, size);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), RankStockModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //概念排行列表获取
  @Override public void rankConcept(final KBaseActivity context, final String kind,
      final Integer page, final Integer size,
      final ActionCallbackListener<List<RankConceptIndustryModel>> listener) {
    // Takes the same arguments as rankStock. The data array is parsed into
    // RankConceptIndustryModel elements, the type rankIndustry also uses.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.rankConcept(context, kind, page, size);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(
                    readJson2Array(apiResponse.getData(), RankConceptIndustryModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //行业排行列表获取
  @Override public void rankIndustry(final KBaseActivity context, final String kind,
      final Integer page, final Integer size,
      final ActionCallbackListener<List<RankConceptIndustryModel>> listener) {
    // Same flow and arguments as rankConcept, producing the same RankConceptIndustryModel list.
    // Only the api endpoint differs.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.rankIndustry(context, kind, page, size);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(
                    readJson2Array(apiResponse.getData(), RankConceptIndustryModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //查询5分钟数据
  @Override public void rankStock5Min(final KBaseActivity context, final String kind,
      final Integer page, final Integer size,
      final ActionCallbackListener<List<RankStock5MinModel>> listener) {
    // Same arguments as the other rank methods. The data array is parsed into RankStock5MinModel
    // elements.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.rankStock5Min(context, kind, page, size);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(
                    readJson2Array(apiResponse.getData(), RankStock5MinModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //直播业绩数据
  @Override public void livePerf(final KBaseActivity context, final Integer number,
      final ActionCallbackListener<String> listener) {
    // number is forwarded as given. On success the data is delivered as a raw String rather than
    // parsed.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.livePerf(context, number);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查看失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //讲师列表查询
  @Override public void teacherRList(final KBaseActivity context, final String u_code,
      final ActionCallbackListener<List<TeacherModel>> listener) {
    // Only u_code is sent. The data array is parsed into TeacherModel elements, the same type
    // teacherRListCache returns without any request.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.teacherRList(context, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), TeacherModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //讲师列表（本地内置数据，不发请求）
  @Override
  public void teacherRListCache(KBaseActivity context, String u_code,
      ActionCallbackListener<List<TeacherModel>> listener) {
    // Runs synchronously on the caller's thread: onSuccess fires before this method returns, and
    // no executor or Handler is involved. The embedded JSON array is parsed again by
    // readJson2Array on every call. listener is called directly, so it must be non-null. The
    // message argument is the literal "succ".
    listener.onSuccess(readJson2Array(
        "[{\"code\":\"9c22d047055b33f96630a6514f760cc4\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/f61f76e2fe71ce68f8fdf8e4e00d50fd.jpg\",\"nickname\":\"讲师01\",\"brief\":\"自创多种战法 支撑压力精算技术 分时真资金买卖运算\",\"tag\":[\"低吸\",\"潜伏\",\"波段\",\"复利\"],\"follow\":true},{\"code\":\"f893f987723140c3d6692624b1af218a\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/6eb1f977c0ca0fd819593c959ff35552.jpg\",\"nickname\":\"讲师02\",\"brief\":\"10年股市经验，擅长捕捉短线热点\",\"tag\":[\"波段\",\"稳健\"],\"follow\":false},{\"code\":\"47f7621e5f9301acb51edaad8150ce47\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/53f2b4d6670760fcc907bff6411e4a94.jpg\",\"nickname\":\"讲师03\",\"brief\":\"深谙市场变化规则，多种方法敏锐捕捉资金流向。交易只是我们赢利的过程！\",\"tag\":[\"短线\",\"波段\",\"主升浪\"],\"follow\":false},{\"code\":\"b6115804901b18827983642d2365439c\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/612cae11d600978c6d2470375470df06.png\",\"nickname\":\"讲师04\",\"brief\":\"疯癫赚钱\",\"tag\":[\"低吸潜伏\",\"趋势\"],\"follow\":false},{\"code\":\"ce76d74a316c189ded9359064e0fa233\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/4f120d4695e36bfce8b57b6b2587150c.jpg\",\"nickname\":\"讲师05\",\"brief\":\"每日市场热点行业板块解析，股市段子手\",\"tag\":[\"热点解析\",\"题材挖掘\"],\"follow\":false},{\"code\":\"561a77d1a74e6cb3ea083f2714340c33\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/e8900ce4780d6dd13b358b113e8b302b.jpg\",\"nickname\":\"讲师06\",\"brief\":\"基本面选股与技术面选时相结合，买在起涨点，享受波段乐趣\",\"tag\":[\"波段\",\"龙头\",\"起涨点\"],\"follow\":true},{\"code\":\"d1582a11b881e6509d001d50417442ae\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/a359d3ae0f3d8fe13c1f2a5f6c0bc595.jpg\",\"nickname\":\"讲师07\",\"brief\":\"专注妖股，赚取暴利\",\"tag\":[\"热点\",\"妖股\"],\"follow\":false},{\"code\":\"a9f89e05ca5c8cae8f607fcd62da5461\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/83463c2309050c651e10ac416cc5c5d8.jpg\",\"nickname\":\"讲师08\",\"brief\":\"著名财经博主，连续三年获得财经大V评选10强\",\"tag\":[\"超短选手\",\"决战巅峰\"],\"follow\":false},{\"code\":\"5392e3184a57bf7eb3be90698a3a7365\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/beb38f8291c72729ab589ccb8c4832c4.jpg\",\"nickname\":\"讲师09\",\"brief\":\"善于捕捉行情热点，一双火眼金睛洞悉主力资金运作趋势\",\"tag\":[\"趋势为王\"],\"follow\":true},{\"code\":\"c49f8024e7186d57f247730c367a64f2\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/377caa6d625ab1ee14af64dfff6e6631.jpg\",\"nickname\":\"讲师10\",\"brief\":\"量在价先,数据中挖掘游资以及主力痕迹。愿君在股海中乘风破浪\",\"tag\":[\"量能选股\",\"技术分析\",\"游资成本分析\"],\"follow\":false},{\"code\":\"c245380ba9dc3ac9aaa91f94fdb735d0\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/d9b5e5077552cab32d4d881fa26e0864.png\",\"nickname\":\"讲师11\",\"brief\":\"抓龙头\",\"tag\":[\"低吸\",\"潜伏\",\"波段\",\"复利\"],\"follow\":false},{\"code\":\"51ffb91cf59cc7d5c26c1679430452d7\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/29b022fcaa1ff865352a332b82061c35.jpg\",\"nickname\":\"讲师12\",\"brief\":\"让我们共同挖掘股市的机会，共同开启新生活，多多赚钱\",\"tag\":[\"短中结合\",\"龙头挖掘\"],\"follow\":false},{\"code\":\"c1057e7ff544e79c311080706fa8d9a8\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/8d9d9645309f18af2c074b75f30495a1.png\",\"nickname\":\"讲师13\",\"brief\":\"职业研究超短线15年，对心理分析研究颇深，有极好的盘感，对龙头把握非常精确。关注讲师13，跟上犀利游资团队。讲师13每天只有一到两只铁粉股，每只票都会跟踪到底，不玩股票超市，跟上讲师13,感受不一样的王者操盘模式~\",\"tag\":[\"龙头\",\"追踪\"],\"follow\":false},{\"code\":\"f4cad9e92b78c0af3b8de6a29f207b42\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/f588aa97ac08e22cf757f49a9e711fd3.jpg\",\"nickname\":\"讲师14\",\"brief\":\"得而不喜，失而不忧。\",\"tag\":[\"低吸潜伏\",\"波段\"],\"follow\":false},{\"code\":\"92d083afc9142d8971408988d1e8f6b7\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/694d22daacd5d6c7abe58a12d84c7440.jpg\",\"nickname\":\"讲师15\",\"brief\":\"不抓妖股不罢休\",\"tag\":[\"妖股\",\"暴利\"],\"follow\":false},{\"code\":\"a28901cf6b3867d8296d56be86091b1c\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/1beb7b74ea502e89aa79c285a864c4f8.jpg\",\"nickname\":\"讲师16\",\"brief\":\"分时致胜,短线为王\",\"tag\":[\"短线\",\"快进快出\"],\"follow\":false},{\"code\":\"9b034a551015edf645f618c3ed396122\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/d411608c99c852dac4cb1a6ef967cdef.jpg\",\"nickname\":\"讲师17\",\"brief\":\"精选个股,跑赢大盘\",\"tag\":[\"中线\",\"核心资产\"],\"follow\":false},{\"code\":\"9c4f042412a2a41d2f0d16ed6b31ed1d\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/be1de9f218c30c54ed242c8ff487e6a7.jpg\",\"nickname\":\"讲师18\",\"brief\":\"独创战法,中线埋伏\",\"tag\":[\"题材\",\"热点\"],\"follow\":false},{\"code\":\"e6852a725b453bacaf771963d95afb34\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/0d05501faa1b1c440fe61ce1928678a3.jpg\",\"nickname\":\"讲师19\",\"brief\":\"明明白白挣钱\",\"tag\":[\"热点\",\"妖股\"],\"follow\":false},{\"code\":\"11ea0a0db2eff900881e69e04e1b0053\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/4a234b73eb07bcc13ec66faabc18a3e5.jpg\",\"nickname\":\"讲师20\",\"brief\":\"点石成金,暴利成长\",\"tag\":[\"短线\",\"超短\"],\"follow\":false},{\"code\":\"41c0f62cbb64bcf0e7e051648833088f\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/90705ee65f9c9cda3ab0b8e56d755858.jpg\",\"nickname\":\"讲师21\",\"brief\":\"强者恒强，专注短线。\",\"tag\":[\"短线\",\"题材挖掘\"],\"follow\":false},{\"code\":\"c1925769e987639c7e9438ecbda4d133\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/004b80d5273b816df320ac82baeec58e.jpg\",\"nickname\":\"讲师22\",\"brief\":\"专注短线 发现自我\",\"tag\":[\"短线题材\",\"复利大家\"],\"follow\":false},{\"code\":\"cf3dd1194eebb1550fbf13ec6a4c5e4f\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/06a6104b5afc5fb792ccfee21b417479.jpg\",\"nickname\":\"讲师23\",\"brief\":\"守得云开见月明 耐心等待\",\"tag\":[\"趋势\",\"波段\"],\"follow\":false},{\"code\":\"e755a7d17a99cdc81218de8a63c3452f\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/2ced17eca4513e73fff336c5cdd18938.jpg\",\"nickname\":\"讲师24\",\"brief\":\"青青翠竹，皆是法身。\",\"tag\":[\"逻辑致胜\",\"只做龙头\"],\"follow\":false},{\"code\":\"5d0d867b34fb6e91c9ebdd4ebc686d4b\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/0c7c235377f905afde91182442f51f2f.jpg\",\"nickname\":\"讲师25\",\"brief\":\"只看指标，不听消息。\",\"tag\":[\"技术选股\",\"逻辑致胜\"],\"follow\":false},{\"code\":\"ce01f9a2d8e76b7e67a756ab0a851e6c\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/b64945afdfc11f16afb6bd6bb9e1a631.jpg\",\"nickname\":\"讲师26\",\"brief\":\"关注风口动向\",\"tag\":[\"题材挖掘\"],\"follow\":false},{\"code\":\"18d5e12c589fe8fdd83457191e6e8137\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/ee7877b8c9cb1cfa0245c1461025ece8.jpg\",\"nickname\":\"讲师27\",\"brief\":\"我就是小星星，闪闪发光。\",\"tag\":[\"价值投资\",\"趋势\"],\"follow\":false},{\"code\":\"3be52f1741faa7a5a02a2149996a0916\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/52fde71de8d4eb21ae27e6bd6db2eb69.jpg\",\"nickname\":\"讲师28\",\"brief\":\"多年股市实战，经历股市大喜大悲。\",\"tag\":[\"趋势\",\"题材挖掘\"],\"follow\":false},{\"code\":\"7c8e6de23d31315ae10c060a32ec415b\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/c2d307bdd62bebd3cd6a093333124f72.jpg\",\"nickname\":\"讲师29\",\"brief\":\"股海一只花^_^\",\"tag\":[\"前瞻热点\"],\"follow\":false},{\"code\":\"0fa5feefa24864359e723494c787f3cd\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/64c4b50f14be733a59347bd0aeaaf077.jpg\",\"nickname\":\"讲师30\",\"brief\":\"股海遨游一条龙，专抓股海大鱼\",\"tag\":[\"抓板\"],\"follow\":false},{\"code\":\"d8c735c312c48be16d3b71b254880432\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/ee34706625e5eb4e7cc82497daf8034c.jpg\",\"nickname\":\"讲师31\",\"brief\":\"技术选股，拒绝任何消息!\",\"tag\":[\"技术分析\"],\"follow\":false},{\"code\":\"8b3f704fc710bf53dec508eb44d39d5a\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/2ff464d618906076b1b65511bd170070.jpg\",\"nickname\":\"讲师32\",\"brief\":\"\",\"tag\":[\"龙头股\"],\"follow\":false},{\"code\":\"ef32d71baec4ea343bc9ac9df123deee\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/4dfd5d9a79f5a278d9dad985f5f5bbd6.jpg\",\"nickname\":\"讲师33\",\"brief\":\"专注挖掘每日市场热点板块\",\"tag\":[\"超短\",\"挖掘涨停\"],\"follow\":false},{\"code\":\"3d7a2184f28a7ed772dca29cc14a27d3\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/0eb740bc49026c07e26a4a0d5186ae21.png\",\"nickname\":\"讲师34\",\"brief\":\"专注热点挖掘,以及每日动态信息\",\"tag\":[\"专注龙头\",\"挖掘黑马\"],\"follow\":false},{\"code\":\"c88133cc92abc6d39c12c398e8db6fec\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/1a35c00bb0c1d7e3e705a789445fc252.jpg\",\"nickname\":\"讲师35\",\"brief\":\"\",\"tag\":[\"低吸潜伏\",\"趋势\"],\"follow\":false},{\"code\":\"096539c42ab0bf7862a209ac6f3a96bb\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/24e7bf2979b79a4a79f74c6489ff5bdc.jpg\",\"nickname\":\"讲师36\",\"brief\":\"\",\"tag\":[\"K线专家\",\"精准捕捉\"],\"follow\":false},{\"code\":\"b2712f806220221c6594362971db48b1\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/88a3572ee7af707afc5f7bd661cb5d81.jpg\",\"nickname\":\"讲师37\",\"brief\":\"\",\"tag\":[],\"follow\":true},{\"code\":\"b347e366009ec326442d567031124dd0\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/5c20a57192abbcaf60b1a464bc5427e3.jpg\",\"nickname\":\"讲师38\",\"brief\":\"以价值之名，行投资之道。\",\"tag\":[],\"follow\":false},{\"code\":\"75586e34c51eb1eaa56111a14f47cbdd\",\"avatar\":\"http:\\/\\/img.cdn.example\\/teacher\\/avatar\\/937113ed2d4a6c66a7481b8639d3eada.jpg\",\"nickname\":\"讲师39\",\"brief\":\"\",\"tag\":[],\"follow\":false}]",
        TeacherModel.class), "succ");
  }

  //讲师列表查询
  @Override public void teacherOList(final KBaseActivity context, final String u_code,
      final ActionCallbackListener<List<TeacherModel>> listener) {
    // Only u_code is sent. The data array is parsed into TeacherModel elements, the same element
    // type as teacherRList.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.teacherOList(context, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), TeacherModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //快讯详情接口
  @Override public void expressDetail(final KBaseActivity context, final String id,
      final String u_code, final ActionCallbackListener<NewsYaoWenModel> listener) {
    // id then u_code are forwarded, the same order as newsDetail. On success the data is parsed
    // into one NewsYaoWenModel object instead of a list.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.expressDetail(context, id, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), NewsYaoWenModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //微信支付信息
  @Override
  public void coinWeixin(final KBaseActivity context, final ActionCallbackListener<CoinWeixin> listener) {
    // A successful response goes to onSuccess, with its data parsed into one CoinWeixin; any other
    // goes to onFailure.
    executorService.submit(new Runnable() {
      @Override public void run() {
        // The api method called here is weixin, and context is the only value sent.
        final ApiResponse apiResponse = api.weixin(context);
        // A null response ends the task before any listener check, so no callback of either kind
        // is made.
        if (apiResponse == null) {
          return;
        }
        // Here success requires both a listener and isSuccess. A failed response falls through to
        // the else branch, where isShowSelfError picks between the server message and the fixed
        // text.
        if (listener != null && apiResponse.isSuccess()) {
          handler.post(new Runnable() {
            @Override public void run() {
              listener.onSuccess(jsontoobj(apiResponse.getData(), CoinWeixin.class),
                  apiResponse.getMessage());
            }
          });
        } else {
          handler.post(new Runnable() {
            @Override public void run() {
              String mess = apiResponse.getMessage();
              if (isShowSelfError(mess)) {
                listener.onFailure(false, "查询失败");
              } else {
                listener.onFailure(false, mess);
              }
            }
          });
        }
      }
    });
  }

  //广告获取，无数据时回调null
  @Override
  public void advertGet(final KBaseActivity context, final ActionCallbackListener<AdvertGetModel> listener) {
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.advertGet(context);
        // A null response returns early without any callback. The next test's apiResponse != null
        // therefore always holds at that point.
        if (apiResponse == null) {
          return;
        }
        if (listener != null && apiResponse != null) {
          // isSuccess is not consulted here; only the data string decides. If StringUtils.isBlank
          // judges it blank, the listener gets onSuccess with a null model, meaning no advert.
          // Otherwise, one AdvertGetModel is parsed with jsontoobj. Listeners must therefore
          // handle a null result from onSuccess.
          if (StringUtils.isBlank(apiResponse.getData())) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(null, apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(jsontoobj(apiResponse.getData(), AdvertGetModel.class),
                    apiResponse.getMessage());
              }
            });
          }
        } else {
          handler.post(new Runnable() {
            @Override public void run() {
              String mess = apiResponse.getMessage();
              if (isShowSelfError(mess)) {
                listener.onFailure(false, "查询失败");
              } else {
                listener.onFailure(false, mess);
              }
            }
          });
        }
      }
    });
  }

  //获取聊天剩余次数，解析失败时为"0"
  @Override public void chatNumber(final KBaseActivity context, final String u_code,
      final String t_code, final ActionCallbackListener<String> listener) {
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.chatNumber(context, u_code, t_code);
        // Any non-null response takes this branch, whether or not isSuccess is true. The remain
        // value is read from the data inside the posted Runnable, on the Handler's thread.
        if (listener != null && apiResponse != null) {
          handler.post(new Runnable() {
            @Override public void run() {
              String remain;
              try {
                // For example, data {"remain":3} gives "3". A numeric value is returned as its
                // string form by getString. A failed request has no data, which reads as "null"
                // and so gives "0" too.
                JSONObject jsonObject = new JSONObject(String.valueOf(apiResponse.getData()));
                remain = jsonObject.getString("remain");
              } catch (JSONException e) {
                e.printStackTrace();
                // Any JSONException lands here. That covers data that is not a JSON object and an
                // object without a "remain" key, such as {"left":3}, which also gives "0".
                remain = "0";
              }
              // The server message is passed along even when remain fell back to "0". A listener
              // can therefore get "0" together with an error message through onSuccess.
              listener.onSuccess(remain, apiResponse.getMessage());
            }
          });
        } else if (listener != null) {
          // Given the first test, this branch runs only when the response is null. mess below is
          // then always null, and the text passed to onFailure depends on what isShowSelfError
          // returns for null.
          handler.post(new Runnable() {
            @Override public void run() {
              String mess = apiResponse == null ? null : apiResponse.getMessage();
              if (isShowSelfError(mess)) {
                listener.onFailure(false, "查询失败");
              } else {
                listener.onFailure(false, mess);
              }
            }
          });
        }
      }
    });
  }

  //发送聊天内容，返回剩余次数
  @Override
  public void chatRecord(final KBaseActivity context, final String u_code, final String t_code,
      final String content, final ActionCallbackListener<String> listener) {
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.chatRecord(context, u_code, t_code, content);
        // As in chatNumber, every non-null response is reported through onSuccess with a remain
        // value. content is sent unmodified after u_code and t_code.
        if (listener != null && apiResponse != null) {
          handler.post(new Runnable() {
            @Override public void run() {
              String remain;
              try {
                // Parsing happens inside the posted Runnable, so a malformed reply is handled on
                // the main thread and never reaches onFailure. No data reads as "null", giving "0".
                JSONObject jsonObject = new JSONObject(String.valueOf(apiResponse.getData()));
                remain = jsonObject.getString("remain");
              } catch (JSONException e) {
                e.printStackTrace();
                // Any JSONException falls back to "0". For example, data {"remain":"2"} yields
                // "2", while data without a "remain" key yields "0".
                remain = "0";
              }
              listener.onSuccess(remain, apiResponse.getMessage());
            }
          });
        } else if (listener != null) {
          // Reached only for a null response, so mess is null and the fallback choice rests on
          // isShowSelfError(null), as in chatNumber.
          handler.post(new Runnable() {
            @Override public void run() {
              String mess = apiResponse == null ? null : apiResponse.getMessage();
              if (isShowSelfError(mess)) {
                listener.onFailure(false, "查询失败");
              } else {
                listener.onFailure(false, mess);
              }
            }
          });
        }
      }
    });
  }

  //讲师搜索查询
  @Override public void teacherSearch(final KBaseActivity context, final String keyword,
      final String u_code, final ActionCallbackListener<List<TeacherModel>> listener) {
    // keyword goes first and u_code second, with the keyword sent as given, not trimmed. The data
    // array is parsed into TeacherModel elements.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.teacherSearch(context, keyword, u_code);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), TeacherModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "讲师数据获取失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //系统消息列表
  @Override public void messList(final KBaseActivity context, final String u_code,
      final Integer number, final String before, final String after,
      final ActionCallbackListener<List<SystemMessModel>> listener) {
    // u_code, number, before and after are forwarded in that order. The data array is parsed into
    // SystemMessModel elements.
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.messList(context, u_code, number, before, after);
        if (listener != null && apiResponse != null) {
          if (apiResponse.isSuccess()) {
            handler.post(new Runnable() {
              @Override public void run() {
                listener.onSuccess(readJson2Array(apiResponse.getData(), SystemMessModel.class),
                    apiResponse.getMessage());
              }
            });
          } else {
            handler.post(new Runnable() {
              @Override public void run() {
                String mess = apiResponse.getMessage();
                if (isShowSelfError(mess)) {
                  listener.onFailure(false, "查询失败");
                } else {
                  listener.onFailure(false, mess);
                }
              }
            });
          }
        }
      }
    });
  }

  //购买推广信息，原样返回数据
  @Override
  public void purchasePromote(final KBaseActivity context, final String u_code, final String t_code,
      final ActionCallbackListener<String> listener) {
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.purchasePromote(context, u_code, t_code);
        // A null response returns early without any callback.
        if (apiResponse == null) {
          return;
        }
        // isSuccess is not checked. Every non-null response with a listener delivers its raw data
        // string and message through onSuccess, so the listener must judge the content itself.
        if (listener != null && apiResponse != null) {
          handler.post(new Runnable() {
            @Override public void run() {
              listener.onSuccess(apiResponse.getData(), apiResponse.getMessage());
            }
          });
        } else {
          handler.post(new Runnable() {
            @Override public void run() {
              String mess = apiResponse.getMessage();
              if (isShowSelfError(mess)) {
                listener.onFailure(false, "查询失败");
              } else {
                listener.onFailure(false, mess);
              }
            }
          });
        }
      }
    });
  }

  //未签署协议的订单列表
  @Override
  public void dealNoContract(final KBaseActivity context, final String u_code, final String t_code,
      final ActionCallbackListener<List<NoContractModel>> listener) {
    executorService.submit(new Runnable() {
      @Override public void run() {
        final ApiResponse apiResponse = api.dealNoContract(context, u_code, t_code);
        // A null response returns early without any callback, so the later null test on
        // apiResponse always holds.
        if (apiResponse == null) {
          return;
        }
        // Success requires isSuccess. The data array is then parsed into NoContractModel elements.
        // A failed response goes to the else branch and onFailure.
        if (listener != null && apiResponse != null && apiResponse.isSuccess()) {
          handler.post(new Runnable() {
            @Override public void run() {
              listener.onSuccess(readJson2Array(apiResponse.getData(), NoContractModel.class),
                  apiResponse.getMessage());
            }
          });
        } else {
          handler.post(new Runnable() {
            @Override public void run() {
              String mess = apiResponse.getMessage();
              if (isShowSelfError(mess)) {
                listener.onFailure(false, "查询失败");
              } else {
                listener.onFailure(false, mess);
              }
            }
          });
        }
      }
    });
  }
}
