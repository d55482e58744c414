// Stand-in for the customer.io Android SDK's Metric request body (io.customer.android:tracking), not the real SDK.
package io.customer.sdk.data.request;

import com.google.gson.annotations.SerializedName;

public class Metric {
    @SerializedName("delivery_id")
    public final String deliveryID;
    @SerializedName("device_id")
    public final String deviceToken;
    public final MetricEvent event;
    public final long timestamp;

    public Metric(String deliveryID, String deviceToken, MetricEvent event, long timestamp) {
        this.deliveryID = deliveryID;
        this.deviceToken = deviceToken;
        this.event = event;
        this.timestamp = timestamp;
    }
}
