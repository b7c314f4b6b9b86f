/*
 * Empty EventBus event that tells message screens to refresh their messages.
 */
package com.jalrodex.gufengzhuang.event;

public class PrivateMessEvent {
    //刷新消息模块
}
