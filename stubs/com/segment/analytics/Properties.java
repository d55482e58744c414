// Stand-in for Segment's analytics-android (com.segment.analytics.android:analytics), not the real SDK.
package com.segment.analytics;

import java.util.LinkedHashMap;

public class Properties extends LinkedHashMap<String, Object> {
}
