/*
 * Stamps each click, error and impression event with the tenant name from the client config, a
 * fixed SDK version and app name, and device and app ids read from the config's risk data, then
 * forwards the event to the wrapped AuthEventTracker. The three branches set the same five fields.
 * An event that matches none of them reaches the tracker unchanged.
 */
package analytics3

import com.paypal.android.platform.authsdk.authcommon.analytics.ITracker
import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authcommon.utils.toJsonDataId
import tracking.AuthEventTracker

class EventTracker(
    val tracker: AuthEventTracker,
    val config: ClientConfig) : ITracker {
    override fun onTrackEvent(event: TrackingEvent) {
        
        when(event) {
            is TrackingEvent.Click -> {
                event.apply {
                    tenant = config.tenant.name
                    authSdkVersion = "auth-sdk-thirdParty-1.0.8"
                    appName = "com.paypal.thirdpartysdk"
                    // Both ids are looked up by key in the risk data on every event, not cached
                    // between calls.
                    deviceId = config.riskData.toJsonDataId("android_id")
                    appGuid = config.riskData.toJsonDataId("app_guid")
                }
            }
            is TrackingEvent.Error -> {
                event.apply {
                    tenant = config.tenant.name
                    authSdkVersion = "auth-sdk-thirdParty-1.0.8"
                    appName = "com.paypal.thirdpartysdk"
                    deviceId = config.riskData.toJsonDataId("android_id")
                    appGuid = config.riskData.toJsonDataId("app_guid")
                }
            }
            is TrackingEvent.Impression -> {
                event.apply {
                    tenant = config.tenant.name
                    authSdkVersion = "auth-sdk-thirdParty-1.0.8"
                    appName = "com.paypal.thirdpartysdk"
                    deviceId = config.riskData.toJsonDataId("android_id")
                    appGuid = config.riskData.toJsonDataId("app_guid")
                }
            }
    }
    // This sits outside the when block, so the event is forwarded whether or not a branch matched.
    tracker.trackEvent(event)
}

}
