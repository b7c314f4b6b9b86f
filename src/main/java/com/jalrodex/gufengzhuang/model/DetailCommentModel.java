/*
 * Groups a comment section's data: comment and support counts kept as strings, and two
 * DetailCommentListModel lists, one for all comments and one for hot comments. Both lists start
 * null, and the accessors pass references through, so a caller that changes a returned list
 * changes this model.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 评论详情
 */
public class DetailCommentModel {
	private String comment_num;
	private String support_num;
	private List<DetailCommentListModel> comment_list;
	private List<DetailCommentListModel> hot_comment_list;
	public String getComment_num() {
		return comment_num;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
	public String getSupport_num() {
		return support_num;
	}
	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}
	public List<DetailCommentListModel> getComment_list() {
		return comment_list;
	}
	public void setComment_list(List<DetailCommentListModel> comment_list) {
		this.comment_list = comment_list;
	}
	public List<DetailCommentListModel> getHot_comment_list() {
		return hot_comment_list;
	}
	public void setHot_comment_list(List<DetailCommentListModel> hot_comment_list) {
		this.hot_comment_list = hot_comment_list;
	}

}
