/*
 * Image subtype whose only own data lives in the nested Customization, which holds an image
 * string, an optional state and an optional original image string. Customization is parceled in
 * the order image, state flag with state, then original image, and CREATOR reads them back in that
 * order. withImage and withState each produce a new instance instead of changing an existing one.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.managers.card.model.LibraryImageState
import json.JsonKey

/**
 * Gson fills in the Image fields through the protected constructor. Only the nested Customization
 * carries data here.
 */
class LibraryImage protected constructor() : Image() {

    class Customization (
        override val image: String,
        val state: LibraryImageState?,
        @JsonKey("original_image") val originalImage: String?
    ) : UploadableCustomization(), Parcelable {

        /**
         * Swapping the image discards state and originalImage: withImage("b") on a customization
         * that has a state gives Customization("b", null, null).
         */
        override fun withImage(image: String): UploadableCustomization {
            return Customization(
                image = image,
                state = null,
                originalImage = null
            )
        }

        override fun toString() = "Customization(image=${image}, state=${state}, originalImage=${originalImage})"

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(image)
            // state gets a 0/1 presence flag, while originalImage relies on writeString accepting
            // null and readString returning it.
            if (state == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                state.writeToParcel(out, flags)
            }
            out.writeString(originalImage)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Customization) return false

            if (image != other.image) return false
            if (state != other.state) return false
            if (originalImage != other.originalImage) return false

            return true
        }

        override fun hashCode(): Int {
            // A null state or originalImage contributes 0 to the hash.
            var result = image.hashCode()
            result = 31 * result + (state?.hashCode() ?: 0)
            result = 31 * result + (originalImage?.hashCode() ?: 0)
            return result
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Customization> {
                override fun createFromParcel(parcel: Parcel): Customization {
                    // image is always written non-null, so the !! holds for parcels produced by
                    // writeToParcel.
                    return Customization(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else LibraryImageState.CREATOR.createFromParcel(parcel),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Customization>(size)
            }

            /** Copy of [original] with only its [state] replaced. */
            @JvmStatic
            fun withState(original: Customization, state: LibraryImageState?): Customization {
                // Unlike withImage, this keeps image and originalImage, so only the state changes.
                return Customization(
                    image = original.image,
                    originalImage = original.originalImage,
                    state = state
                )
            }
        }
    }
}
