package com.jalrodex.gufengzhuang.http;

/**
 * 接口返回结果: event is the server's "result" ("succ" on success), msg its message, data the
 * "content" text (or the whole body when there is no "result").
 */
public class ApiResponse {

    private String event;
    private String msg;
    private String data;

    public ApiResponse(String event, String msg) {
        this.event = event;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return "succ".equals(event);
    }

    public String getMessage() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
