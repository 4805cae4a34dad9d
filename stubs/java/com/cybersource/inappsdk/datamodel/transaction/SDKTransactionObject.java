// Stand-in for the Cybersource In-App SDK: a transaction (type, reference, card, bill-to) built for performApi.
package com.cybersource.inappsdk.datamodel.transaction;

import com.cybersource.inappsdk.datamodel.transaction.fields.SDKBillTo;
import com.cybersource.inappsdk.datamodel.transaction.fields.SDKCardData;

public class SDKTransactionObject {

    private SDKTransactionObject() {
    }

    public static Builder createTransactionObject(SDKTransactionType type) {
        return new Builder();
    }

    public static class Builder {

        public Builder merchantReferenceCode(String merchantReferenceCode) {
            return this;
        }

        public Builder cardData(SDKCardData cardData) {
            return this;
        }

        public Builder billTo(SDKBillTo billTo) {
            return this;
        }

        /**
         * The setters here ignore their arguments, so build() carries no data, unlike the SDK's
         * builder.
         */
        public SDKTransactionObject build() {
            return new SDKTransactionObject();
        }
    }
}
