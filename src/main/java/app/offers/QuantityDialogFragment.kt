/*
 * Shows a dialog where the user picks a card quantity and sees the price update. Its arguments
 * carry the product, a starting quantity and presentation data, and the option's quantity range
 * and step fill the picker. Each picker move calls updatePrice through QuantityPickerListener, and
 * the done button sends the picker value back as a fragment result under QUANTITY:REQUEST:KEY
 * before dismissing. The binding is built lazily from the inflated view, so it may only be read
 * once onCreateView has returned.
 */
package app.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.geometry.PriceFormatter
import binding.NumberPickerBinding
import io.valribex.android.R.id as Id
import dialogs.BaseDialogFragment
import io.valribex.android.R
import io.valribex.android.app.home.model.CardCreationInputData
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ixritra.options.model.Option
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import results.FragmentResultSender
import views.ViewLookup

class QuantityDialogFragment : BaseDialogFragment() {
    private val product: Product by lazy {
        // The !! throws when the product argument is absent, including when newInstance was given
        // a null product.
        requireArguments().getParcelable<Product>("product:extra")!!
    }

    private val quantity: Int by lazy {
        // Falls back to 0, the first picker position, when no quantity was passed.
        requireArguments().getInt("quantity:extra", 0)
    }

    val presentation: CardCreationInputData.Presentation by lazy {
        requireArguments().getParcelable<CardCreationInputData.Presentation>("presentation:extra")!!
    }

    private val option: Option by lazy {
        // Throws a NullPointerException if getFirstOptionWithSettings returns null.
        product.getFirstOptionWithSettings()!!
    }

    val binding: NumberPickerBinding by lazy {
        // requireView throws until onCreateView has returned a view, so the first read must come
        // no earlier than onViewCreated.
        val view = requireView()
        // Tracks the id reported when a required child view is missing.
        var missingId = R.id.done
        val button = ViewLookup.findChildView(R.id.done, view) as Button?
        if (button != null) {
            missingId = R.id.price
            val price = ViewLookup.findChildView(R.id.price, view) as TextView?
            if (price != null) {
                missingId = R.id.price_per_card
                val pricePerCard = ViewLookup.findChildView(R.id.price_per_card, view) as TextView?
                if (pricePerCard != null) {
                    missingId = R.id.quantity_picker
                    val picker = ViewLookup.findChildView(R.id.quantity_picker, view) as NumberPicker?
                    if (picker != null) {
                        missingId = Id.title
                        // The title view must exist, but it is not passed into the binding.
                        if (ViewLookup.findChildView(Id.title, view) as TextView? != null) {
                            return@lazy NumberPickerBinding(
                                view as ConstraintLayout,
                                button,
                                pricePerCard,
                                price,
                                picker
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_set_quantity_picker, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val settings = option.settings!!

        // Only quantities reachable from the base quantity in whole steps are offered.
        val quantities = settings.quantity.range
            .filter { quantity ->
                (quantity - settings.quantity.min) % settings.step.quantity == 0
            }

        // With min 10, step 10 and a range of 10 to 50, the kept list is 10, 20, 30, 40, 50; the
        // picker then runs over positions 0 to 4 and shows each quantity as its plural card label.
        binding.picker.apply {
            minValue = 0
            maxValue = quantities.size - 1
            // The starting quantity argument is applied directly as a picker position, not looked
            // up in quantities.
            value = this@QuantityDialogFragment.quantity
            displayedValues = quantities.map { quantity ->
                this@QuantityDialogFragment.resources.getQuantityString(R.plurals.x_cards, quantity, quantity)
            }.toTypedArray()
            // Stops the wheel from wrapping from the last quantity back to the first.
            wrapSelectorWheel = false
            setOnValueChangedListener(QuantityPickerListener(this@QuantityDialogFragment))
        }

        // FragmentClickListener(this, 0) also routes the profile menu (out of the build): its type-0 branch here
        binding.button.setOnClickListener {
            // The result carries the picker's position under quantity:extra, the same key and
            // request key that FragmentClickListener's type 0 branch sends.
            FragmentResultSender.send(bundleOf("quantity:extra" to binding.picker.value), this, "QUANTITY:REQUEST:KEY")
            dismiss()
        }

        // Fills the price text once at start, before any picker change.
        updatePrice(this@QuantityDialogFragment.quantity)
    }

    fun updatePrice(quantity: Int) {
        val settings = option.settings!!

        // Base credits add the option's credits to the product's subscription or regular credits,
        // depending on whether the presentation is subscribed.
        val credits = option.credits!! + if (presentation.isSubbed) {
            product.subscriptionCredits
        } else {
            product.credits
        }

        // Each quantity unit adds the step credits: with base 5, step credits 1 and quantity 4
        // this gives 9.
        val creditsWithQuantity = credits + settings.step.credits * quantity

        val total = settings.calculateTotal(quantity)

        // Subscribed users see a currency total, the credit price times creditsWithQuantity plus
        // shipping; others see the credit count as a plural string.
        binding.titleText.text = if (presentation.isSubbed) {
            presentation.prices.credit.amount.multiply(
                BigDecimal(creditsWithQuantity)
            ).add(
                presentation.prices.shipping.amount
            ).let { price ->
                PriceFormatter.formatPrice(
                    price,
                    presentation.prices.currency
                )
            }
        } else {
            resources.getQuantityString(R.plurals.x_credits, creditsWithQuantity, creditsWithQuantity)
        }
        binding.subtitleText.text = getString(
            R.string.price_per_card, if (presentation.isSubbed) {
                // The per-card price is the credit cost divided by total; divide keeps the
                // dividend's scale, rounds half-even and throws if total is zero.
                presentation.prices.credit.amount.multiply(
                    BigDecimal(creditsWithQuantity)
                ).let { price ->
                    price.divide(
                        BigDecimal(total),
                        RoundingMode.HALF_EVEN
                    ).let { price ->
                        PriceFormatter.formatPrice(
                            price,
                            presentation.prices.currency
                        )
                    }
                }
            } else {
                // The unsubscribed per-card figure is creditsWithQuantity divided by total,
                // formatted for the default locale.
                NumberFormat.getNumberInstance().format(
                    creditsWithQuantity / total
                )
            }
        )
    }

    companion object Factory {
        fun newInstance(
            product: Product?,
            quantity: Int?,
            presentationData: CardCreationInputData.Presentation
        ) = QuantityDialogFragment().apply {
            val extras = Bundle().apply {
                putParcelable("product:extra", product)
                // A null quantity is left out of the bundle, so the quantity property then falls
                // back to 0.
                quantity?.let { quantity -> putInt("quantity:extra", quantity) }
                putParcelable("presentation:extra", presentationData)
            }

            arguments = extras
        }
    }
}
