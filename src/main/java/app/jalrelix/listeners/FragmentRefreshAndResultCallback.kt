/*
 * Serves one fragment as both a swipe-refresh listener and a consumer of recipient responses,
 * casting it to whichever type each callback needs. A refresh sets the family spaces refreshing
 * flag to false. An accepted response returns the updated recipient as an OK result and finishes
 * the addressable fragment's activity.
 */
package app.jalrelix.listeners

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.functions.Consumer
import io.valribex.android.app.data.model.RecipientResponse
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment
import io.valribex.android.app.ui.fragments.contact.AddressableFragment

class FragmentRefreshAndResultCallback(
    private val fragment: Fragment
) : SwipeRefreshLayout.OnRefreshListener, Consumer<RecipientResponse> {

    override fun onRefresh() {
        (fragment as FamilySpacesFragment).familySpacesViewModel.setRefreshing(false)
    }

    override fun accept(recipientResponse: RecipientResponse) {
        val addressable = fragment as AddressableFragment
        val result = Intent().apply {
            putExtra("updated:recipient:result", recipientResponse.recipient)
        }
        // If the fragment has no activity, nothing happens: loading is not hidden and no result is
        // set.
        addressable.activity?.let { act ->
            addressable.hideLoading()
            act.setResult(Activity.RESULT_OK, result)
            act.finish()
        }
    }
}
