// Stand-in for Segment's analytics-android (com.segment.analytics.android:analytics), not the real SDK.
package com.segment.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsContext extends LinkedHashMap<String, Object> {
    // Kept as context.device.token, where the app also puts it in its install event.
    public AnalyticsContext putDeviceToken(String token) {
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("token", token);
        put("device", device);
        return this;
    }
}
