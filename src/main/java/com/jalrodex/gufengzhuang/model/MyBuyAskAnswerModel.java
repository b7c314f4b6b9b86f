/*
 * Holds one purchased question-and-answer entry: the teacher's code, avatar and name, the
 * question, the answer and a_time. All six values are strings stored exactly as set, with no
 * parsing.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 我购买的问答实体
 */
public class MyBuyAskAnswerModel {
	private String t_code;
	private String t_avatar;
	private String t_name;
	private String question;
	private String answer;
	private String a_time;

	public String getT_code() {
		return t_code;
	}
	public void setT_code(String t_code) {
		this.t_code = t_code;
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
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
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

}
