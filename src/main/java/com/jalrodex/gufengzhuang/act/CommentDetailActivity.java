/*
 * Shows one comment and its replies in a pull-to-refresh list and lets a logged-in user post a
 * reply to it. onCreate reads the comment id, author name, avatar, o_id and kind from the intent
 * extras. initData then wires the refresh, emoji-board and length-counter listeners and starts an
 * automatic refresh, which loads the data through getCommentDetail. The adapter reports taps back
 * through the item listener: replyComment and replyReply open the input panel and set r_u_code.
 * onClickSendComment later passes that code to addComment. A successful post hides the panel and
 * reloads the detail.
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.CommentDetailAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.CommentDetailModel;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableListView;
import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;

/**
 * 评论详情
 */
public class CommentDetailActivity extends KBaseActivity implements
		CommentDetailAdapter.OnCommentDetailItemProcessListener {

	private String commentId;// 评论id
	private String uName;
	private String avatar;
	private String o_id;
	private String kind;
	PullToRefreshLayout listViewController;
	PullableListView listView;
	LinearLayout layoutCommentPlatform;
	EmojiEdittext input_editor;
	TextView textVInputNum;
	ImageView imgVBqJp;
	com.green.hand.library.widget.EmojiBoard input_emoji_board;


	private CommentDetailAdapter commentDetailAdapter;
	/**
	 * Code of the user being answered; null until replyComment or replyReply sets it, and sent
	 * as-is with the next reply.
	 */
	private String r_u_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_comment_detail);
		// Must run before initData, because binding fills the view fields that initData uses.
		ButterKnife.bind(this);
		Bundle extras = getIntent().getExtras();
		// Without extras only a toast is shown; the id fields stay null and initData still runs
		// and refreshes.
		if (extras == null) {
			showToast("参数为空");
		} else {
			commentId = extras.getString("id");
			uName = extras.getString("uname");
			avatar = extras.getString("avatar");
			o_id = extras.getString("o_id");
			kind = extras.getString("kind");
		}

		initData();

	}

	private void initData() {

		listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
				// A pull-down reloads the whole detail; there is no paging.
				getCommentDetail(commentId, uName, avatar);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
				// Load-more ends at once with -1, the same code getCommentDetail uses when a reply
				// list comes back empty.
				listViewController.finish(-1);
			}

			@Override
			public void startRefreshAnimation() {

			}
		});

		input_emoji_board.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
			@Override
			public void onClick(String emoji) {
				// The board's delete key is turned into a key-down of KEYCODE_DEL, so the editor
				// deletes as a backspace press would.
				if (emoji.equals("/DEL")){
					input_editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				}else{
					Editable editable = input_editor.getText();
					int ptr = input_editor.getSelectionStart();
					editable.insert(ptr, emoji);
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
				// The count is in UTF-16 chars, so typing two Chinese characters shows "2/300";
				// the 300 is only displayed here, not enforced.
				int number = s.toString().length();
				textVInputNum.setText(number + "/300");
			}
		});

		// Triggers onRefresh above, which is how the first load happens.
		listViewController.autoRefresh();
	}

	public void onClickBack(View view) {
		doFinish();
	}

	/**
	 * Toggles the emoji board, swapping the icon and calling hideOrShowKeyboard with the opposite
	 * flag each way.
	 */
	public void onClickShowHideEmojiBoard(View view) {
		if (input_emoji_board.isShown()){
			input_emoji_board.setVisibility(View.GONE);
			imgVBqJp.setBackgroundResource(R.drawable.icon_tjbq);
			hideOrShowKeyboard(true, input_editor);
		}else {
			imgVBqJp.setBackgroundResource(R.drawable.icon_jp);
			input_emoji_board.setVisibility(View.VISIBLE);
			hideOrShowKeyboard(false, input_editor);
		}
	}

	public void onClickSendComment(View view) {
		String content = input_editor.getText().toString();
		if (StringUtils.isBlank(content)){
			showToast("请输入回复的内容");
			return;
		}
		// Posts under this comment, aimed at whoever r_u_code currently names.
		addComment(commentId, o_id, r_u_code, content);
	}

	@Override
	public void praiseComment() {
		showToast("评论点赞");
	}

	@Override
	public void replyComment() {
		layoutCommentPlatform.setVisibility(View.VISIBLE);
		// Replying to the main comment sends an empty r_u_code, while replyReply stores the reply
		// author's code instead.
		r_u_code = "";
		input_editor.setText("");
		input_editor.setHint("回复"+uName);
	}

	@Override
	public void replyPraise() {
		showToast("回复点赞");
	}

	@Override
	public void replyReply(String uname, String r_u_code) {
		layoutCommentPlatform.setVisibility(View.VISIBLE);
		this.r_u_code = r_u_code;
		input_editor.setText("");
		input_editor.setHint("回复"+uname);
	}

	@Override
	public void doFinish() {
		if (input_emoji_board.isShown()){
			input_emoji_board.setVisibility(View.GONE);
			imgVBqJp.setBackgroundResource(R.drawable.icon_tjbq);
		}else
		if (layoutCommentPlatform.isShown()){
			layoutCommentPlatform.setVisibility(View.GONE);
		}else {
			finish();
		}
	}


	/**
	 * 获取评论详情
	 */
	private void getCommentDetail(final String id, final String u_name, final String avatar) {
		appAction.commentDetail(this, id, new ActionCallbackListener<CommentDetailModel>() {

			@Override
			public void onSuccess(CommentDetailModel data, String message) {
				if (data == null) {
					// A null result ends the refresh with 1, the same as a failure.
					listViewController.finish(1);
					showToast("无数据");
					return;
				}
				if (data.getSub_list() != null && data.getSub_list().size() > 0) {
					listViewController.finish(0);
					// The adapter is created once and reused on every refresh. Only its header
					// params and items are updated, and it is attached to the list only the first
					// time.
					if (commentDetailAdapter == null) {
						commentDetailAdapter = new CommentDetailAdapter(CommentDetailActivity.this);
					}
					commentDetailAdapter.setParams(id, data.getU_code(), data.getContent(), data.getRec_time(), u_name, avatar, data.getComment_num());
					commentDetailAdapter.setOnCommentDetailItemProcessListener(CommentDetailActivity.this);
					if (listView.getAdapter()==null){
						listView.setAdapter(commentDetailAdapter);
					}
					commentDetailAdapter.setItems(data.getSub_list());
				}else {
					// With no replies the adapter is left untouched, so any replies shown before
					// stay on screen.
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

	/**
	 * 添加评论
	 */
	private void addComment(String c_id, String o_id, String r_u_code, String content) {
		// A user who is not logged in is sent to login, and the typed text is kept.
		if (isLogined()) {
			appAction.commentAdd(this, c_id, kind, o_id, APPGlobal.getUCode(), r_u_code, content, new ActionCallbackListener<String>() {

				@Override
				public void onSuccess(String data, String message) {
					input_editor.setText("");
					layoutCommentPlatform.setVisibility(View.GONE);
					// Reloads using the stored fields, so the new reply appears in the list.
					getCommentDetail(commentId, uName, avatar);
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
}
