/*
 * Maps each refund discount kind to the string resource that describes it.
 */
package io.valribex.android.app.subscription.model

import io.valribex.android.R

enum class RefundDiscountType(val descriptionRes: Int) {
    CREDIT(R.string.checkout_subscription_credit_refund),
    CLUB_VALRIBEX(R.string.checkout_subscription_club_valribex_refund)
}
