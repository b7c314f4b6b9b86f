/*
 * Binds the seven list, input-panel and emoji views of the comment detail screen into
 * CommentDetailActivity's package-visible fields, and nulls them on unbind. The activity calls
 * ButterKnife.bind before using any of these fields.
 */
package com.jalrodex.gufengzhuang.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;
import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Uses the window's decor view as the root, so every id must be somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the named class. The binding
    // therefore fails in onCreate instead of leaving a null field for initData to hit.
    target.listViewController = Utils.findRequiredViewAsType(source, R.id.listViewController, "field 'listViewController'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullableListView.class);
    target.layoutCommentPlatform = Utils.findRequiredViewAsType(source, R.id.layoutCommentPlatform, "field 'layoutCommentPlatform'", LinearLayout.class);
    target.input_editor = Utils.findRequiredViewAsType(source, R.id.input_editor, "field 'input_editor'", EmojiEdittext.class);
    target.textVInputNum = Utils.findRequiredViewAsType(source, R.id.textVInputNum, "field 'textVInputNum'", TextView.class);
    target.imgVBqJp = Utils.findRequiredViewAsType(source, R.id.imgVBqJp, "field 'imgVBqJp'", ImageView.class);
    target.input_emoji_board = Utils.findRequiredViewAsType(source, R.id.input_emoji_board, "field 'input_emoji_board'", EmojiBoard.class);
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; using them after unbind
    // means null access.
    target.listViewController = null;
    target.listView = null;
    target.layoutCommentPlatform = null;
    target.input_editor = null;
    target.textVInputNum = null;
    target.imgVBqJp = null;
    target.input_emoji_board = null;
  }
}
