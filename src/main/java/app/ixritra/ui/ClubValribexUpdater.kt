/*
 * Reacts to a loaded user, possibly null, by refreshing the fragment's recipient setups, flagging
 * the user as loaded on the product view model, and filling in the Club Valribex banner's
 * visibility and free-month description.
 */
package app.ixritra.ui

import app.geometry.getPluralOrString
import io.valribex.android.R
import io.valribex.android.app.user.data.User
import textformat.toStyledText

class ClubValribexUpdater(private val fragment: IxritraValidationFragment) : (User?) -> Unit {
  override fun invoke(user: User?) {
    fragment.setupGroupRecipients()
    fragment.setupRecipientsList()
    fragment.productViewModel.userLoaded.postValue(true)
    fragment.binding.clubValribexPush.apply {
      // Hidden only for a known user whose subscription is not eligible
      root.setVisibility(if (user != null && !user.subscription.isEligibilityStatus) 8 else 0)
      // A null user or a null subscription counts as zero free months, and the same count is
      // passed both to pick the text form and as its format argument.
      val freeMonths = user?.subscription?.getFreeMonths() ?: 0
      description.setText(
          getPluralOrString(fragment.resources, R.plurals.club_valribex_description, R.string.club_valribex_description_zero,
              freeMonths, freeMonths).toStyledText())
    }
  }
}
