// Stand-in for the Cybersource In-App SDK: card data that cannot be used.
package com.cybersource.inappsdk.common.exceptions;

public class SDKInvalidCardException extends Exception {

    public SDKInvalidCardException(String message) {
        super(message);
    }
}
