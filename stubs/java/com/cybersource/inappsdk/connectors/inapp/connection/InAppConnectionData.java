// Stand-in for the Cybersource In-App SDK: endpoint names (the stand-in connects to none).
package com.cybersource.inappsdk.connectors.inapp.connection;

public class InAppConnectionData {

    public static final String PAYMENTS_PROD_URL = "stand-in:payments";
}
