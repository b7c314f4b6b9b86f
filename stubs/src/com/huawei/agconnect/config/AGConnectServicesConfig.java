// Stand-in for Huawei AGConnect's AGConnectServicesConfig: no agconnect-services.json here, so every value is "".
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return "";
    }
}
