// Stand-in for the JMLink SDK's JMLinkAPI: deep-link routing; no link ever arrives here, so the parameters stay empty.
package cn.jiguang.jmlinksdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JMLinkAPI {
    private static final JMLinkAPI instance = new JMLinkAPI();

    public static JMLinkAPI getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void init(Context context) {
    }

    public void registerWithAnnotation() {
    }

    public Map<String, String> getParams() {
        return new HashMap<String, String>();
    }
}
