/*
 * Field-less event asking screens to reload their follow data.
 */
package com.jalrodex.gufengzhuang.event;

public class RefreshFollowEvent {//刷新关注数据
}
