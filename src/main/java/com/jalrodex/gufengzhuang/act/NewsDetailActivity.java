/*
 * Shows one news article in a WebView with its paged comment thread, and lets the user save the
 * article, like it or a comment, and post comments or replies. A pull-to-refresh layout drives
 * loading: a refresh clears the comment views and paging state and fetches the article, and that
 * request's success then asks for the first comment page, while load-more asks for the next page
 * keyed by the time of the last comment shown. The article body is wrapped in a fixed HTML
 * template, and the finished HTML is scanned for image URLs, which are handed to a JavaScript
 * bridge object. Clickable views built at runtime carry their request arguments in view tags, so
 * one onClick dispatches by view id and reads the kind, id, user code or target views from those
 * tags. The fields isComment, f_id and r_u_code record whether the open input bar posts a
 * top-level comment or a reply, and to whom.
 */
package com.jalrodex.gufengzhuang.act;

import android.annotation.SuppressLint;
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

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.DetailCommentListModel;
import com.jalrodex.gufengzhuang.model.DetailCommentModel;
import com.jalrodex.gufengzhuang.model.DetailCommentSubListModel;
import com.jalrodex.gufengzhuang.model.NewsDetailModel;
import com.jalrodex.gufengzhuang.util.DateUtil;
import com.jalrodex.gufengzhuang.util.MyJavaScriptInterface;
import com.jalrodex.gufengzhuang.util.MyWebViewClient;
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

/**
 * Activity for the article page; it is the click listener for tagged views built at runtime and
 * the reply-text listener for MyReplyTextView rows.
 */
@SuppressLint("JavascriptInterface")
@SuppressWarnings("deprecation")
public class NewsDetailActivity extends KBaseActivity implements View.OnClickListener, MyReplyTextView.OnClickFromToUserListener {
    /**
     * Opening of the HTML template, up to the body font-size value; contentToHtml appends the
     * size, then StartHtml1, a colour, then StartHtml2, so the three pieces only form valid CSS in
     * that order.
     */
    public static final String  StartHtml0      = "<html> \n" +
            "<head> \n" +
            "<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />\n" +
            "<style type=\"text/css\"> \n" +
            "body {font-size: ";
    public static final String  StartHtml1   = "px; font-family: \"宋体\"; color: ";
    /**
     * Closes the style block and opens the body; the article content is appended straight after
     * the div left open here, and endHtml closes it.
     */
    public static final String  StartHtml2   = ";}\n" +
            "img{max-width:98%;}\n" +
            "p{ word-break:break-all;text-align:left}\n" +
            "</style> \n" +
            "</head> \n" +
            "<body> <script type=\"text/javascript\">   function onBtnClick(activetype,activeid){       window.ncp.earnMoney(activetype,activeid);   } </script>\n" +
            "<div align=\"left|top\">";

    //    •••••••过滤特殊字符串•••••••
    private static final String[] OtherRowHtml = new String[]{
    };

