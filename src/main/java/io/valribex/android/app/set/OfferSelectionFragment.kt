/*
 * Turns the offers in its arguments into view items, shows them in a list, and opens quantity
 * selection for the one tapped. Create it through newInstance, because the offers are read from
 * the arguments bundle under the activity's extra key. The mapper needs an attached context, so it
 * is built lazily and first used once the view exists.
 */
package io.valribex.android.app.set

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.valribex.android.R
import io.valribex.android.app.home.CardCreationInputData
import io.valribex.android.app.offers.Offer
import io.valribex.android.app.offers.OffersMapper
import io.valribex.android.app.onepunch.ThemeSelectionActivity
import io.valribex.android.app.set.models.OfferViewItem
import kotlinx.android.synthetic.main.fragment_format_selection.*
import kotlinx.coroutines.launch

class OfferSelectionFragment : Fragment(R.layout.fragment_format_selection) {
    internal val offers by lazy {
        requireArguments().getParcelableArrayList<Offer>(OfferSelectionActivity.OFFERS_LIST_EXTRA)!!
    }

    internal val offersMapper by lazy { OffersMapper(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpList()
    }

    private fun setUpList() {
        val adapter = OffersAdapter(::selectOffer)
        formats_list.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Mapping runs in a coroutine tied to the view lifecycle, so it is cancelled if the
            // view is destroyed before it finishes.
            adapter.submitList(offers.map { it -> offersMapper.toViewItem(it) })
        }
    }

    private fun selectOffer(offer: OfferViewItem) {
        // Narrows offer so that product can be read below; any other OfferViewItem subtype throws
        // ClassCastException here.
        offer as OfferViewItem.Product
        ThemeSelectionActivity.selectQuantity(
            this,
            CardCreationInputData.from(offer),
            offer.product
        )
    }

    companion object {
        fun newInstance(list: ArrayList<Offer>): OfferSelectionFragment {
            return OfferSelectionFragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList(OfferSelectionActivity.OFFERS_LIST_EXTRA, list)
                    }
                }
        }
    }
}
