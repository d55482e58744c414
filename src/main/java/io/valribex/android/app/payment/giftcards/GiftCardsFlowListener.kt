/*
 * Callbacks that the host activity receives from the gift card steps.
 */
package io.valribex.android.app.payment.giftcards

interface GiftCardsFlowListener {
    fun onPlanSelected()
    fun onEmailConfirmed()
}
