/*
 * Shows one comment and its replies in a single list: row 0 is the parent comment taken from
 * setParams, and each later row is a CommentDetailSubListModel reply. Every row inflates the same
 * layout holding both a header section and a reply section, and getView shows one and hides the
 * other by position. Clicks on praise, header and reply areas go through one shared listener that
 * forwards them, by view id, to the OnCommentDetailItemProcessListener the host sets; taps on
 * names inside a reply come back to this adapter and show a toast.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.model.CommentDetailSubListModel;
import com.jalrodex.gufengzhuang.util.DateUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.MyReplyTextView;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentDetailAdapter extends KBaseAdapter<CommentDetailSubListModel>
		implements MyReplyTextView.OnClickFromToUserListener {
	/**
	 * Parent comment values shown in row 0; they stay null until setParams is called, so it should
	 * be called before the list first draws.
	 */
	private String commentId, u_code, content, rec_time, u_name, avatar, comment_num;
	private OnCommentDetailItemProcessListener onCommentDetailItemProcessListener;
	/**
	 * One listener instance serves every row; it tells areas apart by view id, not by row.
	 */
	private OnCommentDetailItemClickListener onCommentDetailItemClickListener = new OnCommentDetailItemClickListener();

	public CommentDetailAdapter(KBaseActivity context) {
		super(context);
	}

	public void setParams(String commentId, String u_code, String content, String rec_time, String u_name, String avatar, String comment_num) {
		this.commentId = commentId;
		this.u_code = u_code;
		this.content = content;
		this.rec_time = rec_time;
		this.u_name = u_name;
		this.avatar = avatar;
		this.comment_num = comment_num;
	}

	public void setOnCommentDetailItemProcessListener(OnCommentDetailItemProcessListener onCommentDetailItemProcessListener) {
		this.onCommentDetailItemProcessListener = onCommentDetailItemProcessListener;
	}

	@Override public int getCount() {
		// One extra row holds the parent comment: with 3 replies the list has 4 rows.
		return itemList.size() + 1;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment_detail, parent, false);
			holder = new ViewHolder();

			holder.layoutCommentT = convertView.findViewById(R.id.layoutCommentT);
			holder.imgVHead = convertView.findViewById(R.id.imgVHead);
			holder.textVNickName = convertView.findViewById(R.id.textVNickName);
			holder.layoutPraise = convertView.findViewById(R.id.layoutPraise);
			holder.imgVPraise = convertView.findViewById(R.id.imgVPraise);
			holder.textVPraiseNum = convertView.findViewById(R.id.textVPraiseNum);
			holder.textVTitle = convertView.findViewById(R.id.textVTitle);

			holder.layoutReplyComment = convertView.findViewById(R.id.layoutReplyComment);
			holder.textVTime = convertView.findViewById(R.id.textVTime);
			holder.textVAllCommentNum = convertView.findViewById(R.id.textVAllCommentNum);

			holder.layoutReply = convertView.findViewById(R.id.layoutReply);
			holder.imgVHeadR = convertView.findViewById(R.id.imgVHeadR);
			holder.textVNickNameR = convertView.findViewById(R.id.textVNickNameR);
			holder.textVTimeR = convertView.findViewById(R.id.textVTimeR);
			holder.layoutPraiseR = convertView.findViewById(R.id.layoutPraiseR);
			holder.imgVPraiseR = convertView.findViewById(R.id.imgVPraiseR);
			holder.textVPraiseNumR = convertView.findViewById(R.id.textVPraiseNumR);
			holder.textVTitleR = convertView.findViewById(R.id.textVTitleR);

			// Listeners are attached only when a row is first inflated; recycled rows keep them,
			// and the per-row data the reply listener needs travels in view tags set below.
			holder.layoutPraise.setOnClickListener(onCommentDetailItemClickListener);
			holder.layoutCommentT.setOnClickListener(onCommentDetailItemClickListener);
			holder.layoutPraiseR.setOnClickListener(onCommentDetailItemClickListener);
			holder.layoutReply.setOnClickListener(onCommentDetailItemClickListener);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row 0 is the header: it shows the parent comment and hides the reply section.
		if(position == 0) {
			holder.layoutCommentT.setVisibility(View.VISIBLE);
			holder.layoutReply.setVisibility(View.GONE);
			if(!StringUtils.isBlank(avatar)) {
				Glide.with(context).load(avatar).bitmapTransform(new CropCircleTransformation(context)).into(holder.imgVHead);
			}

			holder.textVNickName.setText(u_name);
			holder.layoutPraise.setTag(u_name);
			holder.textVPraiseNum.setText(comment_num);
			holder.textVTitle.setText(content);

			holder.textVTime.setText(DateUtil.getDateDiff(rec_time));
			// The bracketed count is the number of replies in itemList, not counting the header
			// row.
			holder.textVAllCommentNum.setText("(" + itemList.size() + "条)");
		} else {
			holder.layoutCommentT.setVisibility(View.GONE);
			holder.layoutReply.setVisibility(View.VISIBLE);
			// Rows after the header are shifted by one: position 2 shows itemList.get(1).
			CommentDetailSubListModel model = itemList.get(position - 1);
			if(!StringUtils.isBlank(model.getR_u_avatar())) {
				Glide.with(context).load(model.getR_u_avatar()).bitmapTransform(new CropCircleTransformation(context)).into(holder.imgVHeadR);
			} else {
				holder.imgVHeadR.setImageResource(R.drawable.default_head);
			}

			// MyReplyTextView gets both the replying and the replied-to user, with their codes and
			// the reply id, and reports taps on either name back to this adapter.
			holder.textVNickNameR.setContent(model.getU_name(), model.getR_u_name(), model.getContent(), model.getU_code(), model.getR_u_code(), model.getId());
			holder.textVNickNameR.setClickFromToUserListener(this);
			holder.textVTimeR.setText(DateUtil.getDateDiff(model.getRec_time()));
			holder.textVPraiseNumR.setText(model.getSupport_num());
			holder.textVTitleR.setText(model.getContent());
			// The reply author's name and code are stored on the reply area so the shared click
			// listener can pass them to replyReply without knowing the row.
			holder.layoutReply.setTag(R.id.tag_first, model.getU_name());
			holder.layoutReply.setTag(R.id.tag_second, model.getU_code());
		}
		return convertView;
	}

	/**
	 * Taps on either name in a reply only show that nickname as a toast; uCode and id are not
	 * used.
	 */
	@Override public void onClickFromUser(String nickName, String uCode, String id) {
		context.showToast(nickName);
	}

	@Override public void onClickToUser(String nickName, String uCode, String id) {
		context.showToast(nickName);
	}

	private class OnCommentDetailItemClickListener implements View.OnClickListener {

		@Override public void onClick(View v) {
			// Each case does nothing when no process listener has been set.
			switch (v.getId()) {
				case R.id.layoutCommentT:
					if(onCommentDetailItemProcessListener != null) {
						onCommentDetailItemProcessListener.replyComment();
					}
					break;
				case R.id.layoutPraise:
					if(onCommentDetailItemProcessListener != null) {
						onCommentDetailItemProcessListener.praiseComment();
					}
					break;
				case R.id.layoutPraiseR:
					if(onCommentDetailItemProcessListener != null) {
						onCommentDetailItemProcessListener.replyPraise();
					}
					break;
				case R.id.layoutReply:
					if(onCommentDetailItemProcessListener != null) {
						// These tags are set in getView for every reply row, so a click on a reply
						// area always finds them.
						onCommentDetailItemProcessListener.replyReply(v.getTag(R.id.tag_first).toString(), v.getTag(R.id.tag_second).toString());
					}
					break;
			}
		}
	}

	static class ViewHolder {
		RelativeLayout layoutCommentT, layoutReply;
		ImageView imgVHead, imgVPraise, imgVHeadR, imgVPraiseR;
		LinearLayout layoutPraise, layoutReplyComment, layoutPraiseR;
		TextView textVNickName, textVPraiseNum, textVTitle, textVTime,
				textVAllCommentNum, textVTimeR, textVPraiseNumR, textVTitleR;
		MyReplyTextView textVNickNameR;
	}

	/**
	 * Callbacks the host implements to act on header taps, reply taps, and praise taps on the
	 * header or on a reply.
	 */
	public interface OnCommentDetailItemProcessListener {
		public void replyComment();
		public void replyReply(String replyName, String replyCode);
		public void praiseComment();
		public void replyPraise();
	}
}
