/*
 * After a dialog closes, runs the fragment's credit check in its view lifecycle scope, which is
 * cancelled if the view is destroyed.
 */
package app.credits.plans

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PlansDismissListener(private val fragment: PlansFragment) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.finishIfEnoughCredits() }

    }

}
