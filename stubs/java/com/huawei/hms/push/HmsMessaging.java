// Stand-in for Huawei HMS Push Kit: topic subscription, which always succeeds.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> subscribe(String topic) {
        return Task.forResult(null);
    }
}
