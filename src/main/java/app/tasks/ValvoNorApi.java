package app.tasks;

import app.di.CampaignEventType;
import app.queue.QueueModifyResult;
import analytics2.TrackingType;

import io.customer.sdk.data.request.Device;

import java.util.Map;

/**
 * Tracking contract. Profile updates, custom and typed events, and push token and device
 * registration each return a queue modification result. Clearing the profile and flushing the
 * queue return nothing.
 */
public interface ValvoNorApi {

    QueueModifyResult updateProfile(String identifier, String traits);

    void clearProfile();

    QueueModifyResult trackCustomEvent(String identifier, String eventName, Map<String, ?> properties);

    QueueModifyResult trackEvent(String identifier, String eventName, TrackingType type, Map<String, ?> properties);

    QueueModifyResult registerPushToken(CampaignEventType provider, String deviceToken, String userToken);

    QueueModifyResult registerDevice(String identifier, Device device);

    void flushQueue();
}
