/*
 * Builds an OnBackPressedCallback that runs the given lambda with the callback as receiver,
 * registers it on this dispatcher, and returns it.
 */
package activity

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

fun OnBackPressedDispatcher.addOnBackPressedCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }
    // With an owner, the dispatcher ties the callback to that lifecycle and removes it once the
    // lifecycle is destroyed.
    if (owner != null)
        addCallback(owner, callback)
    else
        addCallback(callback)

    return callback
}
