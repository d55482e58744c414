/*
 * Shows the card families list for the input data passed in its arguments, with a subtitle that
 * sums up the price or the credits. onViewCreated builds that subtitle and installs a
 * CardFamilyAdapter that starts empty. It hands the adapter, with this fragment, to a
 * FamiliesStateObserver that watches the view model's state flow for as long as the view lives.
 * Item callbacks go to the host activity, which onAttach requires to implement
 * OnCategorySelectedListener.
 */
package io.valribex.android.app.onepunch

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import app.adapters.CardFamilyAdapter
import app.geometry.PriceFormatter
import app.ui.state.bindErrorView
import viewbinding.viewBinding
import io.valribex.android.R
import io.valribex.android.app.home.model.CardCreationInputData
import io.valribex.android.app.themes.model.CardCategory
import binding.ErrorViewBinding
import io.valribex.android.databinding.FragmentFamiliesBinding
import themeselection.FamiliesStateObserver
import themeselection.ThemeSelectionViewModel

class FamiliesFragment : Fragment(R.layout.fragment_families) {

    private val inputData: CardCreationInputData by lazy {
        // Read lazily on first use in onViewCreated; a missing argument makes the non-null
        // assertion throw, so the host must set it under this key, as ThemeSelectionActivity does.
        requireArguments().getParcelable("input:data:arg")!!
    }

    val binding by viewBinding(FragmentFamiliesBinding::bind)

    /**
     * A getter, so bindErrorView runs again on every access instead of being cached.
     */
    private val stateView: ErrorViewBinding get() = binding.stateView.bindErrorView()

    internal val viewModel by viewModels<ThemeSelectionViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checked at attach time so a wrong host fails at once, not later at the cast in
        // onViewCreated.
        if (activity !is OnCategorySelectedListener) {
            throw IllegalArgumentException("Activity using FamiliesFragment must implement OnCategorySelectedListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val size = inputData.presentation.size
        val listener = requireActivity() as OnCategorySelectedListener

        val listHeader = getString(R.string.families_subtitle)
        val presentation = inputData.presentation
        // A missing bundle option counts as not a bundle.
        val isBundle = inputData.options["bundle"] ?: false
        // Bundles show no price header
        val adapterHeader = if (isBundle != false) null else {
            // Subscribed products show a price; the others show only a pluralised credit count
            // from x_credits, such as the form for 3.
            if (presentation.isSubbed) buildString {
                if (presentation.credits == 0) {
                    append(getString(R.string.free))
                } else {
                    // The total is the credit price times the credit count: 3 credits at 2.50 give
                    // 7.50, formatted in the prices' currency and followed by the formatted
                    // shipping amount as " (+...)".
                    val price = presentation.prices.credit.amount * presentation.credits.toBigDecimal()
                    append(PriceFormatter.formatPrice(price, presentation.prices.currency))
                }
                val subPrice =
                    PriceFormatter.formatPrice(presentation.prices.shipping.amount, presentation.prices.currency)
                append(" (+")
                append(subPrice)
                append(")").toString()
            } else {
                resources.getQuantityString(
                    R.plurals.x_credits,
                    presentation.credits,
                    presentation.credits
                )
            }
        }
        // Starts with no families; the observer below is given this adapter.
        val adapter = CardFamilyAdapter(
            families = emptyList(), size = size,
            listener = listener, headerText = listHeader, subtitleText = adapterHeader
        )
        binding.recyclerViewThemes.adapter = adapter
        // Tied to viewLifecycleOwner so observation stops when the view is destroyed, even if the
        // fragment itself lives on.
        viewModel.stateFlow.asLiveData()
            .observe(viewLifecycleOwner, FamiliesStateObserver(adapter, this))
        stateView.retryButton.setOnClickListener {
            // Retry recreates the whole host activity rather than reloading in place.
            requireActivity().recreate()
        }
    }

    interface OnCategorySelectedListener {
        fun openProductPresentation()
        fun onCategorySelected(category: CardCategory)
    }
}
