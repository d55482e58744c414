/*
 * Hands a chosen Addressable to the card order fragment's withCardOrder, wrapped with that
 * fragment in a CardOrderRecipientLambda.
 */
package io.valribex.android.app.history

import io.valribex.android.app.data.model.Addressable
import app.history.ui.CardOrderRecipientLambda

class UpdateRecipientFunction(private val receiver: CardOrderFragment) : (Addressable) -> Unit {
    override fun invoke(value: Addressable) {
        receiver.withCardOrder(CardOrderRecipientLambda(receiver, value))
    }
}
