// Stand-in for the Cybersource In-App SDK: card data; build() refuses a number that is not 12 to 19 digits or a missing expiry.
package com.cybersource.inappsdk.datamodel.transaction.fields;

import com.cybersource.inappsdk.common.exceptions.SDKInvalidCardException;

public class SDKCardData {

    private SDKCardData() {
    }

    public static class Builder {

        private final String accountNumber, expirationMonth, expirationYear;

        public Builder(String accountNumber, String expirationMonth, String expirationYear) {
            this.accountNumber = accountNumber;
            this.expirationMonth = expirationMonth;
            this.expirationYear = expirationYear;
        }

        public Builder cvNumber(String cvNumber) {
            return this;
        }

        public SDKCardData build() throws SDKInvalidCardException {
            if (accountNumber == null || !accountNumber.matches("\\d{12,19}")
                    || expirationMonth == null || expirationYear == null) {
                throw new SDKInvalidCardException("Invalid card data");
            }
            return new SDKCardData();
        }
    }
}
