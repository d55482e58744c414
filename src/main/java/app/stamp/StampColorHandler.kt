/*
 * Dialog color callback that stores the picked color as a hex string preference and passes a
 * Postmark customization built from it to the presenter.
 */
package app.stamp

import app.geometry.PreferenceStore
import io.valribex.android.app.iguane.models.Postmark
import com.afollestad.materialdialogs.MaterialDialog

class StampColorHandler(val presenter: ComponentDelegate) : (MaterialDialog, Int) -> Unit {
    override fun invoke(dialog: MaterialDialog, colorResId: Int) {
        // Masking keeps only the low 24 bits, so 0xFF3366CC becomes "#3366CC".
        val color = String.Companion.format("#%06X", 16777215 and colorResId)
        PreferenceStore.putStringPref(
            PreferenceStore.appContext,
            "UserDefaults:StampColor",
            color
        )
        val customization = Postmark.Customization(color)
        presenter.notifyChanged(customization)
    }
}
