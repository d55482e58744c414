/*
 * Starts the OneSignal push SDK, tags the device with the user's name and id, and reports the
 * device's push token to Segment analytics. Both identify and registerPushToken read OneSignal
 * state that init sets up.
 */
package io.valribex.android.app.application

import android.content.Context

import com.onesignal.OneSignal
import com.segment.analytics.Analytics
import com.segment.analytics.Properties

import io.valribex.android.app.data.model.User

import org.json.JSONObject

object PushHandler {
    @JvmStatic
    fun init(context: Context){
        OneSignal
            .startInit(context)
            .init();
    }

    @JvmStatic
    fun identify(user: User) {
        val data = JSONObject()
        data.put("name", user.firstName + " " + user.lastName)
        data.put("identifier", user.id)
        OneSignal.sendTags(data)
    }

    @JvmStatic
    fun registerPushToken(context: Context) {
        val analytics = Analytics.with(context)
        // The same token goes on the analytics context and again under context.device.token in the
        // event properties, next to type "android".
        analytics.analyticsContext.putDeviceToken(OneSignal.getPermissionSubscriptionState().subscriptionStatus.pushToken)
        val properties = Properties()
        val contextProperties = Properties()
        val device = Properties()
        device.put("token", OneSignal.getPermissionSubscriptionState().subscriptionStatus.pushToken)
        device.put("type", "android")
        contextProperties.put("device", device)
        properties.put("context", contextProperties)
        // This sends an "Application Installed" event on every call, not just once per install.
        analytics.track("Application Installed", properties)
    }
}
