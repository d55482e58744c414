/*
 * Contract for sending tracking events and exposing a tracking identifier.
 */
package auth2;

import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent;

public interface EventTracker {

    String getTrackingId();

    void trackEvent(TrackingEvent payload);
}
