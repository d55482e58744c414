/*
 * Holds one archived order record mapped from JSON keys and passes it between Android components
 * as a Parcel. writeToParcel writes every field in constructor order. The nullable options map and
 * theme id are each preceded by a 0/1 presence flag. CREATOR.createFromParcel reads the values
 * back in exactly that sequence, handing the cover and each recipient to their own CREATORs. A
 * change to any field's write must be mirrored at the same position in the read, or every later
 * value is read from the wrong offset.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.history.model.IOrder
import json.JsonKey

data class ArchiveOrder(
    @JsonKey("id") val id: Int,
    @JsonKey("product_id") val productId: Int,
    @JsonKey("order_id") override val orderId: Int,
    @JsonKey("status") val status: ArchiveStatus,
    @JsonKey("quantity") val quantity: Int,
    @JsonKey("options") val options: Map<String, String>?,
    @JsonKey("created_at") val createdAt: Long,
    @JsonKey("posted_at") val postedAt: Long,
    @JsonKey("cover") val cover: Image,
    @JsonKey("cancelation_limit_at") override val cancelationLimitAt: Long,
    @JsonKey("resend_request_available_at") val resendRequestAvailableAt: Long,
    @JsonKey("reuse_limit_at") override val reuseLimitAt: Long,
    @JsonKey("order_cover_url") val orderCoverUrl: String?,
    @JsonKey("dispatch_expected_at") val dispatchExpectedAt: Long,
    @JsonKey("recipients") val recipients: List<Recipient>,
    @JsonKey("theme_id") val gazetteThemeId: Int?
) : IOrder, Parcelable {

    /**
     * itemId reports the archive row id, not orderId or productId.
     */
    override val itemId: Int
        get() = id

    /**
     * Parcel layout: three ints, the status name, quantity, the flagged options map, two longs,
     * the cover, three longs, the URL string, one long, count-prefixed recipients, then the
     * flagged theme id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(productId)
        dest.writeInt(orderId)
        // Status is stored by enum constant name, so the reader's valueOf throws
        // IllegalArgumentException for a name ArchiveStatus lacks.
        dest.writeString(status.name)
        dest.writeInt(quantity)
        // An empty map writes flag 1 and size 0, so it comes back as an empty map rather than
        // null.
        if (options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(options.size)
            // Each entry is written as key then value, giving 2 × size strings after the size int.
            for ((k, v) in options) {
                dest.writeString(k)
                dest.writeString(v)
            }
        }
        dest.writeLong(createdAt)
        dest.writeLong(postedAt)
        // The cover writes its own fields inline, so Image.CREATOR must read exactly what Image
        // writes.
        cover.writeToParcel(dest, flags)
        dest.writeLong(cancelationLimitAt)
        dest.writeLong(resendRequestAvailableAt)
        dest.writeLong(reuseLimitAt)
        dest.writeString(orderCoverUrl)
        dest.writeLong(dispatchExpectedAt)
        // The count comes first so the reader knows how many Recipient records follow; an empty
        // list writes just 0.
        dest.writeInt(recipients.size)
        for (recipient in recipients) {
            recipient.writeToParcel(dest, flags)
        }
        // Theme id 7 writes 1 then 7, while null writes only 0, so this tail is one or two ints
        // long.
        if (gazetteThemeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gazetteThemeId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArchiveOrder> {
            override fun createFromParcel(source: Parcel): ArchiveOrder {
                // Kotlin evaluates the arguments left to right, which is what keeps each read
                // aligned with the write order.
                return ArchiveOrder(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    ArchiveStatus.valueOf(source.readString()!!),
                    source.readInt(),
                    if (source.readInt() == 0) null else {
                        val optsSize = source.readInt()
                        // entries are stored as read, without null checks
                        val optsLinkedHashMap = LinkedHashMap<String?, String?>(optsSize)
                        for (i in 0 until (optsSize)) {
                            optsLinkedHashMap[source.readString()] = source.readString()
                        }
                        optsLinkedHashMap as Map<String, String>
                    },
                    source.readLong(),
                    source.readLong(),
                    Image.CREATOR.createFromParcel(source),
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readString(),
                    source.readLong(),
                    List(source.readInt()) {
                        Recipient.CREATOR.createFromParcel(source)
                    },
                    if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<ArchiveOrder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
