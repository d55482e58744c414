package com.paypal.pyplcheckout.ui.feature.home.customviews

import android.view.View

import androidx.lifecycle.lifecycleScope

import app.creation.editor.ThemeImageEditionFragment
import app.ixritra.ui2.IxritraPagesFragment
import app.themes.db.GazetteThemesSheet

import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment

import kotlinx.coroutines.launch

/**
 * `type` picks the branch and fixes what `context` must be. Any value other than 0–2 takes the
 * ixritra branch, so a wrong context there throws ClassCastException.
 */
class FragmentClickListener(
    val type: Int,
    val context: Any?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                `PayPalContinueButton$initEvents$4`.a(context as PayPalContinueButton, v)
            }

            1 -> {
                val fragment = context as FamilySpacesFragment
                fragment.familySpacesViewModel.onInviteClicked(true)
            }

            2 -> {
                val fragment = context as ThemeImageEditionFragment
                // Runs on the view lifecycle scope, so the work is cancelled when the fragment's
                // view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.generateDesignElements()
                }
            }

            else -> {
                val fragment = context as IxritraPagesFragment
                val page = fragment.viewModel.currentPage
                // Gazette products pick a theme on the first two pages; -1 means no page is selected
                if (fragment.product.isGazette() && (page == 0 || page == 1)) {
                    GazetteThemesSheet().show(fragment.childFragmentManager, null)
                } else if (page != -1) {
                    // Unlike branch 2, this uses the fragment's own lifecycle scope, not its
                    // view's.
                    fragment.lifecycleScope.launch {
                        fragment.showFragment(
                            ThemeImageEditionFragment(fragment.layoutSelectionResult),
                            ThemeImageEditionFragment.TAG
                        )
                    }
                }
            }
        }
    }
}
