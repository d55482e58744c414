/*
 * Shows payment methods in a RecyclerView, with one of two row layouts depending on the item's
 * kind: card items get a layout with an inline card widget, and every other item gets a plain row.
 * Each holder's bind loads the method's icon with Glide, copies the item's isSelected flag into a
 * check control, and passes taps and checks to the PaymentMethodListener. On a card row the card
 * widget shows only while that card is selected. When its input becomes valid, the built
 * PaymentMethodCreateParams go to the listener. Selection lives in the submitted list, so the
 * check marks change only when a list with updated isSelected values is submitted.
 */
package io.valribex.android.app.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardValidCallback

import databinding.ViewPaymentMethodBinding
import databinding.ViewPaymentMethodCardBinding

import io.valribex.android.R
import io.valribex.android.app.payment.model.PaymentMethod

/**
 * listener gets selection events from both row kinds, and card params from card rows only.
 */
class PaymentMethodAdapter(val listener: PaymentMethodListener) :
    ListAdapter<PaymentMethod, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * View type for non-card rows; cards report 1 from getItemViewType, and onCreateViewHolder
         * builds a plain row for any value other than 1.
         */
        const val VIEW_TYPE = 0

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PaymentMethod>() {
            override fun areItemsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod): Boolean {
                // Rows are matched by key, so a re-submitted list keeps the existing row for an
                // unchanged key.
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(
                oldItem: PaymentMethod,
                newItem: PaymentMethod,
            ): Boolean {
                // Only isSelected is compared, so an item with the same key and selection is not
                // rebound. Toggling selection rebinds the row, which re-applies the check state
                // and the card widget's visibility.
                return oldItem.isSelected == newItem.isSelected
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PaymentMethod.Card -> 1
            else -> VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates subclasses of
        // PaymentMethodViewHolder.
        val itemViewHolder = holder as PaymentMethodViewHolder
        val paymentMethod = getItem(position)
        itemViewHolder.bind(paymentMethod)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Cards get their own layout with an inline card form
        return when (viewType) {
            1 -> {
                val binding =
                    ViewPaymentMethodCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CardViewHolder(binding)
            }
            else -> {
                val binding =
                    ViewPaymentMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SimpleViewHolder(binding)
            }
        }
    }

    /**
     * Inner, so the subclasses can reach the adapter's listener.
     */
    abstract inner class PaymentMethodViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(paymentMethod: PaymentMethod)
    }

    inner class CardViewHolder(val binding: ViewPaymentMethodCardBinding) :
        PaymentMethodViewHolder(binding) {

        override fun bind(paymentMethod: PaymentMethod) {
            with(itemView) {
                with(Glide.with(context)) {
                    // This when is used as a value with no else branch, so it must cover every
                    // PaymentMethod subtype; a new subtype needs a branch here and in
                    // SimpleViewHolder.
                    val resId = when(paymentMethod) {
                        is PaymentMethod.Card -> R.drawable.ic_payment
                        is PaymentMethod.GooglePay -> R.drawable.ic_google_pay_logo
                        is PaymentMethod.Paypal -> R.drawable.ic_paypal_logo
                    }
                    load(resId)
                }.into(binding.icon)

                // Set on every bind because recycled views keep the state of the previous item.
                binding.check.isChecked = paymentMethod.isSelected
                if (paymentMethod is PaymentMethod.Card) {
                    // Expands the card form only for the selected card, so at most the selected
                    // card row shows input fields.
                    binding.cardWidget.isVisible = paymentMethod.isSelected
                }
                // Only a change to checked is reported; unchecking calls nothing, so deselection
                // has to come from another item being selected.
                binding.check.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) listener.onPaymentMethodSelected(paymentMethod)
                }
                // A tap anywhere on the row selects the method, the same as checking the box.
                setOnClickListener { listener.onPaymentMethodSelected(paymentMethod) }
                binding.cardWidget.setCardValidCallback(object : CardValidCallback {
                    override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
                        // Params are sent only once every field is valid; if
                        // paymentMethodCreateParams is still null, nothing is sent.
                        if (isValid) {
                            binding.cardWidget.paymentMethodCreateParams?.let {
                                listener.onPaymentMethodCreateParams(it)
                            }
                        }
                    }
                })
            }
        }
    }

    inner class SimpleViewHolder(val binding: ViewPaymentMethodBinding) :
        PaymentMethodViewHolder(binding) {

        /**
         * Works like the card row without the card widget, so selection is the only event this row
         * sends.
         */
        override fun bind(paymentMethod: PaymentMethod) {
            with(itemView) {
                with(Glide.with(context)) {
                    val resId = when(paymentMethod) {
                        is PaymentMethod.Card -> R.drawable.ic_payment
                        is PaymentMethod.GooglePay -> R.drawable.ic_google_pay_logo
                        is PaymentMethod.Paypal -> R.drawable.ic_paypal_logo
                    }
                    load(resId)
                }.into(binding.icon)

                binding.check.isChecked = paymentMethod.isSelected
                binding.check.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) listener.onPaymentMethodSelected(paymentMethod)
                }
                setOnClickListener { listener.onPaymentMethodSelected(paymentMethod) }
            }
        }
    }

    /**
     * Rows call onPaymentMethodSelected on a tap or check, and onPaymentMethodCreateParams when
     * the card input becomes valid.
     */
    interface PaymentMethodListener {
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
        fun onPaymentMethodCreateParams(params: PaymentMethodCreateParams)
    }
}
