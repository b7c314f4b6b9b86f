/*
 * Event that carries the new login state in status, Status_Login (1) or Status_Logout (2).
 */
package com.jalrodex.gufengzhuang.event;

//用户登录状态改变的事件
public class UserLoginedEvent {
    public static final int Status_Login = 1;
    public static final int Status_Logout = 2;

    public int status;

    public UserLoginedEvent(int status) {
        this.status = status;
    }
}
