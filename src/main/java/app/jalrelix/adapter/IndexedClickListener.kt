/*
 * Routes a click to one of two actions chosen by `kind`. A kind of 0 forwards a family space
 * card's id to the adapter's onItemClicked. Any other value opens a single-choice currency dialog
 * for a profile screen. owner and payload must match the kind, otherwise the casts throw
 * ClassCastException.
 */
package app.jalrelix.adapter

import android.view.View
import app.dialogs.CurrencyDialogListener
import app.dialogs.NoOpClickListener
import app.dialogs.ProfileFragment
import app.geometry.formatCurrencyName
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.FamilySpacesItemData
import io.valribex.android.app.user.data.User

class IndexedClickListener(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = owner as FamilySpacesAdapter
                val item = payload as FamilySpacesItemData

                adapter.onItemClicked(item.id)
            }

            else -> {
                val fragment = owner as ProfileFragment
                val user     = payload as User
                val currency = user.currency

                // The currency codes come from resources and each is turned into a display name.
                // The dialog lists the names while CurrencyDialogListener gets the raw codes, so
                // both arrays share indexes.
                val titles = fragment.requireActivity().resources.getStringArray(R.array.available_currencies_codes)

                with(MaterialAlertDialogBuilder(fragment.requireContext())) {
                    setTitle(R.string.profile_select_currency)
                    setNegativeButton(R.string.cancel, NoOpClickListener())

                    val variants = titles.map { formatCurrencyName(it) }.toTypedArray()
                    // The user's current currency is preselected by its index among the codes. A
                    // currency missing from the array gives -1, and the dialog then opens with
                    // nothing checked.
                    setSingleChoiceItems(
                        variants,
                        titles.indexOf(currency),
                        CurrencyDialogListener(fragment, titles),
                    )
                    show()
                }
            }
        }
    }
}
