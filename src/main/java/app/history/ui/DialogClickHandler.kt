/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 passes the order item in payload2 to
 * the adapter's item-click callback. Any other kind treats payload as a refund discount and
 * payload2 as the checkout fragment. For a credit or club refund it builds an information-only
 * bottom sheet, shows it and stores it on the fragment. Any other refund type does nothing.
 */
package app.history.ui

import android.view.View
import androidx.core.view.isGone
import com.google.android.material.bottomsheet.BottomSheetDialog
import binding.MultipleChoiceDialogBinding
import fenlerix.MenuClickListener
import io.valribex.android.R
import io.valribex.android.app.history.OrderAdapter
import io.valribex.android.app.history.model.OrderViewItem
import io.valribex.android.app.subscription.model.RefundDiscount
import io.valribex.android.app.subscription.model.RefundDiscountType
import subscription.CheckoutSubscriptionFragment

/**
 * Both payloads are cast only when the view is clicked, so a wrong pairing of kind and payload
 * types fails at click time, not at construction.
 */
class DialogClickHandler(private val kind: Int, private val payload: Any, private val payload2: Any) : View.OnClickListener {
    override fun onClick(v: View) = when (kind) {
        0 -> (payload as OrderAdapter).onItemClick.invoke(payload2 as OrderViewItem)
        else -> {
            val refundDiscount = payload as RefundDiscount
            val fragment = payload2 as CheckoutSubscriptionFragment
            when (refundDiscount.type) {
                RefundDiscountType.CREDIT -> {
                    val creditsCount = refundDiscount.credits
                    val formattedPrice = refundDiscount.price
                    // The dialog@ label lets the inner binding scope refer to the dialog itself,
                    // both for the close listener and for storing the dialog on the fragment.
                    with(BottomSheetDialog(fragment.requireContext())) dialog@{
                        val rootBinding = MultipleChoiceDialogBinding.inflate(layoutInflater)
                        with(rootBinding) {
                            setContentView(root)
                            titleText.text = fragment.getString(R.string.checkout_subscription_credit_refund_dialog_title)
                            // The fragment's refund description is used as the format string, so that
                            // resource must take the credit count and the price, in that order.
                            descriptionText.text = fragment.getString(fragment.getRefundDescriptionResId(), creditsCount, formattedPrice)
                            // Confirm and destroy are hidden, so the close button is the only
                            // action and the sheet only informs.
                            confirmButton.isGone = true
                            destroyButton.isGone = true
                            closeButton.text = fragment.getString(R.string.understood)
                            closeButton.setOnClickListener(MenuClickListener(1, this@dialog))

                            show()
                            // The reference is set after show(), so the fragment's bottomSheet
                            // points at the sheet now on screen. Each click that opens one
                            // replaces the previous reference.
                            fragment.bottomSheet = this@dialog
                        }
                    }
                }

                RefundDiscountType.CLUB_VALRIBEX -> {
                    val formattedPrice = refundDiscount.price
                    with(BottomSheetDialog(fragment.requireContext())) dialog@{
                        val rootBinding = MultipleChoiceDialogBinding.inflate(layoutInflater)
                        with(rootBinding) {
                            setContentView(root)
                            titleText.text = fragment.getString(R.string.checkout_subscription_club_valribex_refund_dialog_title)
                            // Unlike the credit case, this description takes only the price, with
                            // no credit count.
                            descriptionText.text =
                                fragment.getString(R.string.checkout_subscription_club_valribex_refund_dialog_description, formattedPrice)
                            confirmButton.isGone = true
                            destroyButton.isGone = true
                            closeButton.text = fragment.getString(R.string.understood)
                            // Kind 1 of ActionClickListener dismisses this dialog when the
                            // understood button is tapped.
                            closeButton.setOnClickListener(ActionClickListener(1, this@dialog))

                            show()
                            fragment.bottomSheet = this@dialog
                        }
                    }
                }

                else -> Unit
            }
        }
    }
}
