/*
 * Holds a product id, an offer id, an option map, a presentation and photos, and writes its own
 * Parcel layout to pass them between Android components. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order. A field that is
 * added or moved must change on both sides together. Nullable collections get a 0/1 presence flag
 * first, while the nested Presentation uses its generated Parcelize code.
 */
package io.valribex.android.app.ixritra.autofill

import android.os.Parcel
import android.os.Parcelable

import io.valribex.android.app.data.model.PricesData
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ixritra.options.model.Option

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

data class IxritraCreationInputData(
  val productId: Int,
  val offerId: Int,
  val options: Map<String, String>?,
  val presentation: Presentation,
  val autofill: List<Int>? = null,
  val photos: List<String> = emptyList(),
) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeInt(productId)
    writeInt(offerId)
    // A present map is flagged with 1 and followed by its size and entries
    options?.let {
      writeInt(1)
      writeInt(it.size)
      it.forEach { (k, v) ->
        writeString(k)
        writeString(v)
      }
    } ?: writeInt(0)

    // Written inline with no presence flag, which matches the parcelableCreator read in
    // createFromParcel.
    presentation.writeToParcel(parcel, flags)

    // Uses the same flag, size and elements layout as options: listOf(3, 5) writes 1, 2, 3, 5, and
    // null writes only 0.
    val autofillCopy = autofill
    if (autofillCopy != null) {
      writeInt(1)
      val autofillCount = autofillCopy.size
      writeInt(autofillCount)
      for (idx in 0 until autofillCount) {
        writeInt(autofillCopy[idx])
      }
    } else {
      writeInt(0)
    }

    // photos is never null, so it has no flag, and an empty list comes back as an empty list.
    writeStringList(photos)
  }

  override fun describeContents(): Int = 0

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<IxritraCreationInputData> {
      override fun createFromParcel(parcel: Parcel): IxritraCreationInputData =
        with(parcel) {
          val productId = readInt()
          val offerId = readInt()
          // A LinkedHashMap rebuilds the entries in written order; each !! throws
          // NullPointerException if a null string is read.
          val options = when (readInt()) {
            0 -> null
            else -> {
              val optionsSize = readInt()
              (0 until optionsSize).associateTo(LinkedHashMap<String, String>(optionsSize)) {
                readString()!! to readString()!!
              }
            }
          }
          val presentation = parcelableCreator<Presentation>().createFromParcel(this)
          val autofillCopy = if (readInt() != 0) {
            val autofillSize = readInt()
            ArrayList<Int>(autofillSize).also {
              repeat(autofillSize) { _ ->
                it.add(readInt())
              }
            }
          } else {
            null
          }
          IxritraCreationInputData(
            productId,
            offerId,
            options,
            presentation,
            autofillCopy,
            createStringArrayList(),
          )
        }

      override fun newArray(size: Int): Array<IxritraCreationInputData?> = arrayOfNulls(size)
    }
  }

  @Parcelize
  data class Presentation(
    val options: List<Option>,
    val page: Product.Page,
    val isSubbed: Boolean,
    val isGazette: Boolean,
    val prices: PricesData,
    val credits: Int,
    val code: String,
  ) : Parcelable
}