    @BindView(R.id.imgVSave)
    ImageView                  imgVSave;
    @BindView(R.id.imgVPraise)
    ImageView                  imgVPraise;
    @BindView(R.id.textVTitle)
    TextView                   textVTitle;
    @BindView(R.id.textVFrom)
    TextView                   textVFrom;
    @BindView(R.id.textVDateTime)
    TextView                   textVDateTime;
    @BindView(R.id.webVContent)
    WebView                    webVContent;
    @BindView(R.id.input_editor)
    EmojiEdittext              input_editor;
    @BindView(R.id.input_emoji_board)
    EmojiBoard                 input_emoji_board;
    @BindView(R.id.imgVBqJp)
    ImageView                  imgVBqJp;
    @BindView(R.id.textVInputNum)
    TextView                   textVInputNum;
    @BindView(R.id.layoutComment)
    RelativeLayout             layoutComment;
    @BindView(R.id.layoutCommentPlatform)
    LinearLayout               layoutCommentPlatform;
    /**
     * Whether the article is in the user's favourites; it is set from the detail response and
     * flipped only after an add or delete succeeds, and it picks which request the save button
     * sends.
     */
    private boolean            favorite;
    /**
     * True when the input bar was opened for a new top-level comment, false when it was opened
     * from a comment row to reply; onClickSendComment uses it to choose the parent id and reply
     * target.
     */
    private boolean            isComment         = false;
    /**
     * Article id from the launching intent; it is the object id in the detail, comment, like and
     * favourite requests.
     */
    private String             newsId;
    /**
     * Parent comment id for a reply, taken from the second tag of the tapped view in onClick.
     */
    private String             f_id;
    /**
     * User code of the person being replied to, taken from the third tag of the tapped view.
     */
    private String             r_u_code;
    /**
     * Closes the div and document opened by StartHtml2.
     */
    public String              endHtml           = "</div></body></html>";
    @BindView(R.id.scrollView)
    PullableScrollView         scrollView;
    @BindView(R.id.listViewController)
    PullToRefreshLayout        listViewController;
    @BindView(R.id.textVReplyNum)
    TextView                   textVReplyNum;
    @BindView(R.id.layoutPraise)
    RelativeLayout             layoutPraise;
    /**
     * Reset on refresh and set false when a loaded page ends at a time already seen; while false,
     * load-more ends at once without a request.
     */
    private boolean            isHaveMoreData    = true;
    @BindView(R.id.layoutHotComment)
    LinearLayout               layoutHotComment;
    @BindView(R.id.layoutAllComment)
    LinearLayout               layoutAllComment;
    @BindView(R.id.textVHotCommentTag)
    TextView                   textVHotCommentTag;
    @BindView(R.id.layoutAllCommentTag)
    LinearLayout               layoutAllCommentTag;
    @BindView(R.id.textVAllCommentNum)
    TextView                   textVAllCommentNum;
    /**
     * Last-item times of the comment pages shown since the last refresh; a repeat means the server
     * returned a page already on screen.
     */
    private Vector<String>     vectorDateTag     = new Vector();
    /**
     * Time of the last comment on the newest page, used as the cursor for the next load-more;
     * empty right after a refresh.
     */
    private String             lastItemTime      = "";
    @BindView(R.id.textVTag)
    TextView                   textVTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newsdetail);
        // Views must be bound before initData, which tags layoutPraise with textVPraiseNum and
        // imgVPraise and attaches listeners.
        ButterKnife.bind(this);
        // Read before initData because the praise tags and the first requests use it.
        newsId = getIntent().getStringExtra("newsId");
        initData();
    }

    private void initData() {
        input_emoji_board.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String item) {
                // The board reports the delete key as this item; sending a DEL key event makes the
                // editor delete as a keyboard key would.
                if (item.equals("/DEL")) {
                    input_editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    Editable editable = input_editor.getText();
                    int selectionStart = input_editor.getSelectionStart();
                    // Inserts at the cursor instead of appending, so an emoji picked in mid-text
                    // lands at the caret.
                    editable.insert(selectionStart, item);
                }
            }
        });

        listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout, boolean autoRefresh) {
                // A refresh restarts paging: the cursor and the set of seen times are cleared and
                // both comment lists emptied, since initCommentAndReply only appends views.
                isHaveMoreData = true;
                lastItemTime = "";
                vectorDateTag.removeAllElements();
                layoutHotComment.removeAllViews();
                layoutAllComment.removeAllViews();
                // Comments are fetched only from the success callback of this detail request.
                getNewsDetail();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
                // Load-more sends the converted time of the last comment shown so the next page
                // follows it; once a repeated page has been seen it stops with finish(-1), the
                // same code used when a page comes back empty.
                if (isHaveMoreData) {
                    getCommentGet("news", newsId, PerPageCount, "", DateUtil.getTimeTemp(lastItemTime), "desc");
                } else {
                    listViewController.finish(-1);
                }
            }

            @Override
            public void startRefreshAnimation() {
            }
        });

        scrollView.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Pins a section label from the scroll offset. With headings at y 800 and 1500, t
                // 1000 shows the hot-comment label and t 1600 the all-comment label. A t equal to
                // a heading's y falls to the hidden branch.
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

        input_editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the count against 300, e.g. 12 characters shows 12/300; this
                // listener does not limit the length.
                textVInputNum.setText(s.toString().length() + "/" + 300);
            }
        });
        // No other call in this class loads the article, so the first page depends on this refresh
        // starting.
        listViewController.autoRefresh();
        // Tag layout read by onClick's praise branch: first the kind, second the object id, third
        // the count TextView, fourth the icon; comment rows use the same layout with kind comment.
        layoutPraise.setTag(R.id.tag_first, "news");
        layoutPraise.setTag(R.id.tag_second, newsId);
        layoutPraise.setTag(R.id.tag_third, textVPraiseNum);
        layoutPraise.setTag(R.id.tag_four, imgVPraise);
        layoutPraise.setOnClickListener(this);
    }


    @OnClick(value = {R.id.imgVBack})
    public void onClickBack(View v) {
        doFinish();
    }

    @OnClick(value = {R.id.layoutComment})
    public void onClickShowComment(View v) {
        // Opens the input bar for a top-level comment; clearing the text drops any half-written
        // reply left from an earlier opening.
        layoutComment.setVisibility(View.GONE);
        layoutCommentPlatform.setVisibility(View.VISIBLE);
        isComment = true;
        input_editor.setText("");
        input_editor.setHint("在这里发表你的评论...");
    }


    /**
     * 点击切换键盘么和表情
     *
     * @param v
     */
    @OnClick(value = {R.id.imgVBqJp})
    public void onClickShowHideEmojiBoard(View v) {
        // Swaps between the emoji board and the soft keyboard so only one shows, changing the
        // toggle icon to match.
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


    @OnClick(value = {R.id.imgVSendComment})
    public void onClickSendComment(View v) {
        String content = input_editor.getText().toString();

        // Blank input is rejected here with a toast and nothing is sent.
        if (StringUtils.isBlank(content)) {
            showToast("请输入评论的内容");
        } else {
            // A top-level comment goes with parent id 0 and no reply target; a reply uses the f_id
            // and r_u_code saved when its row was tapped.
            if (isComment) {
                addComment("0", newsId, "", content);
            } else {
                addComment(f_id, newsId, r_u_code, content);
            }
        }
    }

    /**
     * 添加、取消收藏
     */
    @OnClick(value = {R.id.imgVSave})
    public void onClickAddDelSave(View v) {
        requestAddDelSave();
    }


    /**
     * 显示新闻详情
     */
    private void initDetailData(NewsDetailModel detailModel) {
        // Fills the header views, save icon and like count from the response, then builds the web
        // body; the title turns red only when is_imp equals yes, and a null flag keeps the normal
        // colour.
        Resources resources = this.getResources();

        //文章标题
        if (detailModel.getIs_imp() != null && detailModel.getIs_imp().equals("yes")) {
            textVTitle.setTextColor(resources.getColor(R.color.c_news_title_red));
        } else {
            textVTitle.setTextColor(resources.getColor(R.color.c_news_title_normal));
        }
        textVTitle.setText(detailModel.getTitle());
        //文章来源
        textVFrom.setText(detailModel.getSource());
        //文章发表时间
        textVDateTime.setText(detailModel.getRec_time());
        //是否收藏
        favorite = detailModel.getFavorite().equals("yes");
        // favorite is true only when the response says yes; the icon is set to match, so the first
        // save tap sends the right request, add or delete.
        if (favorite) {
            imgVSave.setBackgroundResource(R.drawable.ic_save_on);
        } else {
            imgVSave.setBackgroundResource(R.drawable.ic_save_off);
        }
        //点赞数量
        textVPraiseNum.setText(detailModel.getSupport_num());
        //文章内容
        initWebContent(detailModel.getContent(), detailModel.getImage());
    }

    private void initWebContent(String content, List<String> imgs) {
        // Each pattern in OtherRowHtml is trimmed from the content by StringUtils.sideTrim, in
        // array order, before the content is wrapped.
        if (OtherRowHtml.length > 0) {
            int length = OtherRowHtml.length;
            for (int i = 0; i < length; i++) {
                content = StringUtils.sideTrim(content, OtherRowHtml[i]);
            }
        }

        // One bridge object is used throughout: it is exposed to page scripts, and the image URLs
        // found in the final HTML are stored on it.
        MyJavaScriptInterface myJavaScriptInterface = new MyJavaScriptInterface(this);
        webVContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webVContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webVContent.getSettings();
        // Scripts in the template and in the article content need JavaScript enabled.
        webSettings.setJavaScriptEnabled(true);//JS
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口。设置为true。
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置渲染的优先级
        //HTML5 发现混合内容，允许加载HTTPS和HTTP
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);//影响图片下载
        webSettings.setDomStorageEnabled(true);//启用或禁用DOM缓存
        // The HTML is built once so the same string is both shown and scanned for image URLs
        // below.
        String htmlString = contentToHtml(content, imgs);
        // Loads the string directly as UTF-8 HTML; no page is fetched for the body.
        webVContent.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
        webVContent.addJavascriptInterface(myJavaScriptInterface, "caiFuZhiNanObj");
        webVContent.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating, so tapping a link leaves the
                // article on screen.
                return true;
            }
        });
        analyseWebViewImg(htmlString, myJavaScriptInterface);
    }

    private String contentToHtml(String content, List<String> imgs) {
        // Fills the template in order; with the fixed values the style reads font-size 18px and
        // colour rgb(0, 0, 0), and tags for the separate image list follow the article body.
        StringBuffer sb = new StringBuffer();
        sb.append(StartHtml0);
        sb.append(18);
        sb.append(StartHtml1);
        sb.append("rgb(0, 0, 0)");
        sb.append(StartHtml2);
        sb.append(content);
        sb.append(imgsToHtml(imgs));
        sb.append(endHtml);
        return sb.toString();
    }


    private void analyseWebViewImg(String content, MyJavaScriptInterface myJavaScriptInterface) {
        if (StringUtils.isBlank(content)) {
            return;
        }

        // Splitting on the img tag opening gives fragments that each begin inside one tag; index 0
        // is the text before the first image, so the loop starts at 1.
        String imgs[] = StringUtils.splite(content, "<img");
        Vector<String> vector = new Vector<String>();
        for (int i = 1; i < imgs.length; i++) {
            String img = imgs[i];
            if (!TextUtils.isEmpty(img)) {
                int mistakeIndex = img.indexOf("src=");
                if (mistakeIndex != -1) {
                    // The attributes before src, with spaces removed, are checked for
                    // name='noimg'; such images are left out of the URL list.
                    String mistake = img.substring(0, img.indexOf("src="));
                    mistake = mistake.replaceAll(" ", "");
                    if (mistake.indexOf("name='noimg'") == -1) {
                        String imgSrc = "";
                        String dot = ".jpg";
                        int start = img.indexOf("src=") + 4;
                        int end = img.indexOf(".jpg");
                        if (end < 0) {
                            end = img.indexOf(".png");
                            dot = ".png";
                        }
                        if (end < 0) {
                            end = img.indexOf(".gif");
                            dot = ".gif";
                        }
                        if (end < 0) {
                            end = img.indexOf(".bmp");
                            dot = ".bmp";
                        }
                        if (end < 0) {
                            end = img.indexOf(".jpeg");
                            dot = ".jpeg";
                        }

                        // start is at least 4 here because src= was found; the check drops
                        // fragments whose extension is missing or occurs before src=.
                        if (start > 0 && end > 0 && end > start) {
                            imgSrc = img.substring(start, end);
                            imgSrc = imgSrc.replace("\"", "").replace("'", "");
                            vector.add(imgSrc + dot);
                        }
                    }
                }
            }
        }

        // Copies the URLs, in page order, into an array for the bridge; with no images an empty
        // array is still set.
        String[] imgStr = new String[vector.size()];
        int vectorSize = vector.size();
        for (int i = 0; i < vectorSize; i++) {
            imgStr[i] = vector.get(i);
        }
        myJavaScriptInterface.setWebViewImgUrls(imgStr);
    }

    /**
     * Bound by ButterKnife with the other views; it holds the article like count and is the third
     * praise tag of layoutPraise.
     */
    @BindView(R.id.textVPraiseNum)
    TextView textVPraiseNum;


    /**
     * 评论
     *
     * @param model
     */
    private void initComment(DetailCommentModel model) {

        List<DetailCommentListModel> listModels = model.getComment_list();
        // lastItemTime becomes the time of the final entry on the page; the caller only gets here
        // with a non-empty comment list, so the index is valid.
        lastItemTime = listModels.get(model.getComment_list().size() - 1).getRec_time();
        // A page ending at a time already seen repeats one on screen, so nothing is added and
        // load-more is switched off. Page one ending at 10:05 records 10:05; a later page also
        // ending at 10:05 stops here.
        if (vectorDateTag.contains(lastItemTime)) {
            isHaveMoreData = false;
            return;
        }
        // textVReplyNum shows the support_num field of the comment response.
        textVReplyNum.setText(model.getSupport_num());
        vectorDateTag.add(lastItemTime);
        // Both lists are appended for each page that passes, the hot comments into their own
        // section.
        initCommentAndReply(model.getHot_comment_list(), layoutHotComment);
        initCommentAndReply(model.getComment_list(), layoutAllComment);
    }

    private void initCommentAndReply(List<DetailCommentListModel> listModels, LinearLayout layout) {
        // Builds one item_comment view per entry and appends it to the given layout; the like,
        // reply, body and avatar views of each row are tagged for the shared onClick.
        for (int i = 0; i < listModels.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_comment, null);
            DetailCommentListModel data = listModels.get(i);

            if (!StringUtils.isBlank(data.getU_avatar())) {
                Glide.with(this)
                        .load(data.getU_avatar())
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into((ImageView) view.findViewById(R.id.imgVHead));
            }

            ((TextView) view.findViewById(R.id.textVNickName)).setText(data.getU_name());
            //赞的控件
            TextView praiseNum = (TextView) view.findViewById(R.id.textVPraiseNum);
            View priseview = view.findViewById(R.id.layoutPraise);
            // Same tag layout as the article's like button, with kind comment and the comment id,
            // so one branch in onClick handles both.
            priseview.setTag(R.id.tag_first, "comment");
            priseview.setTag(R.id.tag_second, data.getId());
            priseview.setTag(R.id.tag_third, praiseNum);
            priseview.setTag(R.id.tag_four, view.findViewById(R.id.imgVPraise));
            priseview.setOnClickListener(this);
            //赞的数据
            praiseNum.setText(data.getSupport_num());
            //评论的内容
            ((TextView) view.findViewById(R.id.textVTitle)).setText(data.getContent());
            //回复的标记
            View rc_view = view.findViewById(R.id.layoutReplyComment);
            // Reply targets carry the name, comment id and user code, which onClick reads into the
            // hint, f_id and r_u_code.
            rc_view.setTag(R.id.tag_first, data.getU_name());
            rc_view.setTag(R.id.tag_second, data.getId());
            rc_view.setTag(R.id.tag_third, data.getU_code());
            rc_view.setOnClickListener(this);
            //时间
            ((TextView) view.findViewById(R.id.textVTime)).setText(DateUtil.getDateDiff(data.getRec_time()) + " • ");
            LinearLayout relpyBody = (LinearLayout) view.findViewById(R.id.layoutRelpyBody);
            // At most three replies show inline. Five replies show three plus the more-replies
            // row; exactly three also shows that row, because the later check compares the capped
            // count.
            int replyNum = data.getSub_list().size();
            if (replyNum > 0) {
                relpyBody.setVisibility(View.VISIBLE);
                //回复详情
                if (replyNum > 3) {
                    replyNum = 3;
                }
                for (int j = 0; j < replyNum; j++) {
                    DetailCommentSubListModel detailCommentSubListModel = data.getSub_list().get(j);
                    MyReplyTextView replyTextView = new MyReplyTextView(this, this);
                    replyTextView.setContent(detailCommentSubListModel.getU_name(),
                            detailCommentSubListModel.getR_u_name(), detailCommentSubListModel.getContent(), detailCommentSubListModel.getU_code(),
                            detailCommentSubListModel.getR_u_code(), detailCommentSubListModel.getId());
                    relpyBody.addView(replyTextView);
                }

                //更多回复
                if (replyNum == 3) {
                    View more_reply = LayoutInflater.from(this).inflate(R.layout.item_more_reply, null);
                    relpyBody.addView(more_reply);
                    // Tags are id, name and avatar, the order the more-replies branch of onClick
                    // reads when it opens CommentDetailActivity.
                    relpyBody.setTag(R.id.tag_first, data.getId());
                    relpyBody.setTag(R.id.tag_second, data.getU_name());
                    relpyBody.setTag(R.id.tag_third, data.getU_avatar());
                    relpyBody.setOnClickListener(this);
                }

            } else {
                relpyBody.setVisibility(View.GONE);
            }


            //整体回复
            LinearLayout layoutComment = (LinearLayout) view.findViewById(R.id.layoutComment);
            // This local layoutComment is the row's own view and hides the field of the same name;
            // tapping the row body starts a reply to it, as do the avatar and reply button.
            layoutComment.setTag(R.id.tag_first, data.getU_name());
            layoutComment.setTag(R.id.tag_second, data.getId());
            layoutComment.setTag(R.id.tag_third, data.getU_code());
            layoutComment.setOnClickListener(this);
            //头像回复
            ImageView imageView = (ImageView) view.findViewById(R.id.imgVHead);
            imageView.setTag(R.id.tag_first, data.getU_name());
            imageView.setTag(R.id.tag_second, data.getId());
            imageView.setTag(R.id.tag_third, data.getU_code());
            imageView.setOnClickListener(this);

            layout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; many rows share ids, so the tags of each view, not its id, tell
        // which comment or object was tapped.
        switch (v.getId()) {
            case R.id.layoutRelpyBody:
                //更多回复
                Bundle bundle = new Bundle();
                bundle.putString("id", v.getTag(R.id.tag_first).toString());
                bundle.putString("uname", v.getTag(R.id.tag_second).toString());
                bundle.putString("avatar", v.getTag(R.id.tag_third).toString());
                // The detail screen gets the comment id, author name and avatar, plus this article
                // as owner with kind news.
                bundle.putString("o_id", newsId);
                bundle.putString("kind", "news");
                Intent intent = new Intent(this, CommentDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.layoutComment:
            case R.id.imgVHead:
            case R.id.layoutReplyComment:
                // Switches the input bar into reply mode; the layoutComment field used here is the
                // activity's bottom bar, not a comment row.
                String name = v.getTag(R.id.tag_first).toString();
                f_id = v.getTag(R.id.tag_second).toString();
                r_u_code = v.getTag(R.id.tag_third).toString();
                layoutComment.setVisibility(View.GONE);
                layoutCommentPlatform.setVisibility(View.VISIBLE);
                isComment = false;
                input_editor.setText("");
                input_editor.setHint("回复" + name);
                break;
            case R.id.layoutPraise:
                // The tags give the kind and object id for the support request and hand
                // attitudeAdd the count view and icon of the tapped item.
                attitudeAdd(v.getTag(R.id.tag_first).toString(), v.getTag(R.id.tag_second).toString(), "support", (TextView) v.getTag(R.id.tag_third), (ImageView) v.getTag(R.id.tag_four));
                break;
            default:
                break;
        }
    }

    @Override
    public void doFinish() {
        // Back closes one layer at a time: the emoji board first, then the input bar, and only
        // then the activity.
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

    private String imgsToHtml(List<String> imgs) {
        // A null list adds no image tags.
        if (imgs == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        int imgsSize = imgs.size();
        for (int i = 0; i < imgsSize; i++) {
            // Each URL becomes an img tag with the src in single quotes, which analyseWebViewImg
            // strips when it rereads these tags.
            sb.append("<img ");
            sb.append("src='");
            sb.append(imgs.get(i));
            sb.append("' >");
        }
        return sb.toString();
    }

    /**
     * 获取新闻详情
     */
    private void getNewsDetail() {
        // The current user code is sent with the request, and the favourite flag in the response
        // sets the save icon.
        appAction.newsDetail(this, newsId, APPGlobal.getUCode(), new ActionCallbackListener<NewsDetailModel>() {
            // On success the first comment page is requested with an empty cursor before the
            // article is drawn; the comment response, not this one, finishes the refresh.
            @Override
            public void onSuccess(NewsDetailModel detailModel, String msg) {
                //获取评论
                getCommentGet("news", newsId, PerPageCount, "", "", "desc");
                //详情数据
                initDetailData(detailModel);
            }

            @Override
            public void onFailure(boolean bRetry, String msg) {
                // Failure ends the refresh with code 1, the code the comment request also uses on
                // failure.
                listViewController.finish(1);
                showToast(msg);
            }
        });
    }

    /**
     * 获取评论
     */
    private void getCommentGet(String kind, final String o_id, Integer page_count, String timeTag, String direction, String order) {
        appAction.commentGet(this, kind, o_id, page_count, timeTag, direction, order, new ActionCallbackListener<DetailCommentModel>() {
            @Override
            public void onSuccess(DetailCommentModel commentModel, String msg) {
                // A missing or empty list ends loading with -1 and leaves the views as they are,
                // which also keeps initComment from reading the last item of an empty list.
                if (commentModel != null && commentModel.getComment_list() != null && commentModel.getComment_list().size() > 0) {
                    //成功加载评论数据
                    listViewController.finish(0);
                    //显示评论条数
                    textVAllCommentNum.setText("(" + commentModel.getComment_num() + "条)");
                    //显示评论内容
                    initComment(commentModel);
                } else {
                    //没有评论数据
                    listViewController.finish(-1);
                }
            }

            @Override
            public void onFailure(boolean bRetry, String msg) {
                listViewController.finish(1);
                showToast(msg);
            }
        });
    }

    /**
     * 添加、取消收藏
     */
    private void requestAddDelSave() {
        // Signed-out users are sent to login and no favourite request is made.
        if (isLogined()) {
            // The button is disabled until the request returns, so repeated taps cannot send
            // overlapping add and delete calls; both callbacks enable it again.
            imgVSave.setClickable(false);
            if (favorite) {
                appAction.favoriteDel(this, APPGlobal.getUCode(), "news", newsId, new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The flag and icon change only on success; on failure they keep the old
                        // state.
                        favorite = false;
                        imgVSave.setBackgroundResource(R.drawable.ic_save_off);
                        imgVSave.setClickable(true);
                    }

                    @Override
                    public void onFailure(boolean bRetry, String msg) {
                        showToast(msg);
                        imgVSave.setClickable(true);
                    }
                });
            } else {
                appAction.favoriteAdd(this, APPGlobal.getUCode(), "news", newsId, new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        favorite = true;
                        imgVSave.setBackgroundResource(R.drawable.ic_save_on);
                        imgVSave.setClickable(true);
                    }

                    @Override
                    public void onFailure(boolean bRetry, String msg) {
                        showToast(msg);
                        imgVSave.setClickable(true);
                    }
                });
            }
        } else {
            //未登录
            openLoginActivity();
        }
    }

    /**
     * 添加评论
     *
     * @param f_id
     * @param o_id
     * @param r_u_code
     * @param content
     */
    private void addComment(String f_id, final String o_id, String r_u_code, final String content) {
        // Posting needs a signed-in user; otherwise the login screen opens and the typed text is
        // kept.
        if (isLogined()) {
            appAction.commentAdd(this, f_id, "news", o_id, APPGlobal.getUCode(), r_u_code, content, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String commentId, String msg) {
                    // After a post the input is cleared, the bar closed, and a full refresh
                    // rebuilds the article and comments from the server.
                    input_editor.setText("");
                    layoutComment.setVisibility(View.VISIBLE);
                    layoutCommentPlatform.setVisibility(View.GONE);
                    listViewController.autoRefresh();
                }

                @Override
                public void onFailure(boolean bRetry, String msg) {
                    // The input bar stays open with the text, so the user can send again.
                    showToast(msg);
                }
            });
        } else {
            //未登录
            openLoginActivity();
        }
    }

    @Override
    public void onClickFromUser(String user_name, String u_id, String u_code) {

    }

    @Override
    public void onClickToUser(String user_name, String user_id, String user_code) {

    }
}
