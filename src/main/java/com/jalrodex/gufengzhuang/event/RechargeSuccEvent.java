/*
 * Field-less event whose type alone signals a completed recharge.
 */
package com.jalrodex.gufengzhuang.event;

public class RechargeSuccEvent {//充值成功
}
