package io.valribex.android.app.data.model

import ze.b_2

/**
 * Only credits is public; id and firstPayment are seen only through equals, hashCode and toString.
 */
data class PaymentUser(
    @b_2("id") private val id: Int,
    @b_2("credits") val credits: Int,
    @b_2("first_payment") private val firstPayment: Boolean
)
