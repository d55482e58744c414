/*
 * Shows the subscribe button only when the value is true, so false and null both hide it.
 */
package fenlerix

import androidx.core.view.isVisible

class SubscribeButtonVisibilityAction(private val fragment: FenleRixDetailsSettingsFragment) :
    Function1<Boolean?, Unit> {
    override fun invoke(isVisible: Boolean?) {
        fragment.binding.settingsSubscribeButton.isVisible = isVisible == true
    }
}
