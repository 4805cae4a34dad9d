// Stand-in for Firebase Authentication: the result of a sign-in (the user is read from FirebaseAuth.getCurrentUser).
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}
