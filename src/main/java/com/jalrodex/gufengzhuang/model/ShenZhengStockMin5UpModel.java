package com.jalrodex.gufengzhuang.model;

/**
 * 深证：五分钟涨幅
 */
public class ShenZhengStockMin5UpModel extends RankStock5MinModel {
}
