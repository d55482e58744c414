/*
 * Ends a post reorder once its save settles. Success and Error both unlock dragging and clear the
 * adapter's stored items. On Error, any stored items are first resubmitted to the adapter and an
 * error dialog is shown.
 */
package app.jalrelix.listeners

import app.api.DialogType
import app.api.showError
import app.ui.common.Result2

class OngoingSyncObserver(
    private val fragment: OngoingGazetteFragment
) : (Result2<*>) -> Unit {

    override fun invoke(t: Result2<*>) {
        when (t) {
            is Result2.Loading -> {
            }
            is Result2.Success -> {
                fragment.dragLocked = false
                val adapter = fragment.adapter
                adapter.items = null
            }
            is Result2.Error -> {
                fragment.dragLocked = false
                val adapter = fragment.adapter
                adapter.items?.let { adapter.submitList(it) }
                adapter.items = null
                fragment.requireContext().showError(
                    t.error,
                    DialogType.DIALOG
                )
            }
        }
    }
}
