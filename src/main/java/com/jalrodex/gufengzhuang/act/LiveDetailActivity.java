/*
 * Shows one live post: the author header, the HTML body in one of two WebViews, praise, favourite
 * and follow toggles, a paged comment list split into hot and all comments, and a reward panel. A
 * pull to refresh, started on create and on every resume, runs getLiveDetail. That call fills the
 * header and body and, unless the post's kind is "charge", fetches the first comment page. Each
 * comment page that loads also reloads the reward list. Load-more pages continue from
 * lastItemTime, and vectorDateTag stops paging once a page repeats. The click handlers store the
 * reply target in isComment, f_id and r_u_code, and onClickSendComment reads them later.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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

import com.jalrodex.gufengzhuang.KBaseRewardActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RefreshFavoriteEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.model.CoinRewardListModel;
import com.jalrodex.gufengzhuang.model.CoinRewardModel;
import com.jalrodex.gufengzhuang.model.DetailCommentListModel;
import com.jalrodex.gufengzhuang.model.DetailCommentModel;
import com.jalrodex.gufengzhuang.model.DetailCommentSubListModel;
import com.jalrodex.gufengzhuang.model.LiveDetailModle;
import com.jalrodex.gufengzhuang.util.DateUtil;
import com.jalrodex.gufengzhuang.util.MyJavaScriptInterface;
import com.jalrodex.gufengzhuang.util.MyWebViewClient;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.MyReplyTextView;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableScrollView;
import com.bumptech.glide.Glide;
import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;

import java.util.List;
import java.util.Vector;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides its own buttons, this activity is the click listener for every comment row it inflates.
 * Those rows reuse the same view ids, so each row carries its own data in view tags, and onClick
 * reads the tags back.
 */
public class LiveDetailActivity extends KBaseRewardActivity implements MyReplyTextView.OnClickFromToUserListener, View.OnClickListener {

    @BindView(R.id.textVNickName)
    TextView textVNickName;
    @BindView(R.id.textVCare)
    TextView textVCare;
    @BindView(R.id.listViewController)
    PullToRefreshLayout listViewController;

    @BindView(R.id.textVInputNum)
    TextView textVInputNum;
    @BindView(R.id.imgVBqJp)
    ImageView imgVBqJp;
    @BindView(R.id.input_editor)
    EmojiEdittext input_editor;
    @BindView(R.id.input_emoji_board)
    EmojiBoard input_emoji_board;

    @BindView(R.id.textVTag)
    TextView textVTag;
    @BindView(R.id.scrollView)
    PullableScrollView scrollView;

    @BindView(R.id.layoutComment)
    RelativeLayout layoutComment;
    @BindView(R.id.layoutCommentPlatform)
    LinearLayout layoutCommentPlatform;

    //弹出充值
    @BindView(R.id.layoutCharge)
    RelativeLayout layoutCharge;
    @BindView(R.id.textVPrice)
    TextView textVPrice;
    @BindView(R.id.textVTitle)
    TextView textVTitle;
    @BindView(R.id.textVBrief)
    TextView textVBrief;
    @BindView(R.id.imgVSave)
    ImageView imgVSave;
    @BindView(R.id.webViewPay)
    WebView webVContent;//付费的
    @BindView(R.id.webViewFree)
    WebView webVContentFree;//不付费的
    @BindView(R.id.textVTime)
    TextView textVTime;

    @BindView(R.id.imgVHead)
    ImageView imgVHead;
    @BindView(R.id.textVPraiseNum)
    TextView textVPraiseNum;
    @BindView(R.id.imgVPraise)
    ImageView imgVPraise;
    @BindView(R.id.textVReplyNum)
    TextView textVReplyNum;
    @BindView(R.id.layoutAllCommentTag)
    LinearLayout layoutAllCommentTag;
    @BindView(R.id.textVAllCommentNum)
    TextView textVAllCommentNum;
    @BindView(R.id.layoutAllComment)
    LinearLayout layoutAllComment;

    @BindView(R.id.textVHotCommentTag)
    TextView textVHotCommentTag;
    @BindView(R.id.layoutHotComment)
    LinearLayout layoutHotComment;

    //打赏
    @BindView(R.id.layouReward)
    RelativeLayout layouReward;//打赏的布局
    @BindView(R.id.layoutRewardUser)
    LinearLayout layoutRewardUser;
    @BindView(R.id.textVShangNum)
    TextView textVShangNum;

