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

    // One per thread: ApiActionImpl's pool threads share one instance and build requests at once.
    protected ThreadLocal<Map<String, Object>> params = new ThreadLocal<>();

    protected void initParam() {
        params.set(new HashMap<String, Object>());
    }

    public  Map<String,Object> getParamMap() {
        Map<String, Object> params = this.params.get();
        params.put("Client", "Android");
        params.put("Version", "1.2.1");
        params.put("u_code", APPGlobal.getUCode());
        params.put("channel", APPGlobal.getChannel());
        final String encodeData;
        try {
            encodeData = URLEncoder.encode(APPGlobal.getToken(), "UTF-8");
            params.put("u_token", encodeData);
        } catch (UnsupportedEncodingException e) {
            params.put("u_token", APPGlobal.getToken());
        }
        return params;
    }

    // u_code 只能由 getParamMap 设置
    public void add(String key, Object value) {
        if (key.equals("u_code")) {
            return;
        }
        params.get().put(key, value);
    }



}
