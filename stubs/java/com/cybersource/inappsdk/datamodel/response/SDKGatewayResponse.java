// Stand-in for the Cybersource In-App SDK: an approved gateway answer, carrying the encrypted payment data.
package com.cybersource.inappsdk.datamodel.response;

public class SDKGatewayResponse {

    private final String encryptedPaymentData;

    /** Test hook: an approving gateway answers with one of these. */
    public SDKGatewayResponse(String encryptedPaymentData) {
        this.encryptedPaymentData = encryptedPaymentData;
    }

    public String getEncryptedPaymentData() {
        return encryptedPaymentData;
    }
}
