/*
 * Dispatches a view click to one of eight handlers chosen by a, casting b to the type each
 * expects. The targets are fragments, a Snackbar, a dialog, or, for any a above 6, a plain
 * function that receives the clicked view. If b's type does not match its code, the click fails
 * with ClassCastException.
 */
package com.paypal.android.platform.authsdk.otplogin.ui.login

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import app.creation.editor.SideEditionFragment
import app.jalrelix.listeners.FenleRixMembersNavigator
import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment
import io.valribex.android.app.managers.card.model.LibraryImageState
import io.valribex.android.app.ui.fragments.contact.AddressableFragment
import kotlinx.coroutines.launch
import app.ixritra.ui.PictureEditionDialog
import java.util.Collections

// Shared click listener: [a] selects the handler, [b] is the object it acts on
class d_2(@JvmField val a: Int, @JvmField val b: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (a) {
            // Cases 0 and 1 hand the object and the clicked view to a static method on its class.
            0 -> OtpLoginFragment.x(b as OtpLoginFragment, view)
            1 -> { ChallengeFragment.x(b as ChallengeFragment, view) }
            2 -> { (b as Snackbar).b(3) }
            3 -> {
                val fragment = b as FenleRixDetailFragment
                fragment.lifecycleScope.launch(block = FenleRixMembersNavigator(fragment, null))
            }
            4 -> {
                val fragment: BaseFragment = b as SideEditionFragment
                // onSafeClick receives null, not the clicked view.
                fragment.onSafeClick(null)
            }
            5 -> {
                val dialog = b as PictureEditionDialog
                // Until the picture is ready, the click does nothing and the dialog stays open.
                if (dialog.binding.picture.isReady) {
                    // The picture's LibraryImageState is paired with the key imageviewstate:arg
                    // and passed, with the dialog and the result key pictureEdition:result, to
                    // h3.b_2.d before the dialog closes.
                    h3.b_2.d(
                        a2.d0_2.b("imageviewstate:arg" to LibraryImageState.from(dialog.binding.picture)),
                        dialog,
                        "pictureEdition:result"
                    )
                    dialog.dismiss()
                }
            }
            6 -> {
                val fragment: Fragment = b as AddressableFragment
                // Opens the Places autocomplete overlay and asks only for the place ID; its result
                // comes back with request code 1.
                fragment.startActivityForResult(
                    Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY,
                        Collections.singletonList(Place.Field.ID)
                    ).build(fragment.requireContext()),
                    1
                )
            }
            else -> {
                // The cast checks only the erased function class, so a lambda with another
                // parameter type passes here and can fail only when it is called.
                @Suppress("UNCHECKED_CAST")
                (b as (View?) -> Unit)(view)
            }
        }
    }
}
