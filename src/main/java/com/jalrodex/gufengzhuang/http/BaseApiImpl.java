/*
 * Builds the parameter map for one API call. initParam gives the calling thread a fresh map, add
 * puts request-specific values into it, and getParamMap writes the client, version, user code,
 * channel and token into that same map and returns it. initParam must run first on each thread,
 * because add and getParamMap read the thread-local slot and throw NullPointerException while it
 * is empty.
 */
package com.jalrodex.gufengzhuang.http;

import com.jalrodex.gufengzhuang.app.APPGlobal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseApiImpl<T> {
    /** 连接服务器超时事件 */
    public static final int TIME_OUT_EVENT = -1;
    public static final String TIME_OUT_EVENT_MSG = "连接服务器失败";

    public HttpEngine httpEngine = HttpEngine.getInstance();

    public static final String APP_KEY = "YOUR_APP_KEY";

    /** One map per thread: ApiActionImpl runs requests on several threads through one instance. */
    private final ThreadLocal<Map<String, Object>> paramsOfThread = new ThreadLocal<>();

    protected void initParam() {
        paramsOfThread.set(new HashMap<String, Object>());
    }

    /**
     * The fixed keys are written last, so they overwrite anything add stored under the same names.
     * The token is URL-encoded, falling back to the raw value if UTF-8 is reported unsupported.
     */
    public  Map<String,Object> getParamMap() {
        Map<String, Object> params = paramsOfThread.get();
        params.put("Client", "Android");
        params.put("Version", "1.2.1");
        params.put("u_code", APPGlobal.getUCode());
        params.put("channel", APPGlobal.getChannel());
        try {
            params.put("u_token", URLEncoder.encode(APPGlobal.getToken(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            params.put("u_token", APPGlobal.getToken());
        }
        return params;
    }

    // u_code 只能由 getParamMap 设置
    public void add(String key, Object value) {
        // A null key throws NullPointerException here.
        if (key.equals("u_code")) {
            return;
        }
        paramsOfThread.get().put(key, value);
    }



}
