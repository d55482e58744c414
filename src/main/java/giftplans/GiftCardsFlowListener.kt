package giftplans

/**
 * The gift card screen calls this on its host activity once a plan is chosen and the user may go
 * on.
 */
interface GiftCardsFlowListener {
    fun onComplete()
}
