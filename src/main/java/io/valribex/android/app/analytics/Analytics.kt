/*
 * Forwards each analytics call to every registered tracker, in the order they were added.
 */
package io.valribex.android.app.analytics

import io.valribex.android.app.data.model.User
import kotlin.jvm.JvmStatic

object Analytics {
  /**
   * Calls made before addTrackers reach no tracker, and a tracker added twice receives each call
   * twice.
   */
  private val trackers = ArrayList<Tracker>()

  @JvmStatic
  fun addTrackers(vararg tracker: Tracker) {
    trackers.addAll(tracker)
  }

  @JvmStatic
  fun timeEvent(eventName: String) {
    trackers.forEach { it.timeEvent(eventName) }
  }

  @JvmStatic
  fun trackEvent(event: Event) {
    trackers.forEach { it.trackEvent(event) }
  }

  @JvmStatic
  fun flush() {
    trackers.forEach { it.flush() }
  }

  @JvmStatic
  fun identify(user: User) {
    trackers.forEach { it.identify(user) }
  }
}
