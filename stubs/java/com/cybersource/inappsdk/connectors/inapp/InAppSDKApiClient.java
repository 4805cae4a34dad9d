// Stand-in for the Cybersource In-App SDK: performApi answers through the callback, on the main thread, from InAppSDKApiClient.gateway, which declines.
package com.cybersource.inappsdk.connectors.inapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cybersource.inappsdk.common.error.SDKError;
import com.cybersource.inappsdk.datamodel.transaction.SDKTransactionObject;
import com.cybersource.inappsdk.datamodel.transaction.callbacks.SDKApiConnectionCallback;

public class InAppSDKApiClient {

    public enum Environment { ENV_PROD }

    public enum Api { API_ENCRYPTION }

    /** What the gateway answers: onApiConnectionFinished (approved) or onErrorReceived. */
    public interface Gateway {
        void answer(Api api, SDKTransactionObject transaction, String signature, SDKApiConnectionCallback callback);
    }

    public static final Gateway DECLINE =
            (api, transaction, signature, callback) -> callback.onErrorReceived(new SDKError("Transacción rechazada"));

    /** Test hook: only test code sets another gateway (and puts DECLINE back). */
    public static Gateway gateway = DECLINE;

    private final SDKApiConnectionCallback callback;

    private InAppSDKApiClient(SDKApiConnectionCallback callback) {
        this.callback = callback;
    }

    public void performApi(Api api, SDKTransactionObject transaction, String signature) {
        Gateway g = gateway;
        new Handler(Looper.getMainLooper()).post(() -> g.answer(api, transaction, signature, callback));
    }

    public static class Builder {

        private SDKApiConnectionCallback callback;

        /**
         * Context, environment and merchant ID are dropped here, and the endpoint and timeout
         * setters below only return the builder; the real SDK's builder keeps these settings to
         * configure its connection.
         */
        public Builder(Context context, Environment environment, String merchantId) {
        }

        public Builder sdkConnectionCallback(SDKApiConnectionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder sdkApiProdEndpoint(String endpoint) {
            return this;
        }

        public Builder sdkConnectionTimeout(int timeoutMillis) {
            return this;
        }

        public InAppSDKApiClient build() {
            return new InAppSDKApiClient(callback);
        }
    }
}
