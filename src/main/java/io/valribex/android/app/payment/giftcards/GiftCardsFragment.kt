/*
 * Shows gift plans, their price and a coupon field, sharing GiftCardsViewModel and
 * SubscriptionViewModel with the activity. onViewCreated wires observers and click listeners to
 * the binding. Picking a plan stores it in the view model's saved state, updates the price state
 * and scrolls the content. A coupon response is handled in onCouponResponse, which may show a
 * discount dialog and add credits, then reloads both view models. runOrConfirm routes actions so
 * that users who are not logged in see the auth sheet first.
 */
package io.valribex.android.app.payment.giftcards

import app.jalrelix.adapter.ActionClickListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.api.ApiClient
import app.auth2.AuthBottomSheetDialogFragment
import clicks.FooterClickListener
import viewbinding.viewBinding
import androidx.appcompat.app.AlertDialog
import giftplans.CouponDismissListener
import app.payment.giftplans.GiftCardsViewModel
import app.payment.giftplans.GiftPlanAdapter
import app.payment.giftplans.PriceLabelFormatter
import app.payment.giftplans.StateObserver
import io.valribex.android.R
import io.valribex.android.app.data.model.Coupon
import io.valribex.android.app.data.model.CouponResponse
import io.valribex.android.app.payment.giftcards.model.GiftCardPriceState
import java.text.NumberFormat
import listeners.CouponEnteredListener
import app.offers2.SubscriptionViewModel
import app.geometry.PriceFormatter
import app.ui.state.bindErrorView

class GiftCardsFragment : Fragment(R.layout.fragment_gift_cards) {

    val binding by viewBinding(BindingFactory)
    /**
     * Kept as a var so onViewCreated can swap in a fresh lazy; an already initialized value would
     * still point at the previous view's state view.
     */
    private var stateHelperLazy = lazy { binding.stateView.bindErrorView() }
    val stateHelper get() = stateHelperLazy.value

    val giftCardViewModel: GiftCardsViewModel by activityViewModels()
    val creditViewModel: SubscriptionViewModel by activityViewModels()

    /**
     * Created on first use because requireContext() throws before the fragment is attached.
     */
    val couponService by lazy {
        ApiClient.create(requireContext())
    }

    val planAdapter by lazy {
        GiftPlanAdapter { item ->
            val viewModel = giftCardViewModel
            viewModel.savedState["selectedPlan"] = item
            viewModel.onPlanSelected()

            val plan = item.plan
            // originalPrice is optional; when it is null the second field is null too, and only
            // the current price is formatted.
            viewModel.priceState.value = GiftCardPriceState(
                PriceFormatter.formatPrice(plan.price, plan.currency),
                plan.originalPrice?.let { PriceFormatter.formatPrice(it, plan.currency) }
            )

            // Scroll the content down to its full height so the price is visible
            binding.contentScrollView.smoothScrollBy(
                -binding.contentScrollView.scrollX,
                binding.contentScrollView.height - binding.contentScrollView.scrollY
            )
        }
    }

    /**
     * Runs action at once when logged in; otherwise shows the auth bottom sheet, passing it
     * loginAction plus a lambda that runs action.
     */
    fun runOrConfirm(action: () -> Unit, loginAction: () -> Unit) {
        if (creditViewModel.isUserLoggedIn()) {
            action()
        } else {
            AuthBottomSheetDialogFragment(loginAction) { action() }
                .show(childFragmentManager, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateHelperLazy = lazy { binding.stateView.bindErrorView() }

        giftCardViewModel.plansState.observe(viewLifecycleOwner, StateObserver(this))
        stateHelper.retryButton.setOnClickListener(ActionClickListener(1, this))

        giftCardViewModel.priceState.observe(viewLifecycleOwner, PriceLabelFormatter(this))

        // planAdapter is created once per fragment instance, so a recreated RecyclerView gets the
        // same adapter.
        binding.recyclerView.adapter = planAdapter

        binding.validateButton.setOnClickListener(FooterClickListener(2, this))

        binding.couponInput.setCouponEnteredListener(CouponEnteredListener(this))
    }

    companion object {
        fun onCouponResponse(self: GiftCardsFragment, addCouponResponse: CouponResponse) {
            val coupon = addCouponResponse.coupon

            // discount is read as a whole percentage: 15 becomes 0.15, which the percent formatter
            // shows as 15%. The !! throws if a DISCOUNT coupon arrives without a discount value.
            if (coupon.type == Coupon.Type.DISCOUNT) {
                val message = self.getString(
                    R.string.coupon_discount_added,
                    NumberFormat.getPercentInstance().format(coupon.discount!! / 100.0)
                )
                val title = self.getString(R.string.coupon_validated)
                val dismissListener = CouponDismissListener()
                // Theme id 0 makes the builder use the context's default alert dialog theme.
                val builder = AlertDialog.Builder(self.requireContext(), 0)
                builder.setTitle(title)
                builder.setView(R.layout.dialog_coupon_added)
                builder.setMessage(message)
                builder.setPositiveButton(R.string.ok, null)
                builder.setOnDismissListener(dismissListener)
                builder.show()
            }

            // This check is independent of the discount branch above, so one coupon can do both;
            // credits!! throws if a credit type arrives without a value.
            if (addCouponResponse.coupon.type?.hasCredits() == true) {
                val viewModel = self.creditViewModel
                val credits = addCouponResponse.coupon.credits!!
                viewModel.addCredits(credits)
            }

            // Both reloads run for every coupon type, after any credits have been added.
            self.creditViewModel.reload()
            self.giftCardViewModel.loadPlans()

            self.binding.couponInput.showApplied()
        }
    }
}
