// Stand-in for the Cybersource In-App SDK: the billing name and address of a transaction.
package com.cybersource.inappsdk.datamodel.transaction.fields;

public class SDKBillTo {

    private SDKBillTo() {
    }

    public static class Builder {

        public Builder firstName(String firstName) {
            return this;
        }

        public Builder lastName(String lastName) {
            return this;
        }

        public Builder postalCode(String postalCode) {
            return this;
        }

        public SDKBillTo build() {
            return new SDKBillTo();
        }
    }
}
