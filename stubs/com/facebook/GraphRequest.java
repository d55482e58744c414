// Stand-in for the Facebook SDK's GraphRequest (com.facebook.android:facebook-core), not the real SDK: a /me request is answered from LoginManager's stand-in account.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    // Answers on the main thread, after the caller returns, as the real request does.
    public void executeAsync() {
        GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response.getJSONObject(), response));
    }

    // The requested fields of the account the token was given for; id is always there.
    private GraphResponse execute() {
        JSONObject account = LoginManager.getStandInAccount();
        if (accessToken == null || account == null || !accessToken.getUserId().equals(account.optString("id"))) {
            return new GraphResponse(null, new FacebookException("The access token is not valid"));
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : ("id," + parameters.getString("fields", "")).split(",")) {
                me.putOpt(field.trim(), account.opt(field.trim()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new GraphResponse(me, null);
    }
}
