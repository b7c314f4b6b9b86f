package com.jalrodex.gufengzhuang.model;

/**
 * 深证：行业板块涨幅
 */
public class ShenZhengIndustryUpModel extends ShenZhengConceptUpModel {
}
