/*
 * Turns a click into one of two fragment actions chosen by type: type 0 returns the quantity
 * dialog's picker value as a fragment result and closes the dialog, and any other type opens the
 * profile screen from the menu fragment.
 */
package app.offers

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import bundles.BundleBuilder
import io.valribex.android.app.ui.activities.settings.ProfileActivity
import io.valribex.android.app.ui.fragments.profile.MenuFragment
import results.FragmentResultSender

class FragmentClickListener(
    private val fragment: Fragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The cast throws if the fragment does not match what this branch expects, so type
                // must agree with the fragment passed in.
                fragment as QuantityDialogFragment

                FragmentResultSender.send(
                    BundleBuilder.bundleOf(
                        "quantity:extra" to fragment.binding.picker.value
                    ),
                    fragment,
                    "QUANTITY:REQUEST:KEY"
                )

                fragment.dismiss()
            }
            else -> {
                fragment as MenuFragment
                fragment.startActivity(Intent(fragment.requireContext(), ProfileActivity::class.java))
            }
        }
    }
}
