// Stand-in for the ThreatMetrix TrustDefender SDK: the profiler's configuration, accepted and ignored.
package com.threatmetrix.TrustDefender;

import android.content.Context;

import com.threatmetrix.TrustDefender.TMXProfilingConnections.TMXProfilingConnections;

import java.util.concurrent.TimeUnit;

/**
 * Setters ignore their values, unlike the SDK, which stores them for init.
 */
public class TMXConfig {

    public TMXConfig setOrgId(String orgId) {
        return this;
    }

    public TMXConfig setContext(Context context) {
        return this;
    }

    public TMXConfig setFPServer(String fpServer) {
        return this;
    }

    public TMXConfig setProfilingConnections(TMXProfilingConnections connections) {
        return this;
    }

    public TMXConfig setProfileTimeout(long timeout, TimeUnit unit) {
        return this;
    }

    public TMXConfig setRegisterForLocationServices(boolean register) {
        return this;
    }
}
