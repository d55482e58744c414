/*
 * Carries a family name, an order id, an item id, an optional quantity and a recipients count, and
 * implements Parcelable by hand instead of through Parcelize. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same sequence, or every read after
 * the mismatch gets the wrong value. CREATOR exposes the Creator so the framework can rebuild
 * instances.
 */
package io.valribex.android.app.payment.model

import android.os.Parcel
import android.os.Parcelable

// toString, equals, hashCode and the parcel use the order family, orderId, itemId, quantity,
// recipientsCount, which differs from the constructor order.
data class JustPriceState(
    val family: String,
    val quantity: Int?,
    val orderId: Int,
    val itemId: Int,
    val recipientsCount: Int
): Parcelable {
    override fun toString(): String =
        "JustPriceState(family=$family, orderId=$orderId, itemId=$itemId, quantity=$quantity, recipientsCount=$recipientsCount)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JustPriceState) return false
        return family == other.family &&
            orderId == other.orderId &&
            itemId == other.itemId &&
            quantity == other.quantity &&
            recipientsCount == other.recipientsCount
    }

    /**
     * Combines the same fields that equals compares, with the usual multiplier of 31, so equal
     * objects always hash equally; a null quantity adds 0.
     */
    override fun hashCode(): Int {
        var result = family.hashCode()
        result = result * 31 + orderId
        result = result * 31 + itemId
        result = result * 31 + (quantity?.hashCode() ?: 0)
        return result * 31 + recipientsCount
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(family)
        out.writeInt(orderId)
        out.writeInt(itemId)
        // A nullable Int cannot be written directly, so a presence flag comes first: 0 means null,
        // and 1 means the quantity follows. For example, quantity 3 writes 1 and then 3.
        if (quantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quantity)
        }
        out.writeInt(recipientsCount)
    }

    class Creator : Parcelable.Creator<JustPriceState> {
        override fun createFromParcel(parcel: Parcel): JustPriceState {
            // The !! throws if the parcel holds a null string at this position, because family is
            // non-null.
            val family = parcel.readString()!!
            val orderId = parcel.readInt()
            val itemId = parcel.readInt()
            // The flag is read first, and the value is read only when the flag is nonzero, which
            // keeps the recipientsCount read aligned with what writeToParcel wrote.
            val quantity = if (parcel.readInt() == 0) null else parcel.readInt()
            val recipientsCount = parcel.readInt()
            return JustPriceState(family, quantity, orderId, itemId, recipientsCount)
        }

        override fun newArray(size: Int): Array<JustPriceState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JustPriceState> = Creator()
    }
}
