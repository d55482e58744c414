/*
 * Type 0 forwards a click to the PostAdapter's caption callback. Any other type runs
 * checkSubscription on a CardOrderValidationFragment inside a coroutine.
 */
package app.jalrelix.adapter

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.contacts.CardOrderValidationFragment
import app.contacts.checkSubscription
import kotlinx.coroutines.launch

class CaptionTextClickListener(
    val type: Int,
    val owner: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (owner as PostAdapter).onCaptionClicked.invoke()
            else -> {
                val launchSetup = owner as CardOrderValidationFragment
                // The coroutine is scoped to the fragment's view lifecycle, so destroying the view
                // cancels it.
                launchSetup.viewLifecycleOwner.lifecycleScope.launch {
                    launchSetup.checkSubscription()
                }
            }
        }
    }
}
