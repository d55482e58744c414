/*
 * Renders each Result2 for the family spaces list onto the fragment's views, reading and writing
 * fragment state directly. Loading shows the loading state, and Error shows an error page whose
 * retry reloads. Success shows either the empty page with two wired buttons, or the list with an
 * optional message row beside the selected space, then clears that selection.
 */
package app.jalrelix.listeners

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.checkout.ClickHandler
import app.jalrelix.adapter.FamilySpacesDiffCallback
import app.ui.common.Result2
import app.ui.state.showContent
import app.ui.state.showEmpty
import app.ui.state.showError
import app.ui.state.showLoading
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.FamilySpacesDataWrapper
import io.valribex.android.app.jalrelix.model.FamilySpacesItemData
import io.valribex.android.app.jalrelix.model.FamilySpacesMessageData
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment
import kotlinx.coroutines.launch

class FamilySpacesStateObserver(private val fragment: FamilySpacesFragment) :
    (Result2<*>) -> Unit {
    override fun invoke(value: Result2<*>) {
        when (value) {
            is Result2.Loading -> {
                fragment.binding.stateView.showLoading()
            }
            is Result2.Success<*> -> {
                // Success data is treated as the list of spaces; its size and positions also
                // decide where the message row goes.
                val oldSpaces = value.data as List<FamilySpacesItemData>
                fragment.binding.refresh.isRefreshing = false
                if (oldSpaces.isEmpty()) {
                    fragment.binding.stateView.showEmpty()
                    with(fragment.stateViewDelegate.value) {
                        // The first button (splitlogin.ui.c_2 kind 2) opens the family space
                        // presentation; the second creates a space, as ViewClickHandler kind 1 does.
                        firstButton.setOnClickListener {
                            // Reload runs in the fragment's lifecycleScope, so it stops with the
                            // fragment's lifecycle.
                            fragment.lifecycleScope.launch { fragment.reloadFamilySpaces() }
                        }
                        secondButton.setOnClickListener { fragment.spaceLauncher.launch(null) }
                    }
                } else {
                    fragment.binding.stateView.showContent()
                    // trends view click listener
                    fragment.binding.trending.setOnClickListener { fragment.requestCreateFenleRix() }

                    // feedback view click listener
                    fragment.binding.feedback.setOnClickListener(ClickHandler(1, fragment))

                    val adapter = fragment.listAdapter
                    val selectedSpaceId = fragment.familySpacesViewModel.selectedSpaceId
                    // A copy typed to the wrapper supertype, so a message row can be mixed in
                    // while oldSpaces keeps the original size and indices.
                    val newSpaces = oldSpaces.toMutableList<FamilySpacesDataWrapper>()
                    if (selectedSpaceId != null && selectedSpaceId != -1) {
                        val index = oldSpaces.indexOfFirst { fenleRix ->
                            fenleRix.id == selectedSpaceId
                        }
                        // place the message after the pair of items holding the selected space
                        val remainder = index % 2
                        // Example: selected at index 4 of 7 gives remainder 0 and position min(6,
                        // 7) = 6; index 3 gives position 4; index 6 of 7 is capped at 7, the end.
                        // No match gives index -1, and -1 % 2 is -1, so the row goes to position
                        // 0.
                        newSpaces.add(
                            if (remainder == 0) minOf(index + 2, oldSpaces.size) else index + 1,
                            FamilySpacesMessageData(0, oldSpaces.size == 1, remainder == 0)
                        )
                    }

                    // calculateDiff runs before adapter.items is cleared and refilled;
                    // dispatchUpdatesTo then notifies the adapter once its items equal newSpaces.
                    DiffUtil.calculateDiff(FamilySpacesDiffCallback(adapter, newSpaces)).apply {
                        adapter.items.clear()
                        adapter.items.addAll(newSpaces)
                        dispatchUpdatesTo(adapter)
                    }

                    // Scrolls to the last row only when a real selection, neither null nor -1,
                    // drove this update.
                    if (fragment.familySpacesViewModel.selectedSpaceId != null) {
                        if (fragment.familySpacesViewModel.selectedSpaceId != -1) {
                            fragment.binding.recyclerView.scrollToPosition(
                                fragment.listAdapter.itemCount - 1)
                        }
                    }
                    // Cleared after use so a later Success neither re-adds the message nor scrolls
                    // again.
                    fragment.familySpacesViewModel.selectedSpaceId = null
                }
            }
            is Result2.Error -> {
                fragment.binding.refresh.isRefreshing = false
                fragment.binding.stateView.showError()
                with(fragment.stateViewHelper.value) {
                    subtitleText.text =
                        fragment.getString(R.string.family_gazette_common_error_description)
                    retryButton.setOnClickListener {
                        fragment.familySpacesViewModel.loadFamilySpaces(true)
                    }
                }
            }
        }
    }
}
