/*
 * Drives the space detail screen from its load state. Loading and Error switch the content-state
 * view. Success shows the content, leaves edit mode, wires the rename image and the members
 * buttons, builds the tab pager, and puts a remaining-time label in the activity's action bar.
 * Renaming relies on fragment.isEditing. The first image click calls applyEditing(true). A later
 * click posts Loading to singleEvents and then launches joinSpace with the typed name. Each
 * Success inflates a new remaining-time view and puts it in the action bar.
 */
package app.jalrelix.listeners

import android.view.LayoutInflater
import androidx.appcompat.app.ActionBar
import app.jalrelix.adapter.FenleRixPagerAdapter
import app.ui.common.Result2
import binding.ViewFenleRixDetailRemainingTimeBinding
import com.google.android.material.tabs.TabLayoutMediator
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment
import io.valribex.android.app.ui.activities.common.BaseActivity
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import app.jalrelix.viewmodel.joinSpace
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Locale

class FenleRixStateObserver(
    private val fragment: FenleRixDetailFragment
) : (Result2<*>) -> Unit {

    override fun invoke(t: Result2<*>) {
        when (t) {
            is Result2.Loading -> {
                fragment.binding.contentState.showLoading()
            }
            is Result2.Success -> {
                fragment.binding.contentState.showContent()
                fragment.applyEditing(false)
                // The edit image toggles the rename (the merged listener login.c_2, kind 1, called
                // here through a lambda): the first click edits, a click while editing submits.
                fragment.binding.image.setOnClickListener {
                    if (fragment.isEditing) {
                        val name = fragment.binding.searchInput.text.toString()
                        fragment.viewModel.singleEvents.postValue(Result2.Loading())
                        fragment.viewModel.viewModelScope.launch { fragment.viewModel.joinSpace(name) }
                    } else {
                        fragment.applyEditing(true)
                    }
                }
                // The invite button and the members' initials strip each open the members screen
                // (the merged listeners login.d_2 kind 3 and stripe3ds2.views.c_2 kind 2), as the
                // settings tab's members row does.
                fragment.binding.actionButton.setOnClickListener { FenleRixMembersNavigator(fragment).navigateToMembers() }
                fragment.binding.members.setOnClickListener { FenleRixMembersNavigator(fragment).navigateToMembers() }
                // Every Success builds a new adapter for the space and attaches a new
                // TabLayoutMediator.
                val adapter = FenleRixPagerAdapter(fragment, fragment.viewModel.selectedIndex)
                fragment.binding.pager.adapter = adapter
                TabLayoutMediator(
                    fragment.binding.tabs, fragment.binding.pager,
                    FenleRixTabConfigurator(fragment)
                ).attach()
                val activity = fragment.requireActivity() as BaseActivity
                // The !! throws if the hosting activity has no support action bar.
                val actionBar = activity.supportActionBar!!
                // The action bar shows the custom view set at the end of this branch only while
                // custom display is enabled.
                actionBar.setDisplayShowCustomEnabled(true)
                val remainingTimeBinding =
                    ViewFenleRixDetailRemainingTimeBinding.inflate(
                        LayoutInflater.from(fragment.context),
                        null,
                        false
                    )
                // The binding is stored on the fragment, and the custom view set below is read
                // back from that field.
                fragment.remainingTimeBinding = remainingTimeBinding
                // Shows the largest non-zero unit left until the end of the month
                val calendar = Calendar.getInstance(Locale.FRANCE)
                // Days left are counted from the day number alone. On day 28 of a 30-day month
                // this gives 2, whatever the hour. Only the last day falls through to hours.
                val remainingDays =
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)
                // The count is passed twice: once to choose the plural form and once as the format
                // argument.
                val text = if (remainingDays != 0) {
                    fragment.resources.getQuantityString(
                        R.plurals.family_space_detail_remaining_days,
                        remainingDays,
                        remainingDays
                    )
                } else {
                    val calendar = Calendar.getInstance(Locale.FRANCE)
                    // On the last day, hours left are 23 minus the current hour, so 21:xx shows 2.
                    // Only hour 23 falls through to minutes.
                    val remainingHours =
                        calendar.getActualMaximum(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY)
                    if (remainingHours != 0) {
                        fragment.resources.getQuantityString(
                            R.plurals.family_space_detail_remaining_hours,
                            remainingHours,
                            remainingHours
                        )
                    } else {
                        val calendar = Calendar.getInstance(Locale.FRANCE)
                        // In the last hour, minutes left are 59 minus the current minute, so 23:57
                        // shows 2 and 23:59 uses the zero-minutes string.
                        val remainingMinutes =
                            calendar.getActualMaximum(Calendar.MINUTE) - calendar.get(
                                Calendar.MINUTE
                            )
                        if (remainingMinutes != 0) {
                            fragment.resources.getQuantityString(
                                R.plurals.family_space_detail_remaining_minutes,
                                remainingMinutes,
                                remainingMinutes
                            )
                        } else {
                            fragment.resources.getString(R.string.family_space_detail_remaining_minutes_zero)
                        }
                    }
                }
                remainingTimeBinding.remainingTimeText.text = text
                // ActionBar.LayoutParams(0) gives wrap-content size with gravity 0. The view set
                // here replaces any custom view left by an earlier Success.
                actionBar.setCustomView(fragment.remainingTimeBinding!!.root, ActionBar.LayoutParams(0))
            }
            is Result2.Error -> {
                fragment.binding.contentState.showError()
                // The subtitle and the retry handler are set again on every Error.
                fragment.errorViewBinding.value.apply {
                    subtitleText.text =
                        fragment.getString(R.string.family_gazette_common_error_description)
                    // Retry reloads the space (the merged listener phone.a_2, kind 3)
                    retryButton.setOnClickListener { fragment.viewModel.loadSpace() }
                }
            }
        }
    }
}
