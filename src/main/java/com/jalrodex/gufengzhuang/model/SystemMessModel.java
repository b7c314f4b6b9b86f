/*
 * Carries one system message as eight String fields with plain getters and setters and no logic,
 * each starting null. rec_time and expire are only text, so comparing them as times needs a parse
 * first, as DateUtil does for its own formats.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 系统消息实体
 */
public class SystemMessModel {
	private String kind;
	private String title;
	private String content;
	private String rec_time;
	/**
	 * t_code and t_name are set independently, and nothing keeps the two consistent.
	 */
	private String t_code;
	private String t_name;
	private String present;
	private String expire;

	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getT_code() {
		return t_code;
	}
	public void setT_code(String t_code) {
		this.t_code = t_code;
	}
	public String getT_name() {
		return t_name;
	}
	public void setT_name(String t_name) {
		this.t_name = t_name;
	}
	public String getPresent() {
		return present;
	}
	public void setPresent(String present) {
		this.present = present;
	}
	public String getExpire() {
		return expire;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}

}
