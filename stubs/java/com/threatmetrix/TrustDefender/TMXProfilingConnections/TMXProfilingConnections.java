// Stand-in for the ThreatMetrix TrustDefender SDK: connection settings for profiling, accepted and ignored.
package com.threatmetrix.TrustDefender.TMXProfilingConnections;

import java.util.concurrent.TimeUnit;

public class TMXProfilingConnections {

    public TMXProfilingConnections setConnectionTimeout(long timeout, TimeUnit unit) {
        return this;
    }

    public TMXProfilingConnections setRetryTimes(int retryTimes) {
        return this;
    }
}
