/*
 * Parcelable 2D point of two doubles with value equality.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable

class Position(val x: Double, val y: Double) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Position) return false

        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "Position(x=$x, y=$y)"
    }

    /**
     * x is written before y; the CREATOR call passes two readDouble calls as arguments, which
     * Kotlin evaluates left to right, so x comes back first.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(x)
        out.writeDouble(y)
    }

    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel) = Position(parcel.readDouble(), parcel.readDouble())
        override fun newArray(size: Int): Array<Position?> = arrayOfNulls(size)
    }

}
