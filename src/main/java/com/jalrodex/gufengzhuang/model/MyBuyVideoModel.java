package com.jalrodex.gufengzhuang.model;

/**
 * 我购买的视频实体
 */
public class MyBuyVideoModel {
	
}
