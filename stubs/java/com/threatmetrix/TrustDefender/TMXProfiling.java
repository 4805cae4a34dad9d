// Stand-in for the ThreatMetrix TrustDefender SDK: profiling completes on the main thread with the session id it was given.
package com.threatmetrix.TrustDefender;

import android.os.Handler;
import android.os.Looper;

public class TMXProfiling {

    private static final TMXProfiling instance = new TMXProfiling();

    public static TMXProfiling getInstance() {
        return instance;
    }

    public void init(TMXConfig config) {
    }

    public TMXProfilingHandle profile(TMXProfilingOptions options, TMXEndNotifier notifier) {
        String sessionID = options.sessionID;
        new Handler(Looper.getMainLooper()).post(() -> notifier.complete(new TMXProfilingHandle.Result(sessionID)));
        return new TMXProfilingHandle(sessionID);
    }

    public void pauseLocationServices(boolean pause) {
    }
}
