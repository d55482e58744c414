/*
 * Takes the allowed send days, preselects the first as the scheduled date, and makes the date
 * field open a picker limited to those days.
 */
package app.ixritra.ui

import io.valribex.android.app.ui.views.cards.DateValidatorBusinessDays
import java.util.Calendar

class AllowedSendDaysHandler(
    private val fragment: IxritraValidationFragment,
) : (List<Calendar>) -> Unit {
  override fun invoke(allowedSendDays: List<Calendar>) {
    // first() throws NoSuchElementException on an empty list.
    val nearestDate = allowedSendDays.first().time
    fragment.updateScheduledDate(nearestDate)
    val dateValidator = DateValidatorBusinessDays(allowedSendDays)
    fragment.binding.scheduledDate.setOnClickListener(
        DatePickerClickListener(fragment, dateValidator))
  }
}
