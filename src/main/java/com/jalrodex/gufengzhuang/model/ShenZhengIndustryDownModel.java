package com.jalrodex.gufengzhuang.model;

/**
 * 深证：行业板块跌幅
 */
public class ShenZhengIndustryDownModel extends ShenZhengConceptUpModel {
}
