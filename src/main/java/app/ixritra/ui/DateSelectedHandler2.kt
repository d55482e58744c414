package app.ixritra.ui

import java.util.Date

class DateSelectedHandler2(private val fragment: IxritraValidationFragment) : (Long) -> Unit {
  override fun invoke(selection: Long) {
    // The selection is epoch milliseconds, as Date(Long) expects.
    val selectionDate = Date(selection)
    fragment.productViewModel.date.value = selectionDate
    fragment.updateScheduledDate(selectionDate)
  }
}
