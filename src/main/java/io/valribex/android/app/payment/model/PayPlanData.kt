/*
 * Parcelable bundle of a chosen credit plan item together with an optional recipients count,
 * family and gift card email.
 */
package io.valribex.android.app.payment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayPlanData(
    val creditPlanViewItem: CreditPlanViewItem,
    val recipientsCount: Int?,
    val family: String?,
    val giftCardEmail: String?
) : Parcelable
