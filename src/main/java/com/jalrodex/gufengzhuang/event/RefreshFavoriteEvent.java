/*
 * Field-less event asking favorite lists to reload their items.
 */
package com.jalrodex.gufengzhuang.event;

public class RefreshFavoriteEvent {//刷新收藏列表
}
