/*
 * Keeps process-wide companion state listing events that app settings mark as deprecated, and
 * drops those events from event lists. loadDeprecatedEvents parses the settings JSON into
 * deprecatedEventNames, for whole events, and deprecatedEventParams, for per-event parameter
 * lists. filterDeprecatedEvents removes events by name only once enabled is true, so it removes
 * nothing until a load has filled the names.
 */
package app.analytics.deprecation

import m8.n0_2
import m8.w_2
import org.json.JSONObject
import r8.a_2
import x7.r_2
import y7.d_2

class DeprecatedEvents {

    companion object {
        /**
         * Filtering stays off until this is set to true, but loading works either way.
         */
        var enabled = false

        val instance = DeprecatedEvents()

        val deprecatedEventParams = ArrayList<DeprecatedEventParams>()
        val deprecatedEventNames = HashSet<String>()

        class DeprecatedEventParams(
            val eventName: String,
            deprecateParams: ArrayList<String>,
        ) {
            var deprecatedParams: List<String> = deprecateParams
        }

        @JvmStatic
        fun filterDeprecatedEvents(events: MutableList<d_2>) {
            // Returns without touching the list when a_2.b is true for this class; any Throwable
            // thrown later goes to a_2.a instead of propagating.
            if (a_2.b(DeprecatedEvents::class.java)) {
                return
            }
            try {
                if (!enabled) {
                    return
                }
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    // Removing through the iterator changes the caller's list in place while
                    // walking it, so the list must support remove.
                    if (deprecatedEventNames.contains(event.d)) {
                        iterator.remove()
                    }
                }
            } catch (e: Throwable) {
                a_2.a(DeprecatedEvents::class.java, e)
                return
            }
        }

    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (a_2.b(this)) {
            return
        }
        try {
            // get the latest configurations
            val appSettings = w_2.f(r_2.b(), false) ?: return
            // check if deprecated param is exists
            val deprecatedEvents = appSettings.m
            // Null or empty settings leave both caches as they were.
            if (deprecatedEvents != null && deprecatedEvents.isNotEmpty()) {
                // cache the deprecated param
                val deprecateEventsJson = JSONObject(deprecatedEvents)
                deprecatedEventParams.clear()
                // Example: {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}} adds
                // a to deprecatedEventNames and a DeprecatedEventParams for b with the result of
                // n0_2.f on [x]; an event with neither key gets an empty list.
                deprecateEventsJson.keys().forEach { eventName ->
                    val event = deprecateEventsJson.getJSONObject(eventName)
                    event?.let {
                        if (it.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(eventName)
                        } else {
                            val deprecatedParams = it.optJSONArray("deprecated_param")
                            val eventDeprecatedParams = DeprecatedEventParams(eventName, arrayListOf())
                            if (deprecatedParams != null) {
                                val deprecatedParamsList = n0_2.f(deprecatedParams)
                                eventDeprecatedParams.deprecatedParams = deprecatedParamsList
                            }
                            deprecatedEventParams.add(eventDeprecatedParams)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            a_2.a(this, e);
        }
    }

}
