/*
 * Parcelable view item that pairs a CreditPlan with its selection flag, its Type category and an
 * Int background value, so it can be passed between screens in a Bundle.
 */
package io.valribex.android.app.payment.model

import android.os.Parcelable
import io.valribex.android.app.data.model.CreditPlan
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditPlanViewItem(
    val plan: CreditPlan,
    val selected: Boolean,
    val type: Type,
    val background: Int
) : Parcelable {
    enum class Type { REGULAR, RIGHT_PRICE, MOST_POPULAR }
}
