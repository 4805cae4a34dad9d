// Stand-in for the ThreatMetrix TrustDefender SDK: a profiling run and its result, both naming the session id.
package com.threatmetrix.TrustDefender;

public class TMXProfilingHandle {

    private final String sessionID;

    TMXProfilingHandle(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public static class Result {

        private final String sessionID;

        Result(String sessionID) {
            this.sessionID = sessionID;
        }

        public String getSessionID() {
            return sessionID;
        }
    }
}
