// Stand-in for Play services' GoogleSignIn (com.google.android.gms:play-services-auth), not the library: Google sign-in is not rebuilt.
// The account that signs in is set with GoogleSignIn.setStandInAccount(id, email); only tests or
// the README's start command call it. The sign-in screen's result then holds that account, with an
// unsigned ID token in JWT form whose "sub" is the id and "email" the e-mail (when asked for);
// with no account set, the sign-in ends cancelled. No sign-in screen is here: whoever answers the
// sign-in intent (a test) hands that intent back as the result's data.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    static final String EXTRA_EMAIL_REQUESTED = "emailRequested";
    // GoogleSignInStatusCodes.SIGN_IN_CANCELLED
    private static final int SIGN_IN_CANCELLED = 12501;

    private static volatile String standInId;
    private static volatile String standInEmail;

    private GoogleSignIn() {
    }

    /** A null id clears the account. */
    public static void setStandInAccount(String id, String email) {
        standInId = id;
        standInEmail = email;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account the sign-in screen started with [data] ends with. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = standInId;
        if (id == null || data == null || !ACTION_SIGN_IN.equals(data.getAction())) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        String email = data.getBooleanExtra(EXTRA_EMAIL_REQUESTED, false) ? standInEmail : null;
        String idToken = null;
        String audience = data.getStringExtra(EXTRA_SERVER_CLIENT_ID);
        if (audience != null) {
            try {
                JSONObject claims = new JSONObject().put("sub", id).put("aud", audience).putOpt("email", email);
                idToken = encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".unsigned";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return Tasks.forResult(new GoogleSignInAccount(id, email, idToken));
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
