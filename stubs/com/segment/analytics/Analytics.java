// Stand-in for Segment's analytics-android (com.segment.analytics.android:analytics), not the real SDK: it records tracked events in memory.
package com.segment.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Analytics {
    private static Analytics singleton;

    private final AnalyticsContext analyticsContext = new AnalyticsContext();
    private final List<Properties> trackedEvents = Collections.synchronizedList(new ArrayList<>());

    public static synchronized Analytics with(Context context) {
        if (singleton == null) {
            singleton = new Analytics();
        }
        return singleton;
    }

    public AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    // Each record holds the event name and its properties, as a track call's payload does.
    public void track(String event, Properties properties) {
        Properties record = new Properties();
        record.put("event", event);
        record.put("properties", properties);
        trackedEvents.add(record);
    }

    public List<Properties> getTrackedEvents() {
        return trackedEvents;
    }
}
