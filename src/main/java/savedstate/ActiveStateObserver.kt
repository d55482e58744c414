/*
 * A lifecycle observer that sets the registry's f to true on ON_START and false on ON_STOP,
 * ignoring every other event.
 */
package savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

internal class ActiveStateObserver(
    private val registry: SavedStateRegistry,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The flag is on between ON_START and ON_STOP.
        when (event) {
            Lifecycle.Event.ON_START -> registry.f = true
            Lifecycle.Event.ON_STOP -> registry.f = false
            else -> {}
        }
    }
}
