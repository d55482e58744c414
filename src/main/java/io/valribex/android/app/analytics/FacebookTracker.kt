/*
 * Logs purchases to Facebook's app events logger and passes user details to it. flush pushes out
 * the logger's queued events.
 */
package io.valribex.android.app.analytics

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import io.valribex.android.app.data.model.User
import java.util.Currency

class FacebookTracker(context: Context) : Tracker() {
  private val logger = AppEventsLogger.newLogger(context)

  override fun timeEvent(eventName: String) {
    // Not implemented
  }

  override fun flush() {
    logger.flush()
  }

  override fun trackEvent(event: Event) {
    if(event is Event.Pay) {
      // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
      logger.logPurchase(event.amount, Currency.getInstance(event.currency))
    }
  }

  override fun identify(user: User) {
    // Only the email and the two names are passed; the other fields are null.
    AppEventsLogger.setUserData(user.email, user.firstName, user.lastName, null, null,
        null, null, null, null, null)
  }
}
