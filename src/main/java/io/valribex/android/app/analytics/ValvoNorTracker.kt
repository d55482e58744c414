/*
 * Posts events other than Pay and SignUp to the app's own API as a name and parameter map, tagged
 * with the stored user id. identify, timing and flushing do nothing.
 */
package io.valribex.android.app.analytics

import io.valribex.android.app.data.model.User
import io.valribex.android.app.services.ValvoNorApiService
import io.valribex.android.app.services.ValvoNorEvent
import io.valribex.android.app.services.enqueue
import io.valribex.android.app.utils.UserDefaults

class ValvoNorTracker : Tracker() {
  /**
   * Built on the first event that passes the filter below.
   */
  private val valvoNorService by lazy {
    ValvoNorApiService.get()
  }

  override fun timeEvent(eventName: String) {
    // Not implemented
  }

  override fun flush() { }

  override fun trackEvent(event: Event) {
    if(event is Event.Pay || event is Event.SignUp) {
      return
    }

    val request = valvoNorService.trackEvent(ValvoNorApiService.credentials(),
        UserDefaults.getUserId(), ValvoNorEvent(event.name, event.params))

    request.enqueue()
  }

  override fun identify(user: User) {
  }
}
