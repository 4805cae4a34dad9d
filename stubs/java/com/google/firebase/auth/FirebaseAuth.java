// Stand-in for Firebase Authentication: signs in, without a server, as the user the credential names.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Phone: the code must be the one sent for the verification id. Google and Facebook: the uid is
     * the token, or, for a JWT id token, its claims sub, name, email and picture.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String token = credential.token;
        if (token == null || token.isEmpty()) return invalid();
        if (credential instanceof PhoneAuthCredential) {
            if (!token.startsWith(PhoneAuthProvider.VERIFICATION_PREFIX)
                    || !PhoneAuthProvider.SMS_CODE.equals(((PhoneAuthCredential) credential).getSmsCode())) {
                return invalid();
            }
            String phone = token.substring(PhoneAuthProvider.VERIFICATION_PREFIX.length());
            currentUser = new FirebaseUser(phone, null, null, phone, null);
        } else {
            currentUser = userFromToken(token);
        }
        return Tasks.forResult(new AuthResult());
    }

    private static Task<AuthResult> invalid() {
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The credential is invalid."));
    }

    private static FirebaseUser userFromToken(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
                String picture = claims.optString("picture", null);
                return new FirebaseUser(claims.optString("sub", token), claims.optString("name", null),
                        claims.optString("email", null), null, picture == null ? null : Uri.parse(picture));
            } catch (Exception e) {
                // not a JWT: the token names the user
            }
        }
        return new FirebaseUser(token, null, null, null, null);
    }
}
