/*
 * Binds the views of NewsDetailActivity's inflated layout to the activity's fields, and later
 * clears them. The constructor looks up each id under a root view and writes the view into the
 * field of the same name. It fails at once if an id is missing or holds a view of another type.
 * unbind() nulls the same fields and works only once per binding. The binding must be built after
 * the layout is set, because every lookup searches the views that already exist under the root.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableScrollView;
import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(). This field doubles as the "already
   * unbound" marker.
   */
  private NewsDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so it can only succeed once setContentView
   * has put the layout under that window.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException when the id is absent or the
   * view is not of the given class. The quoted field text is used in that error message. The
   * target fields are assigned directly, so they must stay non-private and in this package.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // The pull-to-refresh container and its scroll view are bound separately. Both must be present
    // in the same layout.
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullableScrollView.class);
    target.textVTitle = Utils.findRequiredViewAsType(source, R.id.textVTitle, "field 'textVTitle'", TextView.class);
    target.textVFrom = Utils.findRequiredViewAsType(source, R.id.textVFrom, "field 'textVFrom'", TextView.class);
    target.textVDateTime = Utils.findRequiredViewAsType(source, R.id.textVDateTime, "field 'textVDateTime'", TextView.class);
    target.webVContent = Utils.findRequiredViewAsType(source, R.id.webVContent, "field 'webVContent'", WebView.class);
    target.layoutPraise = Utils.findRequiredViewAsType(source, R.id.layoutPraise, "field 'layoutPraise'", RelativeLayout.class);
    target.imgVPraise = Utils.findRequiredViewAsType(source, R.id.imgVPraise, "field 'imgVPraise'", ImageView.class);
    target.textVPraiseNum = Utils.findRequiredViewAsType(source, R.id.textVPraiseNum, "field 'textVPraiseNum'", TextView.class);
    target.layoutHotComment = Utils.findRequiredViewAsType(source, R.id.layoutHotComment, "field 'layoutHotComment'", LinearLayout.class);
    target.textVAllCommentNum = Utils.findRequiredViewAsType(source, R.id.textVAllCommentNum, "field 'textVAllCommentNum'", TextView.class);
    target.layoutAllComment = Utils.findRequiredViewAsType(source, R.id.layoutAllComment, "field 'layoutAllComment'", LinearLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layoutComment, "field 'layoutComment'", RelativeLayout.class);
    target.imgVSave = Utils.findRequiredViewAsType(source, R.id.imgVSave, "field 'imgVSave'", ImageView.class);
    target.textVReplyNum = Utils.findRequiredViewAsType(source, R.id.textVReplyNum, "field 'textVReplyNum'", TextView.class);
    target.layoutCommentPlatform = Utils.findRequiredViewAsType(source, R.id.layoutCommentPlatform, "field 'layoutCommentPlatform'", LinearLayout.class);
    // The input editor, its counter, the emoji toggle image and the emoji board are all required.
    // A layout variant without the comment input area would make binding throw.
    target.input_editor = Utils.findRequiredViewAsType(source, R.id.input_editor, "field 'input_editor'", EmojiEdittext.class);
    target.textVInputNum = Utils.findRequiredViewAsType(source, R.id.textVInputNum, "field 'textVInputNum'", TextView.class);
    target.imgVBqJp = Utils.findRequiredViewAsType(source, R.id.imgVBqJp, "field 'imgVBqJp'", ImageView.class);
    target.input_emoji_board = Utils.findRequiredViewAsType(source, R.id.input_emoji_board, "field 'input_emoji_board'", EmojiBoard.class);
    target.textVHotCommentTag = Utils.findRequiredViewAsType(source, R.id.textVHotCommentTag, "field 'textVHotCommentTag'", TextView.class);
    target.layoutAllCommentTag = Utils.findRequiredViewAsType(source, R.id.layoutAllCommentTag, "field 'layoutAllCommentTag'", LinearLayout.class);
    target.textVTag = Utils.findRequiredViewAsType(source, R.id.textVTag, "field 'textVTag'", TextView.class);
  }

  /**
   * Releases the view references so the activity no longer holds widgets after its views are
   * discarded.
   */
  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so unbind() counts as done even if a later step fails.
    this.target = null;

    // The fields nulled here are the ones the constructor assigned. A field added to one list must
    // be added to the other.
    target.listViewController = null;
    target.scrollView = null;
    target.textVTitle = null;
    target.textVFrom = null;
    target.textVDateTime = null;
    target.webVContent = null;
    target.layoutPraise = null;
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
  }
}
