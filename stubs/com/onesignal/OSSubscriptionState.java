// Stand-in for OneSignal 3.x (com.onesignal:OneSignal), not the real SDK.
package com.onesignal;

public class OSSubscriptionState {
    volatile String pushToken;

    public String getPushToken() {
        return pushToken;
    }
}
