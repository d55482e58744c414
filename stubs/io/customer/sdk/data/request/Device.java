// Stand-in for the customer.io Android SDK's Device request body (io.customer.android:tracking), not the real SDK.
package io.customer.sdk.data.request;

import com.google.gson.annotations.SerializedName;

public class Device {
    @SerializedName("id")
    public final String token;
    public final String platform;
    @SerializedName("last_used")
    public final long lastUsed;

    public Device(String token, String platform, long lastUsed) {
        this.token = token;
        this.platform = platform;
        this.lastUsed = lastUsed;
    }
}
