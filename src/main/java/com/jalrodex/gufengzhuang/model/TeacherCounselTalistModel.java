/*
 * Holds one question-and-answer record: a question with u_code and q_time, an answer with t_code
 * and a_time, price_see, and an avatar and a name for each side. It also carries display state: a
 * numeric type, an isFirst flag and three myAsk strings. getString formats only the two display
 * fields, not the record content.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 老师直播答疑详情实体
 */
public class TeacherCounselTalistModel {
	private String id;
	private String u_code;
	private String question;
	private String q_time;
	
	private String t_code;
	private String answer;
	private String a_time;
	private String price_see;
	
	private String u_avatar;
	private String u_name;
	private String t_avatar;
	private String t_name;
	
	/**
	 * Defaults to 0 rather than null, so getType() can be unboxed on a fresh instance; once
	 * setType(null) is called it returns null.
	 */
	private Integer type = 0;
	/**
	 * The accessors are named isFirst and setFirst, so under JavaBeans naming, bean-based tools
	 * see this property as first, not isFirst.
	 */
	private boolean isFirst = false;
	
	/**
	 * These three strings are independent of question, q_time and the answer fields; nothing in
	 * this class copies values between them.
	 */
	private String myAskContent;
	private String myAskTime;
	private String myAskStatus;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getU_code() {
		return u_code;
	}
	public void setU_code(String u_code) {
		this.u_code = u_code;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQ_time() {
		return q_time;
	}
	public void setQ_time(String q_time) {
		this.q_time = q_time;
	}
	public String getT_code() {
		return t_code;
	}
	public void setT_code(String t_code) {
		this.t_code = t_code;
	}

	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getA_time() {
		return a_time;
	}
	public void setA_time(String a_time) {
		this.a_time = a_time;
	}
	public String getPrice_see() {
		return price_see;
	}
	public void setPrice_see(String price_see) {
		this.price_see = price_see;
	}
	
	public String getU_avatar() {
		return u_avatar;
	}
	public void setU_avatar(String u_avatar) {
		this.u_avatar = u_avatar;
	}
	public String getU_name() {
		return u_name;
	}
	public void setU_name(String u_name) {
		this.u_name = u_name;
	}
	public String getT_avatar() {
		return t_avatar;
	}
	public void setT_avatar(String t_avatar) {
		this.t_avatar = t_avatar;
	}
	public String getT_name() {
		return t_name;
	}
	public void setT_name(String t_name) {
		this.t_name = t_name;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public boolean isFirst() {
		return isFirst;
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	public String getMyAskContent() {
		return myAskContent;
	}
	public void setMyAskContent(String myAskContent) {
		this.myAskContent = myAskContent;
	}
	public String getMyAskTime() {
		return myAskTime;
	}
	public void setMyAskTime(String myAskTime) {
		this.myAskTime = myAskTime;
	}
	public String getMyAskStatus() {
		return myAskStatus;
	}
	public void setMyAskStatus(String myAskStatus) {
		this.myAskStatus = myAskStatus;
	}
	/**
	 * Reports only isFirst and type; for example, a fresh instance gives "isFirst=false,type=0",
	 * and a null type prints as "null".
	 */
	public String getString() {
		return "isFirst=" + isFirst + ",type=" + type;
	}
	
}
