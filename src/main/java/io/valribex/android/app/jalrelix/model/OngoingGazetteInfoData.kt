/*
 * Holds an info entry's id and three display flags for the ongoing gazette list and passes them
 * through a Parcel. Each Boolean is stored as an int, 1 or 0, in the fixed order id,
 * showAddressItem, showSubscriptionItem, showPaymentMethodError, and createFromParcel reads them
 * back in that order.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

data class OngoingGazetteInfoData(
    val id: Int,
    val showAddressItem: Boolean,
    val showSubscriptionItem: Boolean,
    val showPaymentMethodError: Boolean
) : OngoingGazetteDataWrapper, Parcelable {

    companion object CREATOR : Parcelable.Creator<OngoingGazetteInfoData> {
        override fun createFromParcel(parcel: Parcel): OngoingGazetteInfoData {
            return OngoingGazetteInfoData(
                id = parcel.readInt(),
                showAddressItem = parcel.readInt() != 0,
                showSubscriptionItem = parcel.readInt() != 0,
                showPaymentMethodError = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OngoingGazetteInfoData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (showAddressItem) 1 else 0)
        parcel.writeInt(if (showSubscriptionItem) 1 else 0)
        parcel.writeInt(if (showPaymentMethodError) 1 else 0)
    }

}
