// Stand-in for OneSignal 3.x (com.onesignal:OneSignal), not the real SDK: it keeps the tags it is sent in memory.
// There is no FCM here, so the push token stays null until a push registration sets it through
// setPushToken (only tests or the README's start command call it).
package com.onesignal;

import android.content.Context;

import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignal {
    private static final JSONObject tags = new JSONObject();
    private static final OSSubscriptionState subscriptionStatus = new OSSubscriptionState();
    private static volatile boolean initialized;

    public static class Builder {
        public void init() {
            initialized = true;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    // A later value for a key replaces the earlier one, as with the real tags.
    public static void sendTags(JSONObject keyValues) {
        synchronized (tags) {
            for (Iterator<String> keys = keyValues.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    tags.put(key, keyValues.get(key));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    public static void deleteTags(Collection<String> keys) {
        synchronized (tags) {
            for (String key : keys) {
                tags.remove(key);
            }
        }
    }

    public static JSONObject getSentTags() {
        return tags;
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(subscriptionStatus);
    }

    public static void setPushToken(String pushToken) {
        subscriptionStatus.pushToken = pushToken;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
