// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login), not the real SDK: Facebook sign-in is not rebuilt.
// The account that signs in is set with LoginManager.setStandInAccount(id, firstName, lastName,
// email); only tests or the README's start command call it. A login then succeeds through the
// registered callback with a token for that account and the requested permissions; with no
// account set, it ends in onCancel. As from the SDK, the callback comes once the login call has
// returned (posted to the main looper). GraphRequest.newMeRequest answers with that account's fields.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    // A long-lived token lasts about 60 days.
    private static final long TOKEN_LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(60);
    private static final LoginManager instance = new LoginManager();
    private static volatile JSONObject standInAccount;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    // A null id clears the account. Either way the current token, which belonged to the previous
    // account, is dropped.
    public static void setStandInAccount(String id, String firstName, String lastName, String email) {
        JSONObject account = null;
        if (id != null) {
            try {
                account = new JSONObject().put("id", id).put("first_name", firstName)
                        .put("last_name", lastName).put("email", email);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        standInAccount = account;
        AccessToken.setCurrentAccessToken(null);
    }

    public static JSONObject getStandInAccount() {
        return standInAccount;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        JSONObject account = standInAccount;
        FacebookCallback<LoginResult> callback = this.callback;
        Handler main = new Handler(Looper.getMainLooper());
        if (account == null) {
            main.post(callback::onCancel);
            return;
        }
        AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(), account.optString("id"),
                permissions, new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS));
        main.post(() -> {
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        });
    }
}