    /**
     * True when the input box posts a root comment, false when it replies to the comment stored in
     * f_id and r_u_code; each way of opening the input box sets it.
     */
    private boolean isComment = false;
    /**
     * Set back to true on every refresh and set to false by initComment once a page repeats;
     * load-more checks it before making a request.
     */
    private boolean isHaveMoreData = true;
    /**
     * The author code from the last detail response; following, rewarding and the VIP and teacher
     * screens all send it, so it stays null until the detail has loaded once.
     */
    private String t_code;
    private String f_id, r_u_code;//回复的父评论Id与被回复人u_code

    /**
     * Set only when the detail returns a non-blank avatar, so it can still be null when the VIP
     * screen or the reward panel reads it.
     */
    private String headUrl;
    private String liveId;
    /**
     * Holds the timestamp of the last item of each comment page already shown; a page whose last
     * timestamp is already here counts as a repeat.
     */
    private Vector<String> vectorDateTag = new Vector<>();//时间标签，用于判断评论信息是否重复
    /**
     * An empty value means the first page; load-more passes it through DateUtil.getTimeTemp as the
     * paging cursor.
     */
    private String lastItemTime = "";//最后一条数据的时间
    /**
     * The page is built in this order: StartHtml0, font size, StartHtml1, text colour, StartHtml2,
     * body, image tags, endHtml. This first part fixes the viewport so the user can't zoom.
     */
    public static final String StartHtml0 = "<html> \n" +
            "<head> \n" +
            "<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />\n" +
            "<style type=\"text/css\"> \n" +
            "body {font-size: ";
    /**
     * Goes between the font size number and the colour value, so the size comes out in pixels.
     */
    public static final String StartHtml1 = "px; font-family: \"宋体\"; color: ";
    /**
     * Limits images to 98% of the width and lets long words in paragraphs and divs break anywhere,
     * so wide content stays inside the view.
     */
    public static final String StartHtml2 =
            ";}\n" +
            "img{max-width:98%;}\n" +
            "p{ word-break:break-all;text-align:left}\n" +
            "div{ word-break:break-all;text-align:left}\n" +
            "</style> \n" +
            "</head> \n" +
            "<body> <script type=\"text/javascript\">   function onBtnClick(activetype,activeid){       window.ncp.earnMoney(activetype,activeid);   } </script>\n" +
            "<div align=\"left|top\">";
    /**
     * Closes the div, body and html that StartHtml0 and StartHtml2 open.
     */
    public String endHtml = "</div></body></html>";

    /**
     * In initWebContent, each entry is passed to StringUtils.sideTrim along with the content; the
     * array as declared is empty, so that loop runs zero times.
     */
    private static final String[] OtherRowHtml = new String[]{
    };
    /**
     * Decides whether the follow button sends a follow or an unfollow; the detail response sets
     * it, and so does each successful follow or unfollow call.
     */
    private boolean isFollow = false;//是否关注
    /**
     * Decides whether the save button removes or adds the favourite; it changes only after the
     * server confirms.
     */
    private boolean isFavorite = false;//是否收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extra "liveId" is read before initData because the praise check and every
        // request use liveId; ButterKnife.bind must also run first, since initData uses the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_livedetail);
        liveId = getIntent().getStringExtra("liveId");
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onResume() {
        // Starting a refresh here reloads the detail, comments and rewards each time the activity
        // comes back to the foreground.
        super.onResume();
        listViewController.autoRefresh();
    }

