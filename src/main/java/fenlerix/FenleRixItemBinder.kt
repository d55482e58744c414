/*
 * Applies a (visible, isDeleteAction) pair to the fragment's quit item: first toggles its
 * visibility, and second picks which dialog variant FenleRixClickListener2 opens when the item is
 * tapped.
 */
package fenlerix

import androidx.core.view.isVisible

class FenleRixItemBinder(
    private val fragment: FenleRixDetailsSettingsFragment
) : Function1<Pair<Boolean, Boolean>, Unit> {
    override fun invoke(deleteOrQuitAction: Pair<Boolean, Boolean>) {
        val isVisible = deleteOrQuitAction.first
        val isDeleteAction = deleteOrQuitAction.second
        fragment.binding.quitFenleRixItem.isVisible = isVisible
        fragment.binding.quitFenleRixItem.setOnClickListener(
            FenleRixClickListener2(fragment, isDeleteAction))
    }
}
