/*
 * Holds billing text for checkout; originalPrice may be null.
 */
package io.valribex.android.app.subscription.model

data class BillingUiModel(
    val price: String,
    val originalPrice: String?,
    val description: String,
)
