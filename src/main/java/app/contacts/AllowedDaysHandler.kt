/*
 * Takes the list of allowed send days, shows and stores the first one as the scheduled date, and
 * gives the send-date button a StickerClickHandler built with a DateValidatorBusinessDays over the
 * same list.
 */
package app.contacts

import app.stickers.ui.StickerClickHandler
import io.valribex.android.app.ui.views.cards.DateValidatorBusinessDays
import java.text.DateFormat
import java.util.Calendar

class AllowedDaysHandler(private val fragment: CardOrderValidationFragment) : (List<Calendar>) -> Unit {
    override fun invoke(allowedDays: List<Calendar>) {
        with(fragment.binding) {
            // first() throws on an empty list, so at least one allowed day must be passed.
            sendDate.text = DateFormat.getDateInstance().format(allowedDays.first().time)
            fragment.scheduledDate = allowedDays.first().time
            val validator = DateValidatorBusinessDays(allowedDays)

            sendDateButton.setOnClickListener(
                StickerClickHandler(
                    fragment, validator, 1))
        }
    }
}
