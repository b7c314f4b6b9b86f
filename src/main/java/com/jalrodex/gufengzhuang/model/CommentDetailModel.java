/*
 * Carries one comment's detail: the author code, content, time, reply count and a list of
 * sub-entries. The reply count is text, not a number.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 评论详情
 */
public class CommentDetailModel {
	private String u_code;
	private String content;
	private String rec_time;
	private String comment_num;
	/**
	 * This is null when the data has no sub-entries. The setter keeps the caller's list as it is.
	 */
	private List<CommentDetailSubListModel> sub_list;

	public String getU_code() {
		return u_code;
	}
	public void setU_code(String u_code) {
		this.u_code = u_code;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getRec_time() {
		return rec_time;
	}
	public void setRec_time(String rec_time) {
		this.rec_time = rec_time;
	}
	public String getComment_num() {
		return comment_num;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
	public List<CommentDetailSubListModel> getSub_list() {
		return sub_list;
	}
	public void setSub_list(List<CommentDetailSubListModel> sub_list) {
		this.sub_list = sub_list;
	}

}
