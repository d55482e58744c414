package app.contacts

import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

class SendDateSelectedHandler(private val fragment: CardOrderValidationFragment) : (Long) -> Unit {
    /**
     * selection is UTC midnight of the picked day, kept as local midnight of that day. The date
     * is stored in the view model, stored on the fragment and shown in the label.
     */
    override fun invoke(selection: Long) {
        val selectedDate = Date(selection - TimeZone.getDefault().getOffset(selection))
        with(fragment.creationViewModel) {
            // The send date that OrderSubmitter hands to checkout.
            lastUpdated = selectedDate
            // Re-posting the draft lets its observers pick up the new date.
            draftCardLiveData.postValue(draftPostcard)
        }
        with(fragment.binding) {
            fragment.scheduledDate = selectedDate
            sendDate.text = DateFormat.getDateInstance().format(selectedDate)
        }
    }
}
