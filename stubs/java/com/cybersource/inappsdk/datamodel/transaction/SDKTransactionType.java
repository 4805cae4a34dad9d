// Stand-in for the Cybersource In-App SDK: the kinds of transaction the code makes.
package com.cybersource.inappsdk.datamodel.transaction;

public enum SDKTransactionType {
    SDK_TRANSACTION_ENCRYPTION
}
