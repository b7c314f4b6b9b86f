package com.jalrodex.gufengzhuang.model;

/**
 * 关于：版本信息实体
 */
public class AboutVersionModel {

}
