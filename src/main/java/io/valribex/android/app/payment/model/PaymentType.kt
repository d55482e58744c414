/*
 * Lists the three payment categories: product, gift card and credits.
 */
package io.valribex.android.app.payment.model

enum class PaymentType {PRODUCT, GIFTCARD, CREDITS}
