package app.ixritra.ui

import java.util.Date
import java.util.TimeZone

class DateSelectedHandler2(private val fragment: IxritraValidationFragment) : (Long) -> Unit {
  override fun invoke(selection: Long) {
    // The selection is UTC midnight of the picked day, kept as local midnight of that day.
    val selectionDate = Date(selection - TimeZone.getDefault().getOffset(selection))
    fragment.productViewModel.date.value = selectionDate
    fragment.updateScheduledDate(selectionDate)
  }
}
