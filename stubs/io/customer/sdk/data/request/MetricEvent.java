// Stand-in for the customer.io Android SDK's MetricEvent (io.customer.android:tracking), not the real SDK.
package io.customer.sdk.data.request;

public enum MetricEvent {
    opened
}
