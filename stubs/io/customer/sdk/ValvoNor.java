// Stand-in for the customer.io Android SDK's CustomerIO class (io.customer.android:tracking), renamed ValvoNor by the app; not the real SDK.
// It keeps the profile, the device token, the device registrations and the push metrics in
// memory. The app's own customer.io client (ValvoNorApiService) is not in the build yet, so
// nothing is handed on to a server.
package io.customer.sdk;

import io.customer.sdk.data.request.Device;
import io.customer.sdk.data.request.DeviceRequest;
import io.customer.sdk.data.request.Metric;
import io.customer.sdk.data.request.MetricEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ValvoNor {
    private static final ValvoNor instance = new ValvoNor();

    private String identifier;
    private String deviceToken;
    private final Map<String, DeviceRequest> devices = new LinkedHashMap<>();
    private final List<Metric> metrics = new ArrayList<>();

    public static ValvoNor instance() {
        return instance;
    }

    public synchronized void identify(String identifier) {
        this.identifier = identifier;
        registerDevice();
    }

    // A token given before identify is registered to the profile once one is identified.
    public synchronized void registerDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        registerDevice();
    }

    private void registerDevice() {
        if (identifier != null && deviceToken != null) {
            devices.put(identifier, new DeviceRequest(new Device(deviceToken, "android", nowSeconds())));
        }
    }

    public synchronized void trackMetric(String deliveryID, MetricEvent event, String deviceToken) {
        metrics.add(new Metric(deliveryID, deviceToken, event, nowSeconds()));
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized String getIdentifier() {
        return identifier;
    }

    public synchronized String getDeviceToken() {
        return deviceToken;
    }

    // The device registered to each profile identifier.
    public synchronized Map<String, DeviceRequest> getDevices() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(devices));
    }

    public synchronized List<Metric> getMetrics() {
        return Collections.unmodifiableList(new ArrayList<>(metrics));
    }
}
