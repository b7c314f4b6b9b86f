package com.jalrodex.gufengzhuang.model;

/**
 * 全球指数（欧美）
 */
public class GlobalIndexEaModel extends GlobalIndexApModel {
}
