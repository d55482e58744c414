/*
 * Builds the validate button's text: the label in bold, then the price in brackets, with an
 * original price struck through when one is given.
 */
package app.payment.giftplans

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import io.valribex.android.R
import io.valribex.android.app.payment.giftcards.GiftCardsFragment
import io.valribex.android.app.payment.giftcards.model.GiftCardPriceState
import androidx.core.content.res.ResourcesCompat

class PriceLabelFormatter(
    private val fragment: GiftCardsFragment
) : (GiftCardPriceState) -> Unit {

    override fun invoke(priceState: GiftCardPriceState) {
        // Each new price state re-enables the button and resets its font before the text is
        // rebuilt.
        fragment.binding.validateButton.isEnabled = true
        fragment.binding.validateButton.setTypeface(ResourcesCompat.getFont(fragment.requireContext(), R.font.rutan), Typeface.NORMAL)

        val origPrice = priceState.originalPrice

        val label = fragment.getString(R.string.validate)
        val button = fragment.binding.validateButton

        val labelSize = label.length

        val buttonLabel = SpannableStringBuilder()

        buttonLabel.append(label)
        buttonLabel.setSpan(StyleSpan(Typeface.BOLD), 0, labelSize, 0)

        // Skips the " (" and " - " separators around the price
        val priceStart = labelSize + EXTRA_SPACING
        // For the label "Validate" (8 characters) and the price "€5", origPriceStart is 8 + 5 + 2
        // = 15, the index just after "Validate (€5 - ".
        val origPriceStart = priceStart + priceState.price.length

        buttonLabel.append(" (" + priceState.price)

        // With no original price, no strikethrough span is added and the brackets hold the price
        // alone.
        if (origPrice != null) {
            buttonLabel.append(" - $origPrice")
            buttonLabel.setSpan(
                StrikethroughSpan(), origPriceStart,
                origPriceStart + origPrice.length, 0
            )
        }

        buttonLabel.append(")")

        button.text = buttonLabel
    }

    companion object {
        private const val EXTRA_SPACING = 5
    }
}
