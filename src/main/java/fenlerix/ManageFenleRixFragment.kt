/*
 * Shows the subscription state and billing date from FenleRixViewModel, which is scoped to the
 * activity, so this screen reads the same values as the activity's other fragments. Both LiveData
 * observers are tied to viewLifecycleOwner and write into TextViews looked up once in
 * onViewCreated.
 */
package fenlerix

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.jalrelix.viewmodel.FenleRixViewModel
import io.valribex.android.R

/** The space's subscription, from the settings tab: whether it runs, and its next billing date. */
class ManageFenleRixFragment : Fragment(R.layout.fragment_manage_family_space) {

    private val sharedViewModel: FenleRixViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val statusText = view.findViewById<TextView>(R.id.status_text)
        val billingDateText = view.findViewById<TextView>(R.id.billing_date_text)
        // Only an explicit false reads as subscribed; true, or a value that is still null, shows
        // the not-subscribed text.
        sharedViewModel.subscriptionExpiredLive.observe(viewLifecycleOwner) { expired ->
            statusText.setText(if (expired == false) R.string.family_spaces_status_subscribed else R.string.family_spaces_status_not_subscribed)
        }
        // The date goes into the TextView exactly as the view model gives it, with no formatting
        // here.
        sharedViewModel.expiryDateLive.observe(viewLifecycleOwner) { billingDateText.text = it }
    }

    companion object {
        const val TAG = "ManageFenleRixFragment"

        fun newInstance() = ManageFenleRixFragment()
    }
}
