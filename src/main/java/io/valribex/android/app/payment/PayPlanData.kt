/*
 * Bundles a CreditPlanViewItem with an optional recipient count, family and gift card email;
 * PayResultContract sends it as the input to the payment screen. The nested item is written first,
 * then a presence flag and value for the count, then the two nullable strings. createFromParcel
 * reads them in the same order.
 */
package io.valribex.android.app.payment

import android.os.Parcel
import android.os.Parcelable

class PayPlanData(
    val creditPlanViewItem: CreditPlanViewItem,
    val recipientsCount: Int?,
    val family: String?,
    val giftCardEmail: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        creditPlanViewItem.writeToParcel(dest, flags)
        // Null writes only 0, and 5 writes 1 then 5, so the reader must consume the flag before
        // deciding whether a value follows.
        if (recipientsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(recipientsCount)
        }
        // writeString accepts null and readString returns it, so the nullable strings need no
        // separate flag.
        dest.writeString(family)
        dest.writeString(giftCardEmail)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayPlanData> {
            override fun createFromParcel(parcel: Parcel) = PayPlanData(
                CreditPlanViewItem.CREATOR.createFromParcel(parcel),
                parcel.let { if (it.readInt() == 0) null else it.readInt() },
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PayPlanData>(size)
        }
    }
}
