package com.jalrodex.gufengzhuang.model;

/**
 * 全球指数（大宗）
 */
public class GlobalIndexCoModel extends GlobalIndexApModel {
}
