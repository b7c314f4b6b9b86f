package com.jalrodex.gufengzhuang.model;

/**
 * 全球指数（外汇）
 */
public class GlobalIndexFxModel extends GlobalIndexApModel {
}
