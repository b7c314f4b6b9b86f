/*
 * Holds a charge result pairing an Integer cc_id with a CoinChargeWxpayModel; both start null
 * until set and are read back unchanged.
 */
package com.jalrodex.gufengzhuang.model;

public class CoinChargeModel {
	private Integer cc_id;
	private CoinChargeWxpayModel wxpay;
	public Integer getCc_id() {
		return cc_id;
	}
	public void setCc_id(Integer cc_id) {
		this.cc_id = cc_id;
	}
	public CoinChargeWxpayModel getWxpay() {
		return wxpay;
	}
	public void setWxpay(CoinChargeWxpayModel wxpay) {
		this.wxpay = wxpay;
	}
	
}