    /**
     * Registers the emoji, refresh, scroll and text listeners, starts the first refresh and sets
     * the praise icon from the ids stored on this device.
     */
    private void initData() {
        //表情
        input_emoji_board.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String item) {
                // The board sends "/DEL" for its delete key; a KEYCODE_DEL key-down makes the
                // editor delete the same way a backspace would. Any other item is inserted at the
                // cursor.
                if (item.equals("/DEL")) {
                    input_editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL));
                } else {
                    input_editor.getText().insert(input_editor.getSelectionStart(), item);
                }
            }
        });

        //刷新
        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // initCommentAndReply only appends rows, so a refresh clears the paging state and
                // both comment containers first; if they weren't cleared, the reloaded comments
                // would be added again below the old ones.
                isHaveMoreData = true;
                lastItemTime = "";
                vectorDateTag.removeAllElements();
                layoutHotComment.removeAllViews();
                layoutAllComment.removeAllViews();
                getLiveDetail();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // Asks for 10 more comments, newest first, older than the last time shown;
                // getCommentGet's callback ends the loading state.
                if (isHaveMoreData) {
                    getCommentGet("live", liveId, 10, "", DateUtil.getTimeTemp(lastItemTime), "desc");
                } else {//没有更多数据
                    // -1 is the same finish code getCommentGet uses when a page comes back empty.
                    listViewController.finish(-1);
                }
            }

            @Override
            public void startRefreshAnimation() {
            }
        });

        //监听滚动视图
        scrollView.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                // Shows a pinned header for whichever section the scroll has reached. For example,
                // with the hot tag at y 800 and the all tag at 1500, scrollY 1000 shows "热门评论",
                // 1600 shows "全部评论" and 500 hides the header. A scrollY exactly equal to either
                // tag's y also hides it.
                if (scrollY > textVHotCommentTag.getY() && scrollY < layoutAllCommentTag.getY()) {//如果是热门评论
                    textVTag.setText("热门评论");
                    textVTag.setVisibility(View.VISIBLE);
                } else if (scrollY > layoutAllCommentTag.getY()) {//全部评论
                    textVTag.setText("全部评论");
                    textVTag.setVisibility(View.VISIBLE);
                } else {
                    textVTag.setVisibility(View.GONE);
                }
            }
        });

        //输入框监听
        input_editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only updates the counter text, for example "12/300"; nothing here stops typing
                // past 300.
                textVInputNum.setText(editable.toString().length() + "/" + "300");
            }
        });

        listViewController.autoRefresh();

        //设置点赞
        PreferenceUtil preferenceUtils = new PreferenceUtil(this);
        // The ids in PraisedIds are separated by commas. Putting a comma in front gives every id a
        // comma on both sides, so for liveId "12" a stored "112," does not match while "5,12,"
        // becomes ",5,12," and does. An id only matches when a comma follows it. The icon is set
        // once here and not again on refresh.
        String praisedIds = preferenceUtils.getString("PraisedIds", "");
        if (("," + praisedIds).contains("," + liveId + ",")) {
            imgVPraise.setBackgroundResource(R.drawable.icon_praise_sel);
        } else {
            imgVPraise.setBackgroundResource(R.drawable.icon_praise);
        }
    }

    /**
     * The reward panel closes first; otherwise doFinish peels back the emoji board, then the input
     * box, and only then leaves the screen.
     */
    public void onClickBack(View view) {
        if (layouReward.isShown()) {//关闭打赏
            layouReward.setVisibility(View.GONE);
        } else {
            doFinish();
        }
    }


    public void onClickShare(View view) {
        showToast("分享");
    }

    /**
     * Follows or unfollows depending on the last known state; both paths send the user to login
     * first if needed.
     */
    public void onClickCareOrCancel(View view) {
        if (isFollow) {
            delCareTeacher();
        } else {
            addCareTeacher();
        }
    }

    public void onClickPraise(View view) {
        // Sends the post id and the header's praise count and icon to the inherited attitudeAdd;
        // praising a comment in onClick uses the same call with kind "comment" and that row's own
        // views.
        attitudeAdd("live", liveId, "support", textVPraiseNum, imgVPraise);
    }

    public void onClickShowComment(View view) {
        // Swaps the comment bar for the input box in root-comment mode, so a send posts with
        // parent id "0".
        layoutComment.setVisibility(View.GONE);
        layoutCommentPlatform.setVisibility(View.VISIBLE);
        isComment = true;
        input_editor.setText("");
        input_editor.setHint("在这里发表你的评论...");
    }

    public void onClickShowHideEmojiBoard(View view) {
        // The emoji board and the soft keyboard take turns: showing one hides the other, and the
        // button icon shows which one a tap will bring up.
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

    public void onClickSendComment(View view) {
        if (isLogined()) {
            // Blank input is rejected with a toast before any request. A root comment goes out
            // with parent "0" and no target user. A reply uses the f_id and r_u_code that the last
            // reply tap stored.
            String content = input_editor.getText().toString();
            if (StringUtils.isBlank(content)) {
                showToast("请输入评论的内容");
                return;
            }
            if (isComment) {//根评论
                addComment("0", liveId, "", content);
            } else {//回复
                addComment(f_id, liveId, r_u_code, content);
            }
        } else {
            openLoginActivity();
        }
    }


    public void onClickAddDelSave(View view) {
        requestAddDelSave();
    }

    /**
     *点击加入会员
     */
    public void onClickOpenCharge(View view) {
        // Sends the author's code, avatar and nickname as they are currently shown; the avatar
        // extra is null if the detail had no avatar. "info" is always sent empty from here.
        Intent intent = new Intent(LiveDetailActivity.this, OpenVipActivity.class);
        intent.putExtra("t_code", t_code);
        intent.putExtra("avatar",headUrl);
        intent.putExtra("nickname",textVNickName.getText().toString());
        intent.putExtra("info", "");
        startActivity(intent);
    }

    /**
     *点击到讲师中心
     */
    public void onclickToLecture(View view) {
        Intent intent = new Intent(LiveDetailActivity.this, TeacherCenterActivity.class);
        intent.putExtra("t_code", t_code);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onClickShang(View view) {
        // Fills the inherited reward panel's avatar and caption from the header before showing it;
        // for example, the author "张三" gives the caption 打赏给"张三". The avatar loads only when
        // headUrl is non-blank.
        if (!StringUtils.isBlank(headUrl)) {
            Glide.with(this).load(headUrl).bitmapTransform(new CropCircleTransformation(this)).into(imgVHeadToReward);//头像
        }
        textVNickNameToReward.setText("打赏给\"" + textVNickName.getText().toString() + "\"");
        layouReward.setVisibility(View.VISIBLE);
    }

    /**
     * The base class calls this to hide the panel, and a successful reward also calls it.
     */
    @Override
    protected void closeReward() {
        layouReward.setVisibility(View.GONE);
    }

    @Override
    protected void requestCoinRewardGive(int coinNum) {
        // Zero coins shows a toast and sends nothing; any other amount goes to the request
        // unchanged.
        if (coinNum == 0) {
            showToast("请输入打赏金额");
            return;
        }
        requestCoinRewardGiveP(coinNum);
    }

    @Override
    public void onClickFromUser(String name, String code, String id) {

    }

    @Override
    public void onClickToUser(String name, String code, String id) {

    }

    @Override
    public void onClick(View view) {
        // Tag slots first, second and third hold different data depending on the view, as set in
        // initCommentAndReply: name, parent id and user code for reply targets; comment id, name
        // and avatar for the reply body.
        switch (view.getId()) {
            case R.id.imgVHead:
            case R.id.layoutComment:
            // Tapping a commenter's avatar, a comment row or its reply button all switch the input
            // box to reply mode aimed at that comment's author.
            case R.id.layoutReplyComment: {//回复
                String name = view.getTag(R.id.tag_first).toString();
                f_id = view.getTag(R.id.tag_second).toString();
                r_u_code = view.getTag(R.id.tag_third).toString();
                layoutComment.setVisibility(View.GONE);
                layoutCommentPlatform.setVisibility(View.VISIBLE);
                isComment = false;
                input_editor.setText("");
                input_editor.setHint("回复" + name);
                break;
            }
            case R.id.layoutPraise: {//点赞
                // The comment id is in the plain tag, and the count and icon to update are looked
                // up inside the tapped praise view.
                attitudeAdd("comment", view.getTag().toString(), "support", (TextView) view.findViewById(R.id.textVPraiseNum), (ImageView) view.findViewById(R.id.imgVPraise));
                break;
            }
            case R.id.layoutRelpyBody: {//查看评论回复
                // Only rows that showed the "more replies" entry have these tags and this
                // listener, so only those rows open the comment detail screen.
                Bundle bundle = new Bundle();
                bundle.putString("id", view.getTag(R.id.tag_first).toString());
                bundle.putString("uname", view.getTag(R.id.tag_second).toString());
                bundle.putString("avatar", view.getTag(R.id.tag_third).toString());
                bundle.putString("o_id", liveId);
                bundle.putString("kind", "live");
                Intent intent = new Intent(this, CommentDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            }
        }
    }

    /**
     * 返回事件
     */
    @Override
    public void doFinish() {
        // Back closes one layer per press, in order: the emoji board, then the input box
        // (restoring the comment bar), then the activity.
        if (input_emoji_board.isShown()) {
            input_emoji_board.setVisibility(View.GONE);
            imgVBqJp.setBackgroundResource(R.drawable.icon_tjbq);
        } else if (layoutCommentPlatform.isShown()) {
            layoutComment.setVisibility(View.VISIBLE);
            layoutCommentPlatform.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Loads the built HTML into the paid WebView when isVip is true and into the free one
     * otherwise, and hides the other. getLiveDetail passes true for every "charge" post, even when
     * the content came back blank.
     */
    private void initWebContent(String content, List<String> imgUrls, boolean isVip) {
        int len = OtherRowHtml.length;
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                content = StringUtils.sideTrim(content, OtherRowHtml[i]);
            }
        }
        MyJavaScriptInterface mjsi = new MyJavaScriptInterface(this);
        String html = contentToHtml(content, imgUrls);
        if (isVip) {
            webVContent.setVisibility(View.VISIBLE);
            webVContentFree.setVisibility(View.GONE);

            webVContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webVContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Only the paid view gets a transparent background; apart from that, both views get
            // the same settings.
            webVContent.setBackgroundColor(Color.TRANSPARENT);
            WebSettings settings = webVContent.getSettings();
            settings.setJavaScriptEnabled(true);// 设置支持javaScript
            settings.setUseWideViewPort(true);
            settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // 允许加载http与https混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            settings.setBlockNetworkImage(false);
            settings.setDomStorageEnabled(true);
            // A null base URL with data loading renders the string directly, so image src values
            // must be absolute URLs.
            webVContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            webVContent.addJavascriptInterface(mjsi, "caiFuZhiNanObj");
            // Returning true tells the WebView the app handled the URL; nothing else is done with
            // it, so links inside the content do not navigate.
            webVContent.setWebViewClient(new MyWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });
        } else {
            webVContent.setVisibility(View.GONE);
            webVContentFree.setVisibility(View.VISIBLE);

            webVContentFree.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webVContentFree.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings settings = webVContentFree.getSettings();
            settings.setJavaScriptEnabled(true);// 设置支持javaScript
            settings.setUseWideViewPort(true);
            settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 允许加载http与https混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            settings.setBlockNetworkImage(false);
            settings.setDomStorageEnabled(true);
            webVContentFree.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            webVContentFree.addJavascriptInterface(mjsi, "caiFuZhiNanObj");
            webVContentFree.setWebViewClient(new MyWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });
        }
        // The JavaScript interface gets the image URLs as an array. analyseWebViewImg calls size()
        // on the list, so unlike imgsToHtml it needs a non-null list.
        analyseWebViewImg(imgUrls, mjsi);//图片打开响应设置
    }

    /**
     * The body text is inserted as it is, while image URLs are encoded. The style comes out as
     * body {font-size: 18px; font-family: "宋体"; color: #333333;}.
     */
    private String contentToHtml(String content, List<String> imgUrls) {
        StringBuffer html_content = new StringBuffer();
        html_content.append(StartHtml0);
        html_content.append(18);//字体大小
        html_content.append(StartHtml1);
        html_content.append("#333333");//字体颜色
        html_content.append(StartHtml2);
        html_content.append(content);
        html_content.append(imgsToHtml(imgUrls));
        html_content.append(endHtml);
        return html_content.toString();
    }

    private void analyseWebViewImg(List<String> imgUrls, MyJavaScriptInterface mJSI) {
        // Copies the list into an array in the same order, for setWebViewImgUrls.
        String[] imgs = new String[imgUrls.size()];
        int len = imgs.length;
        for (int i = 0; i < len; i++) {
            imgs[i] = imgUrls.get(i);
        }
        mJSI.setWebViewImgUrls(imgs);
    }

    private void initComment(DetailCommentModel model) {
        // The caller makes sure comment_list is non-empty before calling. The last item's rec_time
        // becomes the paging cursor even when the page turns out to be a repeat.
        lastItemTime = model.getComment_list().get(model.getComment_list().size() - 1).getRec_time();
        // If load-more returns a page whose last time was already recorded, paging stops and
        // nothing from that page is added.
        if (vectorDateTag.contains(lastItemTime)) {//重复
            isHaveMoreData = false;
            return;
        }
        textVReplyNum.setText(model.getSupport_num());
        vectorDateTag.add(lastItemTime);

        // Hot comments go into their own container and the page's comments are appended to the
        // all-comments container, each time a page is accepted.
        initCommentAndReply(model.getHot_comment_list(), layoutHotComment);
        initCommentAndReply(model.getComment_list(), layoutAllComment);
    }

    /**
     * Inflates one item_comment row per entry, binds its text and avatar, tags its clickable parts
     * with that comment's data and appends it to the given container in list order.
     */
    private void initCommentAndReply(List<DetailCommentListModel> dataList, LinearLayout layout) {
        DetailCommentListModel dataItem;
        MyReplyTextView textViewReply;
        View layoutItem;
        LinearLayout layoutReplyBody;
        int num = dataList.size();
        for (int i = 0; i < num; i++) {
            // The row is inflated with no parent and attached to the container afterwards.
            layoutItem = LayoutInflater.from(this).inflate(R.layout.item_comment, null);
            dataItem = dataList.get(i);

            if (!StringUtils.isBlank(dataItem.getU_avatar())) {
                Glide.with(this).load(dataItem.getU_avatar()).bitmapTransform(new CropCircleTransformation(this)).into((ImageView) layoutItem.findViewById(R.id.imgVHead));//头像
            }
            ((TextView) layoutItem.findViewById(R.id.textVNickName)).setText(dataItem.getU_name());

            View layoutPraise = layoutItem.findViewById(R.id.layoutPraise);
            layoutPraise.setTag(dataItem.getId());
            layoutPraise.setOnClickListener(this);
            ((TextView) layoutItem.findViewById(R.id.textVPraiseNum)).setText(dataItem.getSupport_num());

            ((TextView) layoutItem.findViewById(R.id.textVTitle)).setText(dataItem.getContent());

            View layoutReplyComment = layoutItem.findViewById(R.id.layoutReplyComment);
            layoutReplyComment.setTag(R.id.tag_first, dataItem.getU_name());
            layoutReplyComment.setTag(R.id.tag_second, dataItem.getId());//父评论Id
            layoutReplyComment.setTag(R.id.tag_third, dataItem.getU_code());//回复人u_code
            layoutReplyComment.setOnClickListener(this);

            ((TextView) layoutItem.findViewById(R.id.textVTime)).setText(DateUtil.getDateDiff(dataItem.getRec_time()) + " • ");

            layoutReplyBody = (LinearLayout) layoutItem.findViewById(R.id.layoutRelpyBody);
            // This reads the reply list's size directly, so each comment must come with a
            // sub_list, even an empty one.
            int numSub = dataItem.getSub_list().size();
            if (numSub > 0) {
                layoutReplyBody.setVisibility(View.VISIBLE);
                // Shows at most three replies. For example, 5 replies show the first 3 plus the
                // "more" entry, and 2 replies show both with no entry. numSub equals 3 both when
                // there were exactly 3 replies and when there were more.
                if (numSub > 3) {
                    numSub = 3;
                }
                for (int j = 0; j < numSub; j++) {
                    DetailCommentSubListModel subItem = dataItem.getSub_list().get(j);
                    textViewReply = new MyReplyTextView(this, this);
                    textViewReply.setContent(subItem.getU_name(), subItem.getR_u_name(), subItem.getContent(), subItem.getU_code(), subItem.getR_u_code(), subItem.getId());
                    layoutReplyBody.addView(textViewReply);
                }

                if (numSub == 3) {//表示有更多回复
                    View item_more_reply = LayoutInflater.from(this).inflate(R.layout.item_more_reply, null);
                    layoutReplyBody.addView(item_more_reply);
                    // The id, name and avatar tags are read in onClick to open
                    // CommentDetailActivity.
                    layoutReplyBody.setTag(R.id.tag_first, dataItem.getId());
                    layoutReplyBody.setTag(R.id.tag_second, dataItem.getU_name());
                    layoutReplyBody.setTag(R.id.tag_third, dataItem.getU_avatar());
                    layoutReplyBody.setOnClickListener(this);
                }
            } else {
                layoutReplyBody.setVisibility(View.GONE);
            }

            LinearLayout layoutComment = (LinearLayout) layoutItem.findViewById(R.id.layoutComment);
            layoutComment.setTag(R.id.tag_first, dataItem.getU_name());
            layoutComment.setTag(R.id.tag_second, dataItem.getId());//父评论Id
            layoutComment.setTag(R.id.tag_third, dataItem.getU_code());//回复人u_code
            layoutComment.setOnClickListener(this);

            ImageView imgVHead = (ImageView) layoutItem.findViewById(R.id.imgVHead);
            imgVHead.setTag(R.id.tag_first, dataItem.getU_name());
            imgVHead.setTag(R.id.tag_second, dataItem.getId());//父评论Id
            imgVHead.setTag(R.id.tag_third, dataItem.getU_code());//回复人u_code
            imgVHead.setOnClickListener(this);

            layout.addView(layoutItem);
        }
    }

    private void initRewardUserData(CoinRewardModel rewardModel) {
        // The section shows only when the list has users. The count shown is the total from stat,
        // which can be larger than the number of avatars.
        if (rewardModel.getList().size() > 0) {//有打赏用户
            layoutRewardUser.setVisibility(View.VISIBLE);
            textVShangNum.setText(String.valueOf(rewardModel.getStat().getAll_num()));
            int count = rewardModel.getList().size();
            for (int i = 0; i < count; i++) {
                initRewardUserDataItem(rewardModel.getList().get(i), i);
            }
        } else {
            layoutRewardUser.setVisibility(View.GONE);
        }
    }

    private void initRewardUserDataItem(CoinRewardListModel model, int index) {
        // The slot is found by adding the index to the id of the first slot, so this works only
        // while the slot ids are consecutive integers; getCoinRewardList asks for at most 5
        // entries.
        ImageView imgVHead = (ImageView) layoutRewardUser.findViewById(index + R.id.imgVHeadReward1);
        imgVHead.setVisibility(View.VISIBLE);

        if (!StringUtils.isBlank(model.getU_avatar())) {
            Glide.with(this).load(model.getU_avatar()).bitmapTransform(new CropCircleTransformation(this)).into(imgVHead);//头像
        }
    }

    /**
     * 图片转换Html
     */
    private String imgsToHtml(List<String> imgUrls) {
        // A null list gives an empty string, so the page just has no image tags.
        if (null == imgUrls) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        String tempUrl = null;
        int size = imgUrls.size();
        for (int i = 0; i < size; i++) {
            tempUrl = imgUrls.get(i).replaceAll("\\/", "/");
            buffer.append("<img src='");
            // htmlEncode turns characters such as & and ' into entities so they can't end the
            // single-quoted src early; for example, "a.jpg?x=1&y=2" is written as
            // "a.jpg?x=1&amp;y=2".
            buffer.append(TextUtils.htmlEncode(tempUrl));
            buffer.append("' />");
        }

        return buffer.toString();
    }

    /**
     * Fills the header and body from the detail response, then either fetches the first comment
     * page or ends the refresh itself.
     */
    private void getLiveDetail() {
        appAction.liveDetail(this, APPGlobal.getUCode(), liveId, new ActionCallbackListener<LiveDetailModle>() {
            @Override
            public void onSuccess(LiveDetailModle data, String message) {
                if (!StringUtils.isBlank(data.getT_avatar())) {
                    Glide.with(LiveDetailActivity.this).load(data.getT_avatar()).bitmapTransform(new CropCircleTransformation(LiveDetailActivity.this)).into(imgVHead);//头像
                    headUrl = data.getT_avatar();
                }
                t_code = data.getT_code();
                textVNickName.setText(data.getT_name());//讲师名称
                textVTime.setText(data.getRec_time());
                textVTitle.setText(data.getTitle());
                textVBrief.setText(data.getBrief());
                // The charge panel is hidden first, so it shows only when this response is a
                // charge post with blank content.
                layoutCharge.setVisibility(View.GONE);
                if (data.getKind().equals("charge")) {//付费
                    String mContentNeedPayHtml = data.getContent();
                    // A blank body on a charge post means the user hasn't subscribed: saving is
                    // hidden and the monthly price is shown, so for example t_price "30" reads
                    // ¥30/月.
                    if (StringUtils.isBlank(mContentNeedPayHtml)) {//未开通
                        imgVSave.setVisibility(View.GONE);
                        layoutCharge.setVisibility(View.VISIBLE);
                        textVPrice.setText("¥" + data.getT_price() + "/月");//会员价格
                    } else {
                        findViewById(R.id.layoutVipContent).setVisibility(View.VISIBLE);
                    }
                    initWebContent(mContentNeedPayHtml, data.getImage(), true);// 初始化webview
                } else {
                    initWebContent(data.getContent(), data.getImage(), false);// 初始化webview
                }

                //点赞
                textVPraiseNum.setText(data.getSupport_num());

                //是否关注
                isFollow = data.isFollow();
                Resources res = LiveDetailActivity.this.getResources();
                if (isFollow) {
                    textVCare.setText("已关注");
                    textVCare.setTextColor(res.getColor(R.color.c_allteacher_on));
                    textVCare.setBackgroundResource(R.drawable.round_teacher_cared);
                } else {
                    textVCare.setText("加关注");
                    textVCare.setTextColor(res.getColor(R.color.c_allteacher_off));
                    textVCare.setBackgroundResource(R.drawable.round_teacher_nocare);
                }

                //是否收藏
                isFavorite = data.isFavorite();
                if (isFavorite) {//已收藏
                    imgVSave.setBackgroundResource(R.drawable.ic_save_on);
                } else {
                    imgVSave.setBackgroundResource(R.drawable.ic_save_off);
                }
                // Charge posts hide the comment bar and load no comments, so the refresh has to be
                // ended here. For other kinds, getCommentGet's callback ends it.
                if (data.getKind().equals("charge")) {
                    layoutComment.setVisibility(View.GONE);
                    listViewController.finish(0);
                } else {
                    getCommentGet("live", liveId, 10, "", "", "desc");
                }
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                // 1 is the failure finish code; getCommentGet uses the same one.
                listViewController.finish(1);
                showToast(message);
            }
        });


    }

    /**
     * All three outcomes end the refresh or load-more state: 0 after a page with items, -1 for an
     * empty or missing page, 1 on failure.
     */
    private void getCommentGet(String targetKind, String targetId, Integer count, String lastID, String lastTime, String order) {
        appAction.commentGet(this, targetKind, targetId, count, lastID, lastTime, order, new ActionCallbackListener<DetailCommentModel>() {
            @Override
            public void onSuccess(DetailCommentModel dataModel, String message) {
                // The reward list reloads on every successful page, including load-more pages and
                // empty ones.
                getCoinRewardList();
                if (null != dataModel && null != dataModel.getComment_list() && dataModel.getComment_list().size() > 0) {
                    listViewController.finish(0);
                    textVAllCommentNum.setText(dataModel.getComment_num());
                    initComment(dataModel);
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

    //收藏
    private void requestAddDelSave() {
        if (isLogined()) {
            imgVSave.setClickable(false);
            if (isFavorite) {//已收藏,点击则移除
                appAction.favoriteDel(this, APPGlobal.getUCode(), "live", liveId, new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String dataModel, String hint) {
                        isFavorite = false;
                        imgVSave.setBackgroundResource(R.drawable.ic_save_off);
                        imgVSave.setClickable(true);
                        EventBus.getDefault().post(new RefreshFavoriteEvent());
                    }

                    @Override
                    public void onFailure(boolean bRetry, String message) {
                        showToast(message);
                        imgVSave.setClickable(true);
                    }
                });
            } else {//未收藏,点击收藏
                appAction.favoriteAdd(this, APPGlobal.getUCode(), "live", liveId, new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String dataModel, String hint) {
                        isFavorite = true;
                        imgVSave.setBackgroundResource(R.drawable.ic_save_on);
                        imgVSave.setClickable(true);
                        EventBus.getDefault().post(new RefreshFavoriteEvent());
                    }

                    @Override
                    public void onFailure(boolean bRetry, String message) {
                        showToast(message);
                        imgVSave.setClickable(true);
                    }
                });
            }
        } else {
            openLoginActivity();
        }
    }

    //获取打赏列表
    private void getCoinRewardList() {
        // Requests the 5 newest reward entries for this post, which matches the number of avatar
        // slots initRewardUserDataItem fills; failures are silently ignored.
        appAction.coinRewardList(this, "live", liveId, 5, "", "", "desc", new ActionCallbackListener<CoinRewardModel>() {
            @Override
            public void onSuccess(CoinRewardModel data, String message) {
                initRewardUserData(data);
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
            }
        });
    }

    //打赏
    private void requestCoinRewardGiveP(int coinNum) {
        // The progress dialog covers the request; after success the reward list is fetched again
        // and the panel closes, and after failure the panel stays open with a toast.
        if (isLogined()) {
            showProgressDialog("打赏请求中……");
            appAction.coinRewardGive(this, APPGlobal.getUCode(), t_code, String.valueOf(coinNum), "live", liveId, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String dataModel, String message) {
                    dismissProgressDialog();
                    getCoinRewardList();
                    closeReward();
                }

                @Override
                public void onFailure(boolean bRetry, String message) {
                    showToast(message);
                    dismissProgressDialog();
                }
            });
        } else {
            openLoginActivity();
        }
    }

    /**
     * After the server confirms, the button changes to followed and a push tag "l_" plus t_code is
     * added, so for example code "T100" gives tag "l_T100". delCareTeacher removes the same tag.
     */
    private void addCareTeacher() {
        if (isLogined()) {
            appAction.addFollow(this, APPGlobal.getUCode(), t_code, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String dataModel, String message) {
                    Resources res = LiveDetailActivity.this.getResources();
                    textVCare.setText("已关注");
                    isFollow = true;
                    textVCare.setTextColor(res.getColor(R.color.c_allteacher_on));
                    textVCare.setBackgroundResource(R.drawable.round_teacher_cared);
                    JpushConfig.getInstance().addTag("l_" + t_code);//添加推送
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
     * Mirrors addCareTeacher: the button state, isFollow and the push tag change only after the
     * server confirms.
     */
    private void delCareTeacher() {
        if (isLogined()) {
            appAction.delFollow(this, APPGlobal.getUCode(), t_code, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String dataModel, String message) {
                    Resources res = LiveDetailActivity.this.getResources();
                    textVCare.setText("加关注");
                    isFollow = false;
                    textVCare.setTextColor(res.getColor(R.color.c_allteacher_off));
                    textVCare.setBackgroundResource(R.drawable.round_teacher_nocare);
                    JpushConfig.getInstance().deleteTag("l_" + t_code);//删除推送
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
     * A parent id of "0" posts a root comment; any other value posts a reply to that comment
     * addressed to r_u_code.
     */
    private void addComment(String f_id, String o_id, String r_u_code, String content) {
        if (isLogined()) {
            appAction.commentAdd(this, f_id, "live", o_id, APPGlobal.getUCode(), r_u_code, content, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data, String message) {
                    // After success the input is cleared and the comment bar restored, and a full
                    // refresh reloads the comments so the new one shows up. On failure the text
                    // stays in the input box.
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

    public void onClickPrivateMess(View view) {
    }
}
