// Stand-in for Huawei AppGallery Connect config: answers the app id with a fixed placeholder.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {

    private static final String APP_ID = "100000000";

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return "client/app_id".equals(path) ? APP_ID : null;
    }
}
