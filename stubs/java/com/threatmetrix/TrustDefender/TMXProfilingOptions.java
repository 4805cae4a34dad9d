// Stand-in for the ThreatMetrix TrustDefender SDK: options of one profiling run (its session id).
package com.threatmetrix.TrustDefender;

import java.util.List;

public class TMXProfilingOptions {

    String sessionID;

    public TMXProfilingOptions setCustomAttributes(List<String> attributes) {
        return this;
    }

    public TMXProfilingOptions setSessionID(String sessionID) {
        this.sessionID = sessionID;
        return this;
    }
}
