/*
 * Opens a Material date picker when the scheduled-date field is clicked. The picker covers the
 * period from now to one year ahead, limits choices to the given DateValidatorBusinessDays, and
 * preselects the fragment's scheduled date. A confirmed pick goes to DateSelectedHandler2.
 */
package app.ixritra.ui

import android.view.View
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import io.valribex.android.app.utils.ValribexDateUtils
import io.valribex.android.app.ui.views.cards.DateValidatorBusinessDays
import java.util.Calendar
import java.util.TimeZone

class DatePickerClickListener(
    private val fragment: IxritraValidationFragment,
    private val dateValidator: DateValidatorBusinessDays,
) : View.OnClickListener {
  override fun onClick(view: View) {
    val fragment = fragment
    val dateValidator = dateValidator
    val today = ValribexDateUtils.getFrenchCalendar()
    val dateConstraints = CalendarConstraints.Builder()
    val dateValidationOption = dateConstraints
    // The start is read before today is moved forward by a year, so the two setStart and setEnd
    // calls must stay in this order.
    dateValidationOption.setStart(today.timeInMillis)
    today.add(Calendar.YEAR, 1)
    dateValidationOption.setEnd(today.timeInMillis)
    dateValidationOption.setValidator(dateValidator)
    val constraints = dateValidationOption.build()
    val picker = MaterialDatePicker.Builder.datePicker()
    picker.setCalendarConstraints(constraints)
    // The selection is shifted by the device zone offset. For example, at UTC+1 local midnight is
    // 23:00 UTC the day before; adding one hour gives midnight UTC on the intended day.
    picker.setSelection(fragment.scheduledDate.time + TimeZone.getDefault().getOffset(fragment.scheduledDate.time))
    val datePicker = picker.build()
    val onDateSelected = DateSelectedHandler2(fragment)
    val positiveAction = MaterialPickerOnPositiveButtonClickListener<Long>(onDateSelected)
    // The confirmed selection, as a Long, is handed to DateSelectedHandler2.
    datePicker.addOnPositiveButtonClickListener(positiveAction)
    datePicker.show(fragment.childFragmentManager, "dialogPicker")
  }
}
