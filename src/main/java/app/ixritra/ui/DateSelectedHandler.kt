/*
 * Forwards a picked date to the fragment's updateScheduledDate.
 */
package app.ixritra.ui

import java.util.Date

class DateSelectedHandler(
    private val fragment: IxritraValidationFragment,
) : (Date) -> Unit {
  override fun invoke(date: Date) {
    fragment.updateScheduledDate(date)
  }
}
