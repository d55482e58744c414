/*
 * Handles clicks by casting its owner and sticker to the types the kind expects, so a mismatched
 * pair throws ClassCastException only when clicked. The date path limits the picker to the coming
 * year, starts it at the fragment's scheduledDate, and sends a confirmed choice to
 * SendDateSelectedHandler.
 */
package app.stickers.ui

import android.os.Parcelable
import android.view.View
import app.contacts.CallbackObserver
import app.contacts.CardOrderValidationFragment
import app.contacts.SendDateSelectedHandler
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.ui.views.cards.DateValidatorBusinessDays
import java.util.Calendar
import java.util.TimeZone
import time.Clock

/**
 * Shared click listener; [kind] 0 picks a sticker, any other value opens the date picker.
 */
class StickerClickHandler(
    private val owner: Any,
    private val sticker: Parcelable,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (owner as StickerAdapter).stickerChooseListener.onStickerSelected(sticker as Image)
            }
            else -> {
                val fragment = owner as CardOrderValidationFragment
                val dateValidator = sticker as DateValidatorBusinessDays

                // Selectable range: from now until one year ahead
                val calendar = Clock.now()
                val constraintsBuilderRange =
                    CalendarConstraints.Builder()
                        .setStart(calendar.timeInMillis)

                // add changes the same calendar, so the start must be read before this line; in
                // the other order the range would begin a year ahead.
                calendar.add(Calendar.YEAR, 1)
                constraintsBuilderRange.setEnd(
                    calendar.timeInMillis
                )

                constraintsBuilderRange.setValidator(dateValidator);

                // The selection adds the default zone's offset to scheduledDate, giving the UTC
                // milliseconds the picker works in. At UTC+2, local midnight is 22:00 UTC the day
                // before and becomes midnight UTC of the intended day.
                val picker =
                    MaterialDatePicker.Builder.datePicker()
                        .setCalendarConstraints(constraintsBuilderRange.build())
                        .setSelection(fragment.scheduledDate.time + TimeZone.getDefault().getOffset(fragment.scheduledDate.time))
                        .build()

                picker.addOnPositiveButtonClickListener(
                    CallbackObserver(
                        SendDateSelectedHandler(
                            fragment
                        )
                    )
                )

                // Shown on the child fragment manager under the tag dialogPicker, so the dialog is
                // bound to this fragment.
                picker.show(fragment.childFragmentManager,"dialogPicker");

            }
        }
    }
}
