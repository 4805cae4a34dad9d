// Stand-in for Firebase Authentication: a phone credential, as a verification id and the SMS code.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        super("phone", verificationId);
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
