/*
 * Shows the subscription choice screen for the entity whose id comes in the fragment arguments,
 * filling in the base screen's taglines, title, checkout source and button label. Pressing tagline
 * 3's info button opens a bottom sheet whose text shows the shipping price from the subscription
 * status. The cancel action navigates to checkout, carrying the id. When checkout reports success
 * through the fragment result API, this screen passes a success flag back under its own request
 * key and leaves the back stack.
 */
package io.valribex.android.app.jalrelix.subscription

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.api.CheckoutSource
import app.geometry.PriceFormatter
import binding.FenleRixBenefitsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R
import io.valribex.android.app.widgets.TaglineView
import subscription.SelectSubscriptionFragment

internal class FenleRixSelectSubscriptionFragment : SelectSubscriptionFragment() {
    private val title by lazy {
        getString(R.string.family_space_subscription_title)
    }

    /**
     * Resolves to 0 when there are no arguments, and also when the key is missing, because
     * Bundle.getInt returns 0 for an absent key.
     */
    private val fenleRixId: Int by lazy {
        arguments?.getInt(ARG_FAMILY_SPACE_ID) ?: DEFAULT_VALUE
    }

    /**
     * Built only on first use and then cached for the fragment's lifetime. It is null when there
     * is no context, and the safe calls on it then do nothing.
     */
    private val bottomSheetDialog by lazy {
        context?.let { ctx ->
            BottomSheetDialog(ctx).also { dialog ->
                val binding = FenleRixBenefitsBinding.inflate(LayoutInflater.from(ctx))
                dialog.setContentView(binding.root)
                binding.benefitsButton.setOnClickListener { dialog.dismiss() }
                // The price text refreshes on each status update, formatting shipping.amount with
                // the status currency.
                subscriptionViewModel.subscriptionStatus.observe(viewLifecycleOwner) { data ->
                    binding.taglineView.text = Html.fromHtml(
                        getString(
                            R.string.club_valribex_tagline_2,
                            PriceFormatter.formatPrice(data.shipping.amount, data.currency)
                        )
                    )
                }
            }
        }
    }

    override val logoResId: Int?
        get() = null

    /**
     * The subscription flow is marked with the FAMILY_SPACE checkout source.
     */
    override val checkoutSource = CheckoutSource.FAMILY_SPACE

    override val titleText
        get() = title

    override fun bindTaglines(
        tagline1: TaglineView,
        tagline2: TaglineView,
        tagline3: TaglineView,
        tagline3InfoButton: ImageButton,
        tagline4: TaglineView,
    ) {
        tagline1.isVisible = true
        tagline1.text = getString(R.string.family_space_tagline_1)

        tagline2.isVisible = true
        tagline2.text = getString(R.string.family_space_tagline_2)

        tagline3.isVisible = true
        tagline3.text = getString(R.string.family_space_tagline_3)
        tagline3InfoButton.isVisible = true
        // Calling show here is what first creates the sheet and starts its status observer.
        tagline3InfoButton.setOnClickListener { bottomSheetDialog?.show() }

        // Only three of the four tagline slots are used on this screen.
        tagline4.isGone = true
    }

    /**
     * The price argument is ignored, including null, so the button always shows the fixed
     * subscribe label.
     */
    override fun formatPrice(priceCents: Int?): String {
        return getString(R.string.family_space_subscribe_button)
    }

    override fun onCancelRequested() {
        // The checkout destination receives the id under the same FAMILY_SPACE_ID key.
        val args = bundleOf(ARG_FAMILY_SPACE_ID to fenleRixId)
        findNavController().navigate(R.id.action_family_space_select_subscription_to_checkout_subscription,
            args, null)
    }

    override fun onPurchaseRequested() {
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        // Dismissing before the view goes away keeps the sheet from staying on screen without its
        // fragment view.
        bottomSheetDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results without the success flag, or with it set to false, are ignored and the screen
        // stays open.
        setFragmentResultListener(REQUEST_CODE_FAMILY_SPACE_CHECKOUT_SUBSCRIPTION_CODE) { _, bundle ->
            if (bundle.getBoolean(ARG_FAMILY_SPACE_CHECKOUT_SUCCESSFUL)) {
                val resp =
                    bundleOf(ARG_FAMILY_SPACE_CHECKOUT_SUCCESSFUL to true)
                setFragmentResult(REQUEST_CODE_FAMILY_SPACE_SELECT_SUBSCRIPTION_CODE,
                    resp)
                findNavController().popBackStack()
            }
        }
    }

    companion object {
        private const val ARG_FAMILY_SPACE_ID = "FAMILY_SPACE_ID"
        private const val ARG_FAMILY_SPACE_CHECKOUT_SUCCESSFUL = "arg:subscription:successful"
        private const val REQUEST_CODE_FAMILY_SPACE_CHECKOUT_SUBSCRIPTION_CODE = "family:space:checkout:subscription:key"
        private const val REQUEST_CODE_FAMILY_SPACE_SELECT_SUBSCRIPTION_CODE = "family:space:select:subscription:key"
        private const val DEFAULT_VALUE = 0
    }
}
