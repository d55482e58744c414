/*
 * Copies the card-rotated flag to the activity's picker view each time it is invoked.
 */
package app.checkout

import io.valribex.android.app.creation.CardCreationActivity

internal class CardRotationListener(
    private val activity: CardCreationActivity
) : (Boolean) -> Unit {
    override fun invoke(cardRotated: Boolean) {
        val n = CardCreationActivity.defaultIndex
        activity.binding.pickerView.cardRotated = cardRotated
    }
}
