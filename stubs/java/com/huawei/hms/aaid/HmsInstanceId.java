// Stand-in for Huawei HMS Push Kit (aaid): hands back a push token made from the app id and scope.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        return "token-" + scope + "-" + appId;
    }
}
