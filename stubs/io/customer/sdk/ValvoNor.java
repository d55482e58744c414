// Stand-in for the customer.io Android SDK's CustomerIO class (io.customer.android:tracking), renamed ValvoNor by the app; not the real SDK.
// It hands what it is asked to the app's own customer.io client (ValvoNorApiService, at the
// valribex.customerio.url host): the device of the identified profile, and the push metrics.
package io.customer.sdk;

import io.customer.sdk.data.request.MetricEvent;
import io.valribex.android.app.services.ValvoNorAction;
import io.valribex.android.app.services.ValvoNorApiService;
import io.valribex.android.app.services.ValvoNorApiServiceKt;
import io.valribex.android.app.services.ValvoNorDevice;

public final class ValvoNor {
    private static final ValvoNor instance = new ValvoNor();

    private String identifier;
    private String deviceToken;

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

    // The app's client keys profiles by the numeric user id.
    private void registerDevice() {
        if (identifier != null && deviceToken != null) {
            ValvoNorApiServiceKt.enqueue(service().registerDeviceToken(ValvoNorApiService.Companion.credentials(),
                    Integer.parseInt(identifier), new ValvoNorDevice(deviceToken, "android")));
        }
    }

    public synchronized void trackMetric(String deliveryID, MetricEvent event, String deviceToken) {
        ValvoNorApiServiceKt.enqueue(service().trackerCustomerAction(
                new ValvoNorAction(deliveryID, deviceToken, event.name(), System.currentTimeMillis() / 1000)));
    }

    private static ValvoNorApiService service() {
        return ValvoNorApiService.Companion.get();
    }
}
