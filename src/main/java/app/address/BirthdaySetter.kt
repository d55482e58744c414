package app.address

import io.valribex.android.app.ui.views.addressable.AddressableFormLayout
import java.util.Date

class BirthdaySetter(private val layout: AddressableFormLayout) : (Long?) -> Unit {
    override fun invoke(millis: Long?) {
        // A null selection leaves the birthday unchanged; the value is epoch milliseconds.
        millis?.apply {
            layout.birthday = Date(millis)
        }
    }
}
