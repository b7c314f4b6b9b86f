/*
 * Shows what a JMLink deep link delivered: the app key from the manifest meta-data, the intent
 * extras as "key - value" lines, and the SDK's dynamic parameters in the same form.
 */
package com.jalrodex.gufengzhuang.act;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.annotation.JMLinkDefaultRouter;

import com.jalrodex.gufengzhuang.R;

import java.util.Iterator;
import java.util.Map;

/**
 * Marked as the JMLink SDK's default router target.
 */
@JMLinkDefaultRouter
public class DefaultRouteActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jmlink);
        ((TextView)findViewById(R.id.appkey)).setText(getAppkey());
        Bundle bundle = getIntent().getExtras();
        // The params view is only filled when there is at least one extra; otherwise it keeps its
        // layout text.
        if (bundle != null && bundle.keySet().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator iterator = bundle.keySet().iterator();
            String key;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                // getSerializable reads each value whatever its type, and appending uses its
                // string form.
                stringBuilder.append(key).append(" - ").append(bundle.getSerializable(key)).append("\n");
            }
            ((TextView)findViewById(R.id.params)).setText(stringBuilder);
        }
        //动态参数展示
        Map map = JMLinkAPI.getInstance().getParams();
        if (map.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // The entries are cast to String, so a non-string key or value would throw
                // ClassCastException.
                stringBuilder.append((String)entry.getKey()).append(" - ").append((String)entry.getValue()).append("\n");
            }
            ((TextView)findViewById(R.id.dynpParams)).setText(stringBuilder);
        }
    }


    private String getAppkey() {
        String APP_KEY = "";
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or lookup failure is caught and printed, and the empty
            // default is returned.
            APP_KEY = appInfo.metaData.getString("JPUSH_APPKEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return APP_KEY;
    }
}
