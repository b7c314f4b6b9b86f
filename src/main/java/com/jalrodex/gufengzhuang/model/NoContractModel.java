/*
 * Holds the id of one order, kept as a string.
 */
package com.jalrodex.gufengzhuang.model;

/**
 * 未签署协议的订单实体
 */
public class NoContractModel {
	private String id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

}
