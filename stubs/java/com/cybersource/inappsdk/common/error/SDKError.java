// Stand-in for the Cybersource In-App SDK: an error answered to the connection callback.
package com.cybersource.inappsdk.common.error;

public class SDKError {

    private final String errorMessage;

    public SDKError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
