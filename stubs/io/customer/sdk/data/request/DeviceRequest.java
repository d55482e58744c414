// Stand-in for the customer.io Android SDK's DeviceRequest body (io.customer.android:tracking), not the real SDK.
package io.customer.sdk.data.request;

public class DeviceRequest {
    public final Device device;

    public DeviceRequest(Device device) {
        this.device = device;
    }
}
