/*
 * Tells the hosting activity that the gift-card flow is complete; the cast fails if the activity
 * does not implement GiftCardsFlowListener.
 */
package io.valribex.android.app.payment.giftcards

import giftplans.GiftCardsFlowListener

class FlowListenerCallback(
    private val fragment: GiftCardsFragment
) : () -> Unit {
    override fun invoke() {
        (fragment.requireActivity() as GiftCardsFlowListener).onComplete()
    }
}
