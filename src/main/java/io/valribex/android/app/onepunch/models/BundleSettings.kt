/*
 * Pairs a Step with a Quantity, computes a bundle total from them, and moves both through Android
 * Parcels. writeToParcel writes the Step's two ints and then the Quantity, and Creator reads them
 * back in that same order, so the two must change together.
 */
package io.valribex.android.app.onepunch.models

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.ixritra.model.Quantity

data class BundleSettings(val step: Step, val quantity: Quantity) :
        Parcelable {

    /**
     * The parameter shadows the quantity property, hence the this. prefixes; for example min 10,
     * step quantity 5 and 3 requested gives 10 + 5 * 3 = 25.
     */
    fun calculateTotal(quantity: Int) = this.quantity.min + this.step.quantity * quantity

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        step.writeToParcel(dest, flags)
        quantity.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BundleSettings> = Creator()
    }

    class Creator : Parcelable.Creator<BundleSettings> {
        override fun newArray(size: Int) = arrayOfNulls<BundleSettings>(size)

        override fun createFromParcel(source: Parcel) = BundleSettings(
                Step.CREATOR.createFromParcel(source),
                Quantity.CREATOR.createFromParcel(source))
    }

    class Step(
            val credits: Int,
            val quantity: Int) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(credits)
            dest.writeInt(quantity)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Step> = Creator()
        }

        class Creator : Parcelable.Creator<Step> {
            override fun newArray(size: Int) = arrayOfNulls<Step>(size)

            /**
             * Kotlin evaluates arguments left to right, so credits is read before quantity,
             * matching writeToParcel.
             */
            override fun createFromParcel(source: Parcel) =
                    Step(source.readInt(), source.readInt())
        }
    }
}
