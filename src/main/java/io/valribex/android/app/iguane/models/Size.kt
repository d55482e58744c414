/*
 * Holds an immutable width and height that can be scaled by one fixed factor, report their aspect
 * ratios and be passed through a Parcel as two doubles.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable

data class Size(val width: Double, val height: Double) : Parcelable {
    /**
     * Both sides use the same factor, so the aspect ratio stays the same.
     */
    fun scaled() = Size(width * 4.166106706087891, height * 4.166106706087891)
    fun heightOverWidth() = height / width
    fun widthOverHeight() = width / height

    override fun describeContents(): Int = 0
    /**
     * Writes width and then height. createFromParcel reads them back in that order, so the two
     * must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(width)
        dest.writeDouble(height)
    }
    companion object CREATOR : Parcelable.Creator<Size> {
        override fun createFromParcel(parcel: Parcel): Size = Size(parcel.readDouble(), parcel.readDouble())
        override fun newArray(size: Int): Array<Size?> = arrayOfNulls(size)
    }
}
