/*
 * Wraps a credit plan with its selection flag, display type and background drawable so the whole
 * row can travel in a Parcel. writeToParcel hands the plan to its own writer and then appends the
 * flag, the type name and the drawable id. The CREATOR reads them back in exactly that order, so
 * both sides must change together.
 */
package io.valribex.android.app.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import io.valribex.android.app.data.model.CreditPlan

data class CreditPlanViewItem(
    val plan: CreditPlan,
    val selected: Boolean,
    val type: Type,
    @DrawableRes val background: Int
) : Parcelable {
    enum class Type {
        REGULAR,
        RIGHT_PRICE,
        MOST_POPULAR
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        plan.writeToParcel(dest, flags)
        // The Boolean is stored as an int, 1 for true; the reader treats any nonzero value as
        // true.
        dest.writeInt(if (selected) 1 else 0)
        // Type is stored by its enum name, so renaming a constant makes valueOf throw on parcels
        // written earlier.
        dest.writeString(type.name)
        dest.writeInt(background)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditPlanViewItem> =
            object : Parcelable.Creator<CreditPlanViewItem> {
                override fun createFromParcel(source: Parcel): CreditPlanViewItem =
                    CreditPlanViewItem(
                        plan = CreditPlan.CREATOR.createFromParcel(source),
                        selected = source.readInt() != 0,
                        type = Type.valueOf(source.readString()!!),
                        background = source.readInt()
                    )

                override fun newArray(size: Int): Array<CreditPlanViewItem?> =
                    arrayOfNulls(size)
            }
    }
}
