/*
 * Snapshots the zoom, centre and visible corners of a SubsamplingScaleImageView so they can be
 * parcelled and restored. fromImageView reads a live view, writeToParcel and CREATOR carry the
 * snapshot through a Parcel, and rescale adapts the saved scale to a view of another width.
 */
package io.valribex.android.app.managers.card.model

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

import kotlin.jvm.JvmStatic

/**
 * Helper to persist [SubsamplingScaleImageView] state.
 */
data class LibraryImageState(
    val imageViewState: ImageViewState,
    val width: Int,
    val startPoint: PointF,
    val endPoint: PointF
) : Parcelable {

    /**
     * Keeps the same source span visible: 1000 px saved at scale 2.0 spans 500 source px, so a 500
     * px view gets scale 1.0. Centre and orientation carry over unchanged.
     */
    fun rescale(width: Int) = ImageViewState(
        width / (this.width / imageViewState.scale),
        this.imageViewState.center,
        this.imageViewState.orientation
    )

    /**
     * imageViewState is left out, so states with equal width and corners match whatever their
     * scale; hashCode uses the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is LibraryImageState &&
                width == other.width &&
                startPoint == other.startPoint &&
                endPoint == other.endPoint
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + startPoint.hashCode()
        result = 31 * result + endPoint.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.imageViewState)
        dest.writeInt(this.width)
        dest.writeParcelable(this.startPoint, flags)
        dest.writeParcelable(this.endPoint, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LibraryImageState> {
            override fun createFromParcel(source: Parcel) = LibraryImageState(
                source.readSerializable() as ImageViewState,
                source.readInt(),
                source.readParcelable<PointF>(LibraryImageState::class.java.classLoader)!!,
                source.readParcelable<PointF>(LibraryImageState::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LibraryImageState>(size)
        }

        /**
         * The corners are the source coordinates under the view's top-left and bottom-right
         * pixels; the !! calls throw if the view returns null for the centre or either coordinate.
         */
        @JvmStatic
        fun fromImageView(imageView: SubsamplingScaleImageView) = LibraryImageState(
            ImageViewState(imageView.scale, imageView.center!!, imageView.appliedOrientation),
            imageView.width,
            imageView.viewToSourceCoord(0F, 0F)!!,
            imageView.viewToSourceCoord(imageView.width.toFloat(), imageView.height.toFloat())!!
        )
    }
}
