/*
 * Handles clicks in three ways chosen by clickType. It can run LoadUserFenleRixJob for the
 * settings view model, close a bottom sheet, or show a single-choice dialog of supported languages
 * on a profile screen. The dialog lists each code's display name and preselects the stored
 * language, or the device language when none is stored. LanguageDialogListener handles a selection
 * and DismissClickListener handles cancel.
 */
package fenlerix

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.R
import app.dialogs.DismissClickListener
import app.dialogs.LanguageDialogListener
import app.dialogs.ProfileFragment
import app.geometry.PreferenceStore
import app.geometry.SupportedLanguages
import app.ui.common.Result2
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * instance is cast by clickType: 0 to FenleRixDetailsSettingsFragment, 1 to BottomSheetDialog,
 * anything else to ProfileFragment. A mismatch throws ClassCastException on click.
 */
class LanguageClickListener(val clickType: Int, val instance: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val fenleRixDetailsSettingsFragment = instance as FenleRixDetailsSettingsFragment
                val viewModel = fenleRixDetailsSettingsFragment.settingsViewModel
                // Loading is posted before the quit job so observers can show progress while it
                // runs.
                viewModel.resultLiveData.postValue(Result2.Loading())
                // viewModelScope keeps the quit job running after the fragment view goes and stops
                // it only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    LoadUserFenleRixJob(viewModel).run()
                }
            }
            1 -> {
                (instance as BottomSheetDialog).dismiss()
            }
            else -> {
                val profileFragment = instance as ProfileFragment
                // A theme resource of 0 applies no override, so the dialog takes its theme from
                // the activity.
                val alert = MaterialAlertDialogBuilder(profileFragment.requireActivity(), 0)
                alert.setTitle(R.string.select_theme_language)
                val languageItemsList = mutableListOf<CharSequence>()
                for (item in SupportedLanguages.forContext(profileFragment.requireContext())) {
                    // displayLanguage names the code in the default locale, so "fr" shows as
                    // French on an English device.
                    languageItemsList.add(Locale(item).displayLanguage)
                }
                val languageItems = languageItemsList.toTypedArray()
                // -1 leaves no item checked when the saved language is not among the supported
                // codes.
                var checkedItem = -1
                val savedLanguage = PreferenceStore.getStringPref(
                    profileFragment.requireContext(),
                    "UserDefaults:themeLanguage",
                    null
                ) ?: Locale.getDefault().language
                // The index selects from languageItems, so both forContext calls must return
                // codes in the same order.
                for ((index, language) in SupportedLanguages.forContext(profileFragment.requireContext()).withIndex()) {
                    if (language == savedLanguage) {
                        checkedItem = index
                        break
                    }
                }
                val clickListener = LanguageDialogListener(profileFragment)
                // Tapping an item calls LanguageDialogListener with that item's index into
                // languageItems.
                alert.setSingleChoiceItems(languageItems, checkedItem, clickListener)
                alert.setNegativeButton(R.string.cancel, DismissClickListener())
                alert.show()
            }
        }
    }
}
