/*
 * Android screen that shows one article with its author, like count, paid-content lock, comment
 * threads and reward givers. onCreate binds the views, then initData installs listeners and calls
 * autoRefresh. That refresh clears the comment state and calls getArticleDetail; its success calls
 * getCommentGet, whose success renders a comment page through initComment and also calls
 * getCoinRewardList. Comment paging shares lastItemTime, vectorDateTag and isHaveMoreData between
 * onLoadMore and initComment. Tapping a comment row stores the reply target in f_id and r_u_code
 * for onClickSendComment. Likes, follows, favorites, rewards, purchases and new comments go
 * through appAction callbacks that update the bound views.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrodex.gufengzhuang.KBaseRewardJpushActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.model.ArticleDetailModle;
import com.jalrodex.gufengzhuang.model.CoinRewardListModel;
import com.jalrodex.gufengzhuang.model.CoinRewardModel;
import com.jalrodex.gufengzhuang.model.DetailCommentListModel;
import com.jalrodex.gufengzhuang.model.DetailCommentModel;
import com.jalrodex.gufengzhuang.model.DetailCommentSubListModel;
import com.jalrodex.gufengzhuang.util.DateUtil;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.MyJavaScriptInterface;
import com.jalrodex.gufengzhuang.util.MyWebViewClient;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.MyReplyTextView;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableScrollView;
import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;

import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文详情
 * 
 */
public class ArticleDetailActivity extends KBaseRewardJpushActivity implements MyReplyTextView.OnClickFromToUserListener, View.OnClickListener {

	@BindView(R.id.imgVPraise)
	ImageView imgVPraise;
	@BindView(R.id.textVPraiseNum)
	TextView textVPraiseNum;
	
	@BindView(R.id.layoutCharge)
	RelativeLayout layoutCharge;
	
	@BindView(R.id.webVContent)
	WebView webVContent;

	@BindView(R.id.imgVHead)
	ImageView imgVHead;

	@BindView(R.id.textVCare)
	TextView textVCare;

	@BindView(R.id.textVPrice)
	TextView textVPrice;
	
	@BindView(R.id.textVNickName)
	TextView textVNickName;

	@BindView(R.id.textVTime)
	TextView textVTime;

	@BindView(R.id.textVReplyNum)
	TextView textVReplyNum;

	@BindView(R.id.layoutAllComment)
	LinearLayout layoutAllComment;

	@BindView(R.id.layoutHotComment)
	LinearLayout layoutHotComment;

	@BindView(R.id.layoutCommentPlatform)
	LinearLayout layoutCommentPlatform;
	@BindView(R.id.layoutComment)
	RelativeLayout layoutComment;
	@BindView(R.id.input_editor)
	EmojiEdittext input_editor;
	@BindView(R.id.textVInputNum)
	TextView textVInputNum;

	@BindView(R.id.layoutAllCommentTag)
	LinearLayout layoutAllCommentTag;
	@BindView(R.id.input_emoji_board)
	EmojiBoard input_emoji_board;

	@BindView(R.id.textVTag)
	TextView textVTag;
	@BindView(R.id.textVAllCommentNum)
	TextView textVAllCommentNum;
	@BindView(R.id.textVHotCommentTag)
	TextView textVHotCommentTag;
	@BindView(R.id.scrollView)
	PullableScrollView scrollView;
	
	@BindView(R.id.imgVBqJp)
	ImageView imgVBqJp;

	// 打赏专属变量 -----------------
	@BindView(R.id.layouReward)
	RelativeLayout layouReward;
	@BindView(R.id.layoutRewardUser)
	LinearLayout layoutRewardUser;
	@BindView(R.id.textVShangNum)
	TextView textVShangNum;
	@BindView(R.id.listViewController)
	PullToRefreshLayout listViewController;

	@BindView(R.id.imgVSave)
	ImageView imgVSave;
	/**
	 * Chooses between favoriteDel and favoriteAdd in requestAddDelSave; only those two success
	 * callbacks change it, so it starts as false.
	 */
	private boolean favorite;

	/**
	 * Read from the "articleId" intent extra in onCreate and sent with every article, comment,
	 * reward and favorite request.
	 */
	private String articleId;// 文章id
	private String name;
	/**
	 * True means the input box posts a top-level comment; false means it replies to the comment
	 * held in f_id and r_u_code.
	 */
	private boolean isComment = false;
	/**
	 * Holds the rec_time of the last comment on each page loaded. If a page ends on a time already
	 * stored, initComment treats it as a repeat and stops paging.
	 */
	private Vector<String> vectorDateTag = new Vector<String>();// 用来存储访问历史时间和条目时间
	/**
	 * Cut-off for the next onLoadMore request. It is reset to empty on refresh and set from the
	 * last comment of each page.
	 */
	private String lastItemTime = "";
	/**
	 * Cleared by initComment when a page repeats. onLoadMore then ends the load without sending a
	 * request.
	 */
	private boolean isHaveMoreData = true;

