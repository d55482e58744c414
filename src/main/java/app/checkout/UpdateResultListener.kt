/*
 * Listens for a fragment result and runs FinalizeOrderAction for the given gift and recipients
 * only when the result's "key:update:result" flag is true; an absent flag counts as false. The
 * action runs on the activity's lifecycleScope.
 */
package app.checkout

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class UpdateResultListener(
    val activity: FragmentActivity,
    val viewModel: CheckoutViewModel,
    val giftId: Int,
    val recipients: List<Int>,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean(
                "key:update:result", false
            )
        ) {
            activity.lifecycleScope.launch {
                FinalizeOrderAction(
                    viewModel, giftId,
                    recipients, activity
                ).invoke()
            }
        }
    }
}
