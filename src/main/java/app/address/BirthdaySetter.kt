package app.address

import io.valribex.android.app.ui.views.addressable.AddressableFormLayout
import java.util.Date
import java.util.TimeZone

class BirthdaySetter(private val layout: AddressableFormLayout) : (Long?) -> Unit {
    override fun invoke(millis: Long?) {
        // A null selection leaves the birthday unchanged; the value is UTC midnight of the picked
        // day, kept as local midnight of that day.
        millis?.apply {
            layout.birthday = Date(millis - TimeZone.getDefault().getOffset(millis))
        }
    }
}