	/**
	 * contentToHtml joins StartHtml0, the font size, StartHtml1, the colour and StartHtml2. With
	 * 18 and black this gives "body {font-size: 18px; font-family: ...; color: rgb(0, 0, 0);}".
	 */
	public static final String StartHtml0 = "<html> \n" + "<head> \n"
			+ "<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />\n"
			+ "<style type=\"text/css\"> \n" + "body {font-size: ";

	public static final String StartHtml1 = "px; font-family: \"宋体\"; color: ";

	/**
	 * Caps images at 98% width, lets paragraphs break anywhere and defines onBtnClick, which
	 * forwards its two arguments to earnMoney on window.ncp. It then opens the div that endHtml
	 * closes.
	 */
	public static final String StartHtml2 = ";}\n"
			+ "img{max-width:98%;}\n"
			+ "p{ word-break:break-all;text-align:left}\n" + "</style> \n"
			+ "</head> \n" + "<body> <script type=\"text/javascript\">   "
			+ "function onBtnClick(activetype,activeid){       "
			+ "window.ncp.earnMoney(activetype,activeid);   " + "}"
			+ " </script>\n"
			+ "<div align=\"left|top\">";

	/**
	 * Closes the div, body and html that StartHtml0 and StartHtml2 open.
	 */
	public String endHtml = "</div></body></html>";

