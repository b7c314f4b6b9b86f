package com.jalrodex.gufengzhuang.model;

/**
 * 深证：概念板块跌幅
 */
public class ShenZhengConceptDownModel extends ShenZhengConceptUpModel {
}
