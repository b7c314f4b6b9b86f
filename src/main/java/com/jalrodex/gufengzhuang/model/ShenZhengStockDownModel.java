package com.jalrodex.gufengzhuang.model;

/**
 * 深证：个股跌幅
 */
public class ShenZhengStockDownModel extends ShenZhengStockUpModel {
}