	/**
	 * Each entry is passed to StringUtils.sideTrim against the content in initWebContent; with no
	 * entries that loop does nothing.
	 */
	private static final String[] OtherRowHtml = new String[] {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before ButterKnife.bind can find the annotated views, and
		// initData uses those views, so this order is required.
		setContentView(R.layout.act_articledetail);
		// Read before initData because the autoRefresh at the end of initData leads to requests
		// that use articleId.
		articleId = getIntent().getStringExtra("articleId");
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {

		// 表情包处理
		input_emoji_board
				.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
					@Override
					public void onClick(String emoji) {
						// The board sends "/DEL" for its delete key. It is replayed as a DEL key
						// press so the editor removes the character before the cursor; any other
						// emoji is inserted at the cursor.
						if (emoji.equals("/DEL")) {
							input_editor.dispatchKeyEvent(new KeyEvent(
									KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
						} else {
							input_editor.getText().insert(
									input_editor.getSelectionStart(), emoji);
						}
					}
				});

		listViewController
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void startRefreshAnimation() {
					}

					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
						// A pull-down restarts from the newest page. Without clearing the
						// containers the comments would be added twice, and the stored times would
						// make the first page look like a repeat and stop paging.
						isHaveMoreData = true;
						lastItemTime = "";
						vectorDateTag.removeAllElements();
						layoutHotComment.removeAllViews();
						layoutAllComment.removeAllViews();
						getArticleDetail();
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
						// Asks for 10 more comments, newest first, older than lastItemTime as
						// converted by DateUtil.getTimeTemp. Once isHaveMoreData is false,
						// finish(-1) ends the load and nothing is sent.
						if (isHaveMoreData) {
							getCommentGet("article", articleId, 10, "", DateUtil.getTimeTemp(lastItemTime), "desc");
						} else {
							listViewController.finish(-1);
						}
					}
				});

		scrollView.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Floating section title driven by scroll offset t. With the hot tag at 800 and
				// the all-comments tag at 1500: t=1000 shows 热门评论, t=1600 shows 全部评论, t=500 hides
				// it. A t exactly equal to a tag's Y also hides it.
				if (t > textVHotCommentTag.getY() && t < layoutAllCommentTag.getY()) {
					textVTag.setText("热门评论");
					textVTag.setVisibility(View.VISIBLE);
				} else if (t > layoutAllCommentTag.getY()) {
					textVTag.setText("全部评论");
					textVTag.setVisibility(View.VISIBLE);
				} else {
					textVTag.setVisibility(View.GONE);
				}
			}
		});

		//监听评论框编辑文字
		input_editor.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only shows the length against 300, for example "42/300"; nothing here stops
				// input past 300.
				textVInputNum.setText(s.toString().length() + "/300");
			}
		});
		
		// Triggers the onRefresh above, which performs the first load of the detail, comments and
		// rewards.
		listViewController.autoRefresh();
	}

	@OnClick(R.id.imgVBack)
	public void onClickBack(View view) {
		// An open reward panel is closed first; only when it is hidden does back go through
		// doFinish.
		if (layouReward.isShown()) {
			layouReward.setVisibility(View.GONE);
		} else {
			doFinish();
		}
	}

	@OnClick(R.id.textVCare)
	public void onClickCareOrCancel(View view) {
		// isFollow comes from the article detail and is updated by the follow and unfollow
		// callbacks, so each tap sends the opposite request.
		if (isFollow) {
			delCareTeacher();
		} else {
			addCareTeacher();
		}
	}

	@OnClick(R.id.layoutPraise)
	public void onClickPraise(View view) {
		// Likes the article itself; the two bound views are passed so the inherited attitudeAdd
		// can update the count and icon.
		attitudeAdd("article", articleId, "support", textVPraiseNum, imgVPraise);
	}

	@OnClick(R.id.textVComment)
	public void onClickShowComment(View view) {
		// Swaps the bottom bar for the input panel in top-level comment mode and clears any
		// earlier reply text.
		layoutComment.setVisibility(View.GONE);
		layoutCommentPlatform.setVisibility(View.VISIBLE);
		isComment = true;
		input_editor.setText("");
		input_editor.setHint("在这里发表你的评论...");
	}

	@OnClick(R.id.imgVShare)
	public void onClickShare(View view) {
	}

	@OnClick(R.id.textVPrivateMess)
	public void onClickPrivateMess(View view) {

	}

	@OnClick(R.id.imgVBq)
	public void onClickShowHideEmojiBoard(View view) {
		// Shows either the emoji board or the soft keyboard, never both, and swaps the toggle icon
		// to match.
		if (input_emoji_board.isShown()) {
			input_emoji_board.setVisibility(View.GONE);
			imgVBqJp.setBackgroundResource(R.drawable.icon_tjbq);
			hideOrShowKeyboard(true, input_editor);
		} else {
			imgVBqJp.setBackgroundResource(R.drawable.icon_jp);
			input_emoji_board.setVisibility(View.VISIBLE);
			hideOrShowKeyboard(false, input_editor);
		}
	}

	@OnClick(R.id.textVSend)
	public void onClickSendComment(View view) {
		String editContent = input_editor.getText().toString();
		if (StringUtils.isBlank(editContent)) {
			showToast("请输入评论的内容");
			return;
		}
		// A top-level comment is sent with parent id "0" and no reply user code. A reply uses the
		// comment id and user code saved from the tapped row's tags in onClick.
		if (isComment) {
			addComment("0", articleId, "", editContent);
		} else {
			addComment(f_id, articleId, r_u_code, editContent);
		}
	}

	@OnClick(R.id.imgVSave)
	public void onClickAddDelSave(View view) {
		requestAddDelSave();
	}

	@OnClick(R.id.textVOpenCharge)
	public void onClickOpenCharge(View view) {
		requestBuyArticle(articleId);
	}

	@Override
	protected void closeReward() {
		layouReward.setVisibility(View.GONE);
	}

	@Override
	protected void requestCoinRewardGive(int coinNum) {
		// An amount of zero only shows a toast; any other value goes to requestCoinRewardGiveP.
		if (coinNum == 0) {
			showToast("请输入打赏金额");
		} else{
			requestCoinRewardGiveP(coinNum);
		}
	}
	
	@OnClick(R.id.llYinXinghui)
	public void onClickShang(View view) {
		
		// headUrl is set only when the article detail has a non-blank avatar, so the reward panel
		// may keep its default image.
		if (!StringUtils.isBlank(headUrl)) {
			GlideUtils.LoadCircleImageRect(this, headUrl, imgVHeadToReward);
		}
		textVNickNameToReward.setText("打赏给\""+textVNickName.getText().toString() +"\"");
		layouReward.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View view) {
		String f_u_name = null;
		switch (view.getId()) {
		// The "more replies" row carries the comment id, author name and avatar in tags one to
		// three. These become the extras for CommentDetailActivity together with the article id
		// and kind "article".
		case R.id.layoutRelpyBody:
			Bundle bundle = new Bundle();
			bundle.putString("id", view.getTag(R.id.tag_first).toString());
			bundle.putString("uname", view.getTag(R.id.tag_second).toString());
			bundle.putString("avatar", view.getTag(R.id.tag_third).toString());
			bundle.putString("o_id", articleId);
			bundle.putString("kind", "article");
			Intent intent = new Intent(this, CommentDetailActivity.class);
			intent.putExtras(bundle);
			this.startActivity(intent);
			break;
		// The avatar, comment body and reply button each carry name, comment id and user code in
		// tags one to three. Tapping any of them opens the input panel in reply mode aimed at that
		// comment.
		case R.id.imgVHead:
		case R.id.layoutComment:
		case R.id.layoutReplyComment:
			f_u_name = view.getTag(R.id.tag_first).toString();
			f_id = view.getTag(R.id.tag_second).toString();
			r_u_code = view.getTag(R.id.tag_third).toString();
			layoutComment.setVisibility(View.GONE);
			layoutCommentPlatform.setVisibility(View.VISIBLE);
			isComment = false;
			input_editor.setText("");
			input_editor.setHint("回复" + f_u_name);
			break;
		// The like row of a comment holds the comment id in its plain tag. The count and icon are
		// looked up inside that row, so only that comment's views change.
		case R.id.layoutPraise:
			String commentId = view.getTag().toString();
			TextView textVPraiseNum = (TextView) view.findViewById(R.id.textVPraiseNum);
			ImageView imgVPraise = (ImageView) view.findViewById(R.id.imgVPraise);
			attitudeAdd("comment", commentId, "support", textVPraiseNum, imgVPraise);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickFromUser(String userName, String userCode, String content) {

	}

	@Override
	public void onClickToUser(String userName, String userCode, String content) {

	}

	@Override
	public void doFinish() {
		// Back closes one layer at a time: first the emoji board, then the input panel, and only
		// then the activity.
		if (input_emoji_board.isShown()) {
			input_emoji_board.setVisibility(View.GONE);
			imgVBqJp.setBackgroundResource(R.drawable.icon_tjbq);
		} else if(layoutCommentPlatform.isShown()){
			layoutComment.setVisibility(View.VISIBLE);
			layoutCommentPlatform.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	/**
	 * 初始化文字webView
	 */
	private void initWebContent(String content, List<String> imgs) {
		webVContent.setVisibility(View.VISIBLE);
		for (String temp : OtherRowHtml) {
			content = StringUtils.sideTrim(content, temp);
		}
		MyJavaScriptInterface javascriptInterface = new MyJavaScriptInterface(this);//js交互对象
		webVContent.setOverScrollMode(WebView.OVER_SCROLL_NEVER);// 取消滑到最底部时出现的边框阴影效果
		webVContent.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		final WebSettings webSettings = webVContent.getSettings();
		// JavaScript is needed for the onBtnClick script in the page header. Mixed content is
		// allowed on API 21 and above so http images still load.
		webSettings.setJavaScriptEnabled(true);
		//自适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webSettings.setBlockNetworkImage(false);
		webSettings.setDomStorageEnabled(true);
		String html = contentToHtml(content, imgs);  // 添加起始和结尾
		// A null base URL loads the assembled page straight from the string.
		webVContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		//注册js交互对象
		webVContent.addJavascriptInterface(javascriptInterface, "caiFuZhiNanObj");
		//添加WebView拦截当前页面内的html超链接的监听器
		webVContent.setWebViewClient(new MyWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL keeps all links inside the article from navigating
				// the WebView.
				return true; //禁止点击html中的超链接跳转网页
			}
		});
		//遍历解析Html中的图片地址传给js交互对象,用于打开图片
		analyseWebViewImg(html, javascriptInterface);
	}
	
	/**
	 * @param content
	 * @param imgs
	 * @return 组装html
	 */
	private String contentToHtml(String content, List<String> imgs) {
		StringBuffer htmlCode = new StringBuffer();
		
		htmlCode.append(StartHtml0);
		// Font size 18 and black text are fixed here and fill the gaps between the StartHtml
		// pieces.
		htmlCode.append(18);
		htmlCode.append(StartHtml1);
		htmlCode.append("rgb(0, 0, 0)");
		htmlCode.append(StartHtml2);
		htmlCode.append(content);
		htmlCode.append(imgsToHtml(imgs));
		htmlCode.append(endHtml);
		return htmlCode.toString();
	}
	
	/**
	 * 遍历所有图片,收集图片地址
	 */
	private void analyseWebViewImg(String html, MyJavaScriptInterface javascriptInterface) {
		// A blank page yields no scan, and setWebViewImgUrls is not called at all.
		if (StringUtils.isBlank(html)) { // 排除空引用
			return;
		}
		// Piece zero is the text before the first "<img", so the loop starts at one.
		String[] imgHtmls = StringUtils.splite(html, "<img");
		Vector<String> webViewImgUrlArray = new Vector<String>();
		String url = "";
		String tempStr = "";
		int htmlLength = imgHtmls.length;
		for (int i = 1; i < htmlLength; i++) {
			tempStr = imgHtmls[i];
			//排除空引用
			if (TextUtils.isEmpty(tempStr)) {
				continue;
			}
			//排除后面无img
			if (tempStr.indexOf("src=") == -1) {
				continue;
			}
			//排除自定义的无图片img标签
			if (tempStr.substring(0, tempStr.indexOf("src=")).replaceAll(" ", "").indexOf("name='noimg'") != -1) {
				continue;
			}
			// The URL runs from just after "src=" to the first extension found, checked in the
			// order .jpg, .png, .gif, .bmp, .jpeg. Quotes are then stripped and the extension is
			// added back. For " src='pic/a.png' >": begin 5, end 11, substring "'pic/a", result
			// "pic/a.png".
			int beginIndex = tempStr.indexOf("src=") + 4;
			int endIndex = tempStr.indexOf(".jpg");
			String type = ".jpg";
			if (endIndex < 0) {
				endIndex = tempStr.indexOf(".png");
				type = ".png";
			}
			if (endIndex < 0) {
				endIndex = tempStr.indexOf(".gif");
				type = ".gif";
			}
			if (endIndex < 0) {
				endIndex = tempStr.indexOf(".bmp");
				type = ".bmp";
			}
			if (endIndex < 0) {
				endIndex = tempStr.indexOf(".jpeg");
				type = ".jpeg";
			}
			if (beginIndex > 0 && endIndex > 0 && endIndex > beginIndex) {
				url = tempStr.substring(beginIndex, endIndex).replace("\"", "").replace("'", "") + type;
				webViewImgUrlArray.add(url);
			}
		}
		String[] webViewImgUrls = new String[webViewImgUrlArray.size()];
		int size = webViewImgUrlArray.size();
		for (int i = 0; i < size; i++) {
			webViewImgUrls[i] = webViewImgUrlArray.get(i);
		}
		// The collected URLs, in page order, are handed to the JavaScript interface.
		javascriptInterface.setWebViewImgUrls(webViewImgUrls); // 给图片做标记
	}

	/**
	 * 组装评论和回复视图
	 * @param detailCommentModel
	 */
	private void initComment(final DetailCommentModel detailCommentModel) {
		// The caller passes only non-empty lists, so the last element exists. Its time becomes the
		// next page cut-off and the key for spotting a repeated page.
		lastItemTime = detailCommentModel.getComment_list().get(detailCommentModel.getComment_list().size() - 1).getRec_time();
		// A repeated page adds no views and turns further loading off.
		if (vectorDateTag.contains(lastItemTime)) {
			isHaveMoreData = false;
			return;
		}
		textVReplyNum.setText(detailCommentModel.getSupport_num());
		vectorDateTag.add(lastItemTime);
		// Hot comments are added to their own container and the page's comments are added to the
		// all-comments list.
		initCommentAndReply(detailCommentModel.getHot_comment_list(), layoutHotComment);
		initCommentAndReply(detailCommentModel.getComment_list(), layoutAllComment);
	}
	
	/**
	 * 评论/回复共用代码
	 * @param dataList
	 * @param parentLayout
	 */
	private void initCommentAndReply(List<DetailCommentListModel> dataList, LinearLayout parentLayout) {
		//逐条遍历评论
		int dataSize = dataList.size();
		for (int i = 0; i < dataSize; i++) {
			// Each comment gets a fresh item_comment row, which is added to parentLayout at the
			// end of the loop.
			View view = LayoutInflater.from(this).inflate(R.layout.item_comment, null);
			DetailCommentListModel comment = dataList.get(i);
			if (!StringUtils.isBlank(comment.getU_avatar())) {
				GlideUtils.LoadCircleImageRect(this, comment.getU_avatar(), (ImageView) view.findViewById(R.id.imgVHead));
			}
			((TextView) view.findViewById(R.id.textVNickName)).setText(comment.getU_name());

			View layoutPraise = view.findViewById(R.id.layoutPraise);//下边的整行点赞
			// The plain tag holds the comment id that the layoutPraise case in onClick reads.
			layoutPraise.setTag(comment.getId());
			layoutPraise.setOnClickListener(this);
			((TextView) view.findViewById(R.id.textVPraiseNum)).setText(comment.getSupport_num());//点赞条数
			
			((TextView) view.findViewById(R.id.textVTitle)).setText(comment.getContent());//评论内容
			
			View layoutReplyComment = view.findViewById(R.id.layoutReplyComment);//整行回复按钮
			layoutReplyComment.setTag(R.id.tag_first, comment.getU_name());//被回复人昵称
			layoutReplyComment.setTag(R.id.tag_second, comment.getId());//评论ID
			layoutReplyComment.setTag(R.id.tag_third, comment.getU_code());//被回复人代码
			layoutReplyComment.setOnClickListener(this);
			
			((TextView) view.findViewById(R.id.textVTime)).setText(DateUtil.getDateDiff(comment.getRec_time()) + " • ");
			//遍历回复
			LinearLayout replyLayout = (LinearLayout) view.findViewById(R.id.layoutRelpyBody);
			// Up to three replies are shown. When the count is three or more, a "more replies" row
			// is added and the whole reply block is tagged and made clickable so it opens
			// CommentDetailActivity.
			int replySize = comment.getSub_list().size();
			if (replySize > 0) {
				replyLayout.setVisibility(View.VISIBLE);
				
				int shownReplyCount = replySize;
				if (replySize > 3) {
					shownReplyCount = 3;
				}
				for (int j = 0; j < shownReplyCount; j++) {
					DetailCommentSubListModel replyModel = comment.getSub_list().get(j);
					final MyReplyTextView replyTextView = new MyReplyTextView(this, this);
					replyTextView.setContent(replyModel.getU_name(), replyModel.getR_u_name(), replyModel.getContent(), replyModel.getU_code(), replyModel.getR_u_code(), replyModel.getId());
					replyLayout.addView(replyTextView);
				}
				if (shownReplyCount == 3) {// 有3条及以上回复时添加-查看更多回复
					replyLayout.addView(LayoutInflater.from(this).inflate(R.layout.item_more_reply, null));
					replyLayout.setTag(R.id.tag_first, comment.getId());
					replyLayout.setTag(R.id.tag_second, comment.getU_name());
					replyLayout.setTag(R.id.tag_third, comment.getU_avatar());
					replyLayout.setOnClickListener(this);
				}
			} else {
				replyLayout.setVisibility(View.GONE);
			}
			
			LinearLayout commentLayout = (LinearLayout) view.findViewById(R.id.layoutComment);
			// Same tag order as the reply button (name, id, user code), so tapping the comment
			// text also starts a reply.
			commentLayout.setTag(R.id.tag_first, comment.getU_name());
			commentLayout.setTag(R.id.tag_second, comment.getId());
			commentLayout.setTag(R.id.tag_third, comment.getU_code());
			commentLayout.setOnClickListener(this);
			ImageView imgVHead = (ImageView) view.findViewById(R.id.imgVHead);
			imgVHead.setTag(R.id.tag_first, comment.getU_name());
			imgVHead.setTag(R.id.tag_second, comment.getId());
			imgVHead.setTag(R.id.tag_third, comment.getU_code());
			imgVHead.setOnClickListener(this);
			parentLayout.addView(view);
		}
	}

	/**
	 * 初始化打赏用户视图
	 * @param coinRewardModel
	 */
	private void initRewardUserData(CoinRewardModel coinRewardModel) {
		// Shows the total number of givers from stat and fills one avatar slot per returned giver;
		// an empty list hides the whole row.
		int dataSize = coinRewardModel.getList().size();
		if (dataSize > 0) {
			layoutRewardUser.setVisibility(View.VISIBLE);
			textVShangNum.setText(String.valueOf(coinRewardModel.getStat().getAll_num()));
			for (int i = 0; i < dataSize; i++) {
				initRewardUserDataItem(coinRewardModel.getList().get(i), i);
			}
		} else {
			layoutRewardUser.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化打赏用户单个视图
	 * @param rewardUser
	 * @param i 
	 */
	private void initRewardUserDataItem(CoinRewardListModel rewardUser, int i) {
		// Finds the i-th avatar slot by adding i to R.id.imgVHead1, so the slot ids must be
		// consecutive. The list request asks for 5 givers.
		ImageView itemHead = (ImageView) layoutRewardUser.findViewById(R.id.imgVHead1 + i);
		itemHead.setVisibility(View.VISIBLE);
		if (!StringUtils.isBlank(rewardUser.getU_avatar())) {
			GlideUtils.LoadCircleImageRect(this, rewardUser.getU_avatar(), itemHead);
		}
	}

	private String imgsToHtml(List<String> imgs) {
		// requestBuyArticle passes null, so only the article body is rendered.
		if (imgs == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		
		int size = imgs.size();
		for (int i = 0; i < size; i++) {
			// Each URL is HTML-encoded and wrapped in single quotes, which gives analyseWebViewImg
			// a src= to find.
			sb.append("<img src='");
			sb.append(TextUtils.htmlEncode(String.valueOf(imgs.get(i))));
			sb.append("' >");
			
		}
		return sb.toString();
	}

	// 专属变量 发送http事件
	private String headUrl;

	//主播code
	private String t_code;
	/**
	 * Reply target's user code and comment id, set from a tapped row's tags in onClick and read by
	 * onClickSendComment.
	 */
	private String r_u_code;
	private String f_id;
	private boolean isFollow = false;

	private void getArticleDetail() {
		appAction.articleDetail(this, APPGlobal.getUCode(), articleId, new ActionCallbackListener<ArticleDetailModle>() {
			@Override
			public void onSuccess(ArticleDetailModle data, String message) {
				if (!StringUtils.isBlank(data.getT_avatar())) {
					headUrl = data.getT_avatar();
					GlideUtils.LoadCircleImageRect(ArticleDetailActivity.this, headUrl, imgVHead);
				}
				t_code = data.getT_code();
				
				textVNickName.setText(data.getT_name());
				textVTime.setText(data.getRec_time());
				// Paid articles ("charge") show the price panel as "¥" + price + "/月" and hide the
				// body and save button; other articles render their content at once.
				if(data.getKind().equals("charge")){
					layoutCharge.setVisibility(View.VISIBLE);
					textVPrice.setText("¥"+data.getPrice_see()+"/月");
					webVContent.setVisibility(View.GONE);
					imgVSave.setVisibility(View.GONE);
				} else {
					initWebContent(data.getContent(), data.getImage());
					layoutCharge.setVisibility(View.GONE);
				}
				textVPraiseNum.setText(data.getSupport_num());
				isFollow = data.isFollow();
				if (isFollow) {
					Resources resource = ArticleDetailActivity.this.getResources();
					textVCare.setText("已关注");
					textVCare.setTextColor(resource.getColor(R.color.c_allteacher_on));
					textVCare.setBackgroundResource(R.drawable.round_teacher_cared);

				} else {
					Resources resource = ArticleDetailActivity.this.getResources();
					textVCare.setText("加关注");
					textVCare.setTextColor(resource.getColor(R.color.c_allteacher_off));
					textVCare.setBackgroundResource(R.drawable.round_teacher_nocare);
				}
				//获取评论列表接口
				getCommentGet("article", articleId, 10, "", "", "desc");
			}
			@Override
			public void onFailure(boolean bRetry, String message) {
				// Codes passed to finish: 0 after a page is rendered, -1 when no comments come
				// back, 1 on a failed request.
				listViewController.finish(1);
				showToast(message);
			}
		});
	}

	/**
	 * 获取评论/回复列表
	 */
	private void getCommentGet(String kind, String o_id, Integer num_result, String s_page, String e_date, String order) {
		appAction.commentGet(this, kind, o_id, num_result, s_page, e_date, order, new ActionCallbackListener<DetailCommentModel>() {
			@Override
			public void onSuccess(DetailCommentModel data, String message) {
				// The reward list is fetched again after every comment response, including
				// load-more pages.
				getCoinRewardList();
				if (data != null && data.getComment_list() != null && data.getComment_list().size() > 0) {
					listViewController.finish(0);
					textVAllCommentNum.setText(data.getComment_num());
					initComment(data);
				} else {
					listViewController.finish(-1);
				}
			}
			@Override
			public void onFailure(boolean bRetry, String message) {
				listViewController.finish(1);
				showToast(message);
			}
		});
	}

	private void requestAddDelSave() {
		if (isLogined()) {
			// The button stays disabled until the request returns, so repeated taps cannot send
			// overlapping add or delete calls; both outcomes enable it again.
			imgVSave.setClickable(false);
			if (favorite) {
				appAction.favoriteDel(ArticleDetailActivity.this, APPGlobal.getUCode(), "article", articleId, new ActionCallbackListener<String>() {
					@Override
					public void onSuccess(String data, String message) {
						// 删除收藏
						favorite = false;
						imgVSave.setBackgroundResource(R.drawable.ic_save_off);
						imgVSave.setClickable(true);
					}
					@Override
					public void onFailure(boolean bRetry, String message) {
						showToast(message);
						imgVSave.setClickable(true);
					}
				});
			} else {
				appAction.favoriteAdd(ArticleDetailActivity.this, APPGlobal.getUCode(), "article", articleId, new ActionCallbackListener<String>() {
					@Override
					public void onSuccess(String data, String message) {
						favorite = true;
						imgVSave.setBackgroundResource(R.drawable.ic_save_on);
						imgVSave.setClickable(true);
					}
					@Override
					public void onFailure(boolean bRetry, String message) {
						showToast(message);
						imgVSave.setClickable(true);
					}
				});
			}
		} else {
			//未登陆
			openLoginActivity();
		}
	}

	//拉取打赏列表
	private void getCoinRewardList() {
		// Asks for the 5 newest rewards on this article; a failure is ignored and the row keeps
		// its current state.
		appAction.coinRewardList(this, "article", articleId, 5, "", "", "desc", new ActionCallbackListener<CoinRewardModel>() {
			@Override
			public void onSuccess(CoinRewardModel coinRewardModel, String message) {
				initRewardUserData(coinRewardModel);
			}
			@Override
			public void onFailure(boolean bRetry, String message) {
			}
		});
	}

	/**
	 * 打赏送礼物
	 */
	private void requestCoinRewardGiveP(int giftNum) {
		if (isLogined()) {
			// The progress dialog is dismissed on both outcomes. Success also reloads the givers
			// and closes the reward panel.
			showProgressDialog("打赏请求中……");
			appAction.coinRewardGive(this, APPGlobal.getUCode(), t_code, String.valueOf(giftNum), "article", articleId, new ActionCallbackListener<String>() {
				@Override
				public void onSuccess(String data, String message) {
					dismissProgressDialog();
					//拉取打赏列表
					getCoinRewardList();
					//关闭打赏界面
					closeReward();
				}
				@Override
				public void onFailure(boolean bRetry, String message) {
					showToast(message);
					dismissProgressDialog();
				}
			});
		} else {
			//未登陆
			openLoginActivity();
		}
	}

	/**
	 * 关注接口
	 */
	public void addCareTeacher() {
		if (isLogined()) {
			appAction.addFollow(this, APPGlobal.getUCode(), t_code, new ActionCallbackListener<String>() {
				@Override
				public void onSuccess(String data, String message) {
					Resources resource = ArticleDetailActivity.this.getResources();
					textVCare.setText("已关注");
					isFollow = true;
					textVCare.setTextColor(resource.getColor(R.color.c_allteacher_on));
					textVCare.setBackgroundResource(R.drawable.round_teacher_cared);
					// Subscribes to push tag "l_" + t_code; delCareTeacher removes the tag in the
					// same format.
					JpushConfig.getInstance().addTag("l_" + t_code);
				}
				@Override
				public void onFailure(boolean bRetry, String message) {
					showToast(message);
				}
			});
		} else {
			openLoginActivity();
		}
	}

	/**
	 * 取消关注接口
	 */
	public void delCareTeacher() {
		if (isLogined()) {
			appAction.delFollow(ArticleDetailActivity.this, APPGlobal.getUCode(), t_code, new ActionCallbackListener<String>() {
				@Override
				public void onSuccess(String data, String message) {
					Resources resource = ArticleDetailActivity.this.getResources();
					textVCare.setText("加关注");
					isFollow = false;
					textVCare.setTextColor(resource.getColor(R.color.c_allteacher_off));
					textVCare.setBackgroundResource(R.drawable.round_teacher_nocare);
					JpushConfig.getInstance().deleteTag("l_" + t_code);
				}
				@Override
				public void onFailure(boolean bRetry, String message) {
					showToast(message);
				}
			});
		} else {
			openLoginActivity();
		}
	};
	
	private void addComment(String f_id, String o_id, String r_u_code, String content) {
		if (isLogined()) {
			appAction.commentAdd(ArticleDetailActivity.this, f_id, "article", o_id, APPGlobal.getUCode(), r_u_code, content, new ActionCallbackListener<String>() {
				@Override
				public void onSuccess(String data, String message) {
					// After a successful post the input is cleared, the bar restored and a full
					// refresh runs, so the new comment appears in a freshly built list.
					input_editor.setText("");
					layoutComment.setVisibility(View.VISIBLE);
					layoutCommentPlatform.setVisibility(View.GONE);
					listViewController.autoRefresh();
				}
				@Override
				public void onFailure(boolean bRetry, String message) {
					showToast(message);
				}
			});
		} else {
			openLoginActivity();
		}
	}
	
	/**
	 * 购买文章
	 */
	private void requestBuyArticle(String article_id) {
		appAction.articleSee(this, article_id, new ActionCallbackListener<String>() {
			@Override
			public void onSuccess(String data, String message) {
				try {
					// The response is JSON whose "content" is rendered without extra images. If
					// parsing fails, only a stack trace is printed and the price panel stays
					// visible.
					JSONObject json = new JSONObject(data);
					initWebContent(json.getString("content"), null);
					layoutCharge.setVisibility(View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(boolean bRetry, String message) {
				showToast(message);
			}
		});
	}
	
}
