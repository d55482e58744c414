/*
 * Stores the tapped language under the theme language preference, shows its display name on the
 * profile's language button, then closes the dialog.
 */
package app.dialogs

import android.content.DialogInterface
import app.geometry.SupportedLanguages
import app.geometry.PreferenceStore
import java.util.Locale

class LanguageDialogListener(val activity: ProfileFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val languages = SupportedLanguages.forContext(activity.requireContext())
        // The tapped index is looked up in this list, so the dialog items must be in the same
        // order.
        val selectedLanguage = languages[i]
        PreferenceStore.putStringPref(
            PreferenceStore.appContext,
            "UserDefaults:themeLanguage",
            selectedLanguage
        )
        // Reads the stored value back, falling back to the device language when none is stored;
        // for example, a stored "fr" shows as French on an English device.
        activity.binding.languageButtonText.text = Locale(
            PreferenceStore.getStringPref(
                PreferenceStore.appContext,
                "UserDefaults:themeLanguage",
                null
            ) ?: Locale.getDefault().language
        ).displayLanguage
        di.dismiss()
    }
}
