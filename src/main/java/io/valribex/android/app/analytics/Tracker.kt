/*
 * Contract each analytics backend implements so that Analytics can forward every call to it.
 */
package io.valribex.android.app.analytics

import io.valribex.android.app.data.model.User

abstract class Tracker {
  abstract fun trackEvent(event: Event)
  abstract fun identify(user: User)
  abstract fun timeEvent(eventName: String)
  abstract fun flush()
}
