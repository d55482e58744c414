/*
 * Sends purchase and sign-up events to the AppsFlyer SDK and sets its customer user id. Timing and
 * flushing do nothing here.
 */
package io.valribex.android.app.analytics

import android.app.Application
import com.appsflyer.AppsFlyerLib
import io.valribex.android.app.data.model.User

class AppsFlyerTracker(private val application: Application) : Tracker() {
  companion object {
    private const val APPSFLYER_SDK_CLIENT_SECRET = "YOUR_APPSFLYER_DEV_KEY"
  }

  override fun timeEvent(eventName: String) {
    // Not implemented
  }

  override fun flush() { }

  init {
    // This runs on construction, so creating the tracker both initializes the SDK and starts
    // tracking for the application.
    AppsFlyerLib.getInstance().init(APPSFLYER_SDK_CLIENT_SECRET, null,
        application.applicationContext).startTracking(application)
  }

  override fun trackEvent(event: Event) {
    // Pay becomes af_purchase with revenue and currency, and SignUp becomes
    // af_complete_registration with its method. Any other event is dropped.
    if(event is Event.Pay) {
      AppsFlyerLib.getInstance().trackEvent(application, "af_purchase", hashMapOf(
          "af_revenue" to event.amount,
          "af_currency" to event.currency
      ))
    } else if(event is Event.SignUp) {
      AppsFlyerLib.getInstance().trackEvent(application, "af_complete_registration", hashMapOf(
          "af_registration_method" to event.registrationMethod
      ))
    }
  }

  override fun identify(user: User) {
    AppsFlyerLib.getInstance().setCustomerUserId(user.id.toString())
  }
}
