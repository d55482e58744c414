/*
 * Records how a user framed an image in a SubsamplingScaleImageView. It keeps the view's scale,
 * center and orientation, the view width, and the source-pixel corners of the visible area. from()
 * takes this snapshot from a live view. The start and end points are the crop rectangle that the
 * card photo managers cut from the image. The Parcelable code is written by hand, and equality
 * leaves imageViewState out.
 */
package io.valribex.android.app.managers.card

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

data class LibraryImageState(
    val imageViewState: ImageViewState,
    val width: Int,
    val startPoint: PointF,
    val endPoint: PointF,
) : Parcelable {

    fun adjustViewState(
        targetWidth: Int
    ): ImageViewState {
        // zoom is width divided by scale, the span of source pixels the view showed. Dividing
        // targetWidth by it keeps that same span visible: width 1000 at scale 0.5 gives 2000, and
        // a 500-wide target gets scale 0.25.
        val w = imageViewState.scale
        val zoom = width / w
        val scale = targetWidth / zoom
        return ImageViewState(scale, imageViewState.center, imageViewState.orientation)
    }

    /**
     * Two states compare equal when their width and corner points match, even if their scale,
     * center or orientation differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LibraryImageState) {
            return false
        }
        return this.width == other.width && this.startPoint == other.startPoint && this.endPoint == other.endPoint
    }

    /**
     * Uses the same three fields as equals, so equal states always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + width
        result = 31 * result + startPoint.hashCode()
        result = 31 * result + endPoint.hashCode()
        return result
    }

    /**
     * The write order must match the read order in createFromParcel: serializable view state, then
     * width, then start point, then end point.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeSerializable(imageViewState)
            writeInt(width)
            writeParcelable(startPoint, flags)
            writeParcelable(endPoint, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryImageState> = object : Parcelable.Creator<LibraryImageState> {
            override fun createFromParcel(parcel: Parcel): LibraryImageState {
                return LibraryImageState(
                    parcel.readSerializable() as ImageViewState,
                    parcel.readInt(),
                    parcel.readParcelable(LibraryImageState::class.java.classLoader)!!,
                    parcel.readParcelable(LibraryImageState::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<LibraryImageState?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The !! operators turn a null center or a null converted coordinate into an exception, so
         * the view must be able to report both when this is called.
         */
        @JvmStatic
        fun from(imageView: SubsamplingScaleImageView): LibraryImageState {
            return LibraryImageState(
                ImageViewState(
                    imageView.scale,
                    imageView.center!!,
                    imageView.appliedOrientation
                ),
                imageView.width,
                imageView.viewToSourceCoord(0f, 0f)!!,
                imageView.viewToSourceCoord(
                    imageView.width.toFloat(),
                    imageView.height.toFloat()
                )!!
            )
        }
    }

}
