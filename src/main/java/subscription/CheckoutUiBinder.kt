/*
 * Copies a CheckoutSubscriptionUiModel onto the fragment's view binding: the plan header texts,
 * the two optional reduction rows with their shared title, and the billing amounts. As a plain
 * function of the model, it fits anywhere a (CheckoutSubscriptionUiModel) -> Unit is expected.
 * Each call overwrites every field it touches.
 */
package subscription

import android.graphics.Paint
import android.view.View
import app.geometry.setTextOrHide
import app.history.ui.DialogClickHandler
import io.valribex.android.R
import io.valribex.android.app.subscription.model.CheckoutSubscriptionUiModel

class CheckoutUiBinder(private val fragment: CheckoutSubscriptionFragment) : Function1<CheckoutSubscriptionUiModel, Unit> {
    override fun invoke(plan: CheckoutSubscriptionUiModel) {
        val planUiModel = plan.planUiModel
        fragment.binding.planNameText.text = planUiModel.planName
        fragment.binding.planPriceText.text = planUiModel.price
        fragment.binding.planDescriptionText.text = planUiModel.pricePerYear

        val discountUiModel = plan.discountUiModel
        fragment.binding.reductionInfoText.setTextOrHide(discountUiModel.description)
        // The reductions title shows whenever at least one of the refund or coupon rows will show.
        fragment.binding.reductionTitleText.visibility =
            if (discountUiModel.refundReduction == null && discountUiModel.couponReduction == null) View.GONE else View.VISIBLE

        val refundReduction = discountUiModel.refundReduction
        fragment.binding.refundReductionLayout.apply {
            if (refundReduction != null) {
                fragment.binding.refundReductionDescriptionText.text = fragment.getString(refundReduction.type.descriptionRes)
                fragment.binding.refundReductionInfoButton.setOnClickListener(DialogClickHandler(1, refundReduction, fragment))
                fragment.binding.refundReductionAmountText.text = refundReduction.price
            }
            // When a reduction is null, its texts keep whatever they held before and only the row
            // is hidden.
            visibility = if (refundReduction == null) View.GONE else View.VISIBLE
        }

        val couponReduction = discountUiModel.couponReduction
        fragment.binding.couponReductionLayout.apply {
            if (couponReduction != null) {
                fragment.binding.couponReductionDescriptionText.text = fragment.getString(R.string.checkout_subscription_coupon_reduction, couponReduction.percentage)
                fragment.binding.couponReductionAmountText.text = couponReduction.price
            }
            // The coupon row follows the same rule: it is filled only when non-null and hidden
            // otherwise.
            visibility = if (couponReduction == null) View.GONE else View.VISIBLE
        }

        val billingModel = plan.billingUiModel
        fragment.binding.originalAmountText.apply {
            // The original amount is always made visible with strike-through; a null originalPrice
            // leaves it showing empty text. OR-ing the flag keeps the existing paint flags, and
            // repeating it on later binds changes nothing.
            visibility = View.VISIBLE
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            text = billingModel.originalPrice
        }
        fragment.binding.amountText.text = billingModel.price
        fragment.binding.renewalText.text = billingModel.description
    }
}
