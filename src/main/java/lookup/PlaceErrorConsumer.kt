package lookup

import android.widget.Toast
import io.reactivex.functions.Consumer
import io.valribex.android.R
import io.valribex.android.app.ui.fragments.contact.AddressableFragment

/** The place's address could not be had: the form stays as it was and says so. */
class PlaceErrorConsumer(private val fragment: AddressableFragment) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        fragment.hideLoading()
        Toast.makeText(fragment.activity, R.string.error_autocomplete, Toast.LENGTH_LONG).show()
    }
}
