/*
 * Adapts one target to two interfaces: as a task it clears an ExpiryInputHost's store, and as a
 * callback it forwards the value to a function target.
 */
package app.firebase.bridge

import app.api.ContactResponseCallback
import app.tasks.TaskScheduler

class TaskAdapter(val target: Any?) : TaskScheduler.Task<Any?>, ContactResponseCallback<Any?> {

    override fun dispatchPending(): Any? {
        (target as ExpiryInputHost).store.clear()
        return null
    }

    override fun accept(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Any?) -> Unit
        callback(t)
    }
}
