// Stand-in for the AppsFlyer SDK 5.4.3 (com.appsflyer:af-android-sdk), not the real SDK: it records in memory and sends nothing.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private final List<Map.Entry<String, Map<String, ?>>> trackedEvents =
            Collections.synchronizedList(new ArrayList<>());
    private volatile boolean tracking;
    private volatile String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    // Nothing is sent, so the key is not needed; the conversion listener is never called, as no
    // install attribution comes from a stand-in.
    public AppsFlyerLib init(String key, Object conversionListener, Context context) {
        return this;
    }

    public void startTracking(Application application) {
        tracking = true;
    }

    public void trackEvent(Context context, String eventName, Map<String, ?> eventValues) {
        trackedEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, eventValues));
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public boolean isTracking() {
        return tracking;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public List<Map.Entry<String, Map<String, ?>>> getTrackedEvents() {
        return trackedEvents;
    }
}
