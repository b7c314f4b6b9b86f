/*
 * Field-less event asking the followed-posts list to reload.
 */
package com.jalrodex.gufengzhuang.event;

public class RefreshMyAskEvent {//刷新我关注的帖子
}
