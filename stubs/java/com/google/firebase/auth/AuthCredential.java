// Stand-in for Firebase Authentication: a sign-in credential, as its provider and token.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
