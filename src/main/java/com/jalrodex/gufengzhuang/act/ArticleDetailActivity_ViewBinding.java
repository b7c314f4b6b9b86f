/*
 * Binds the twenty-eight view fields of ArticleDetailActivity on top of the bindings made by
 * KBaseRewardJpushActivity_ViewBinding, and releases them in reverse order of those layers. The
 * constructor calls super first, so the parent's views are looked up from the same source before
 * this class's lookups run. unbind clears this class's fields and then calls super.unbind(). Every
 * lookup uses findRequiredViewAsType, so the layout must hold each id with a matching view type,
 * including the emoji editor and board.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.KBaseRewardJpushActivity_ViewBinding;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableScrollView;
import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;

public class ArticleDetailActivity_ViewBinding extends KBaseRewardJpushActivity_ViewBinding {
  /**
   * Kept apart from the parent's own target so this level can detect its own repeated unbind.
   */
  private ArticleDetailActivity target;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Uses the activity's decor view as the search root, so it must run after the content view is
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    // Java requires super first; here that also means the parent's fields are filled before any of
    // the fields below.
    super(target, source);

    this.target = target;

    // Lookups run in this order and stop at the first failure with an exception whose message
    // carries the quoted description, such as "field 'scrollView'" when R.id.scrollView is absent.
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullableScrollView.class);
    target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
    target.textVNickName = Utils.findRequiredViewAsType(source, R.id.textVNickName, "field 'textVNickName'", TextView.class);
    target.textVTime = Utils.findRequiredViewAsType(source, R.id.textVTime, "field 'textVTime'", TextView.class);
    target.textVCare = Utils.findRequiredViewAsType(source, R.id.textVCare, "field 'textVCare'", TextView.class);
    target.webVContent = Utils.findRequiredViewAsType(source, R.id.webVContent, "field 'webVContent'", WebView.class);
    target.imgVPraise = Utils.findRequiredViewAsType(source, R.id.imgVPraise, "field 'imgVPraise'", ImageView.class);
    target.textVPraiseNum = Utils.findRequiredViewAsType(source, R.id.textVPraiseNum, "field 'textVPraiseNum'", TextView.class);
    target.layoutHotComment = Utils.findRequiredViewAsType(source, R.id.layoutHotComment, "field 'layoutHotComment'", LinearLayout.class);
    target.textVAllCommentNum = Utils.findRequiredViewAsType(source, R.id.textVAllCommentNum, "field 'textVAllCommentNum'", TextView.class);
    target.layoutAllComment = Utils.findRequiredViewAsType(source, R.id.layoutAllComment, "field 'layoutAllComment'", LinearLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layoutComment, "field 'layoutComment'", RelativeLayout.class);
    target.imgVSave = Utils.findRequiredViewAsType(source, R.id.imgVSave, "field 'imgVSave'", ImageView.class);
    target.textVReplyNum = Utils.findRequiredViewAsType(source, R.id.textVReplyNum, "field 'textVReplyNum'", TextView.class);
    target.layoutCommentPlatform = Utils.findRequiredViewAsType(source, R.id.layoutCommentPlatform, "field 'layoutCommentPlatform'", LinearLayout.class);
    // The class check is a cast, so the view with this id may be an EmojiEdittext or a subclass of
    // it, and the same holds for the EmojiBoard below.
    target.input_editor = Utils.findRequiredViewAsType(source, R.id.input_editor, "field 'input_editor'", EmojiEdittext.class);
    target.textVInputNum = Utils.findRequiredViewAsType(source, R.id.textVInputNum, "field 'textVInputNum'", TextView.class);
    target.imgVBqJp = Utils.findRequiredViewAsType(source, R.id.imgVBqJp, "field 'imgVBqJp'", ImageView.class);
    target.input_emoji_board = Utils.findRequiredViewAsType(source, R.id.input_emoji_board, "field 'input_emoji_board'", EmojiBoard.class);
    target.textVHotCommentTag = Utils.findRequiredViewAsType(source, R.id.textVHotCommentTag, "field 'textVHotCommentTag'", TextView.class);
    target.layoutAllCommentTag = Utils.findRequiredViewAsType(source, R.id.layoutAllCommentTag, "field 'layoutAllCommentTag'", LinearLayout.class);
    target.textVTag = Utils.findRequiredViewAsType(source, R.id.textVTag, "field 'textVTag'", TextView.class);
    target.layoutRewardUser = Utils.findRequiredViewAsType(source, R.id.layoutRewardUser, "field 'layoutRewardUser'", LinearLayout.class);
    target.textVShangNum = Utils.findRequiredViewAsType(source, R.id.textVShangNum, "field 'textVShangNum'", TextView.class);
    target.layouReward = Utils.findRequiredViewAsType(source, R.id.layouReward, "field 'layouReward'", RelativeLayout.class);
    target.layoutCharge = Utils.findRequiredViewAsType(source, R.id.layoutCharge, "field 'layoutCharge'", RelativeLayout.class);
    target.textVPrice = Utils.findRequiredViewAsType(source, R.id.textVPrice, "field 'textVPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // Checking before clearing makes a second unbind fail fast rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewController = null;
    target.scrollView = null;
    target.imgVHead = null;
    target.textVNickName = null;
    target.textVTime = null;
    target.textVCare = null;
    target.webVContent = null;
    target.imgVPraise = null;
    target.textVPraiseNum = null;
    target.layoutHotComment = null;
    target.textVAllCommentNum = null;
    target.layoutAllComment = null;
    target.layoutComment = null;
    target.imgVSave = null;
    target.textVReplyNum = null;
    target.layoutCommentPlatform = null;
    target.input_editor = null;
    target.textVInputNum = null;
    target.imgVBqJp = null;
    target.input_emoji_board = null;
    target.textVHotCommentTag = null;
    target.layoutAllCommentTag = null;
    target.textVTag = null;
    target.layoutRewardUser = null;
    target.textVShangNum = null;
    target.layouReward = null;
    target.layoutCharge = null;
    target.textVPrice = null;

    // Runs after this level's fields are cleared, which reverses the order the constructor used.
    super.unbind();
  }
}
