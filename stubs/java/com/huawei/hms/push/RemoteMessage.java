// Stand-in for Huawei HMS Push Kit: a push message, as its data map.
package com.huawei.hms.push;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    /** Test hook: a message carrying this data. */
    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }
}
