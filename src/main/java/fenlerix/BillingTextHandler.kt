package fenlerix

import android.view.View

internal class BillingTextHandler(
        private val fragment: FenleRixDetailsSettingsFragment
) : (String?) -> Unit {

    override fun invoke(expiryText: String?) {
        // The billing row is only shown when there is a text to put in it.
        fragment.binding.settingsBillingItem.visibility =
                if (expiryText?.let {
                            // The assignment yields Unit, which is non-null, so this only tests
                            // whether expiryText is null. An empty string still shows the row.
                            fragment.binding.billingDateText.text = it
                        } != null) View.VISIBLE else View.GONE
    }
}
