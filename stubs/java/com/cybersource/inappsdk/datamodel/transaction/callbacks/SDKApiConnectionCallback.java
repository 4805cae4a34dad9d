// Stand-in for the Cybersource In-App SDK: where a call's answer goes (approved or error).
package com.cybersource.inappsdk.datamodel.transaction.callbacks;

import com.cybersource.inappsdk.common.error.SDKError;
import com.cybersource.inappsdk.datamodel.response.SDKGatewayResponse;

public interface SDKApiConnectionCallback {

    void onApiConnectionFinished(SDKGatewayResponse response);

    void onErrorReceived(SDKError error);
}
