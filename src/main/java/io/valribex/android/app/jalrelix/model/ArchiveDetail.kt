/*
 * Carries one archived order's details, filled from JSON by the Gson field names, and lets them
 * travel between Android components as a Parcelable. Several properties are private and reach
 * callers only through the IOrder and IArchiveDetail overrides. writeToParcel flattens all
 * eighteen fields in a fixed order, and Creator.createFromParcel reads them back in that same
 * order, so adding, removing or moving a field means changing both methods together. Lists carry a
 * count, and the nullable options and theme id carry a presence flag.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.history.model.IOrder
import com.google.gson.annotations.SerializedName

data class ArchiveDetail(
    @SerializedName("id") override val id: Int,
    @SerializedName("product_id") override val productId: Int,
    @SerializedName("order_id") override val orderId: Int,
    @SerializedName("status") override val status: ArchiveStatus,
    @SerializedName("quantity") private val quantity: Int,
    @SerializedName("front_cover") private val frontCover: CardSide,
    @SerializedName("back_cover") private val backCover: CardSide,
    @SerializedName("pages") private val pages: List<CardSide>,
    @SerializedName("options") private val options: Map<String, String>?,
    @SerializedName("created_at") private val createdAt: Long,
    @SerializedName("posted_at") private val postedAt: Long,
    @SerializedName("cancelation_limit_at") override val cancelationLimitAt: Long,
    @SerializedName("resend_request_available_at") private val resendRequestAvailableAt: Long,
    @SerializedName("reuse_limit_at") override val reuseLimitAt: Long,
    @SerializedName("order_cover_url") private val orderCoverUrl: String?,
    @SerializedName("dispatch_expected_at") private val dispatchExpectedAt: Long,
    @SerializedName("recipients") override val recipients: List<Recipient>,
    @SerializedName("theme_id") private val gazetteThemeId: Int?
) : IOrder, IArchiveDetail, Parcelable{
    /**
     * These overrides expose the private Gson-backed values under the interface names: itemId
     * repeats id and sortOrder returns the theme id.
     */
    override val itemId: Int
        get() = id

    override val sortOrder: Int?
        get() = gazetteThemeId

    override val backSide: CardSide
        get() = backCover

    override val frontSide: CardSide
        get() = frontCover

    override val otherSides: List<CardSide>
        get() = pages

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; one
     * mismatch shifts every later read onto the wrong data.
     */
    class Creator : Parcelable.Creator<ArchiveDetail> {
        override fun createFromParcel(parcel: Parcel): ArchiveDetail {
            val id = parcel.readInt()
            val productId = parcel.readInt()
            val orderId = parcel.readInt()
            // The status travels as its enum constant name, so valueOf throws if the receiving
            // side has no constant with that name.
            val status = ArchiveStatus.valueOf(parcel.readString()!!)
            val quantity = parcel.readInt()
            val frontCover = CardSide.CREATOR.createFromParcel(parcel)
            val backCover = CardSide.CREATOR.createFromParcel(parcel)
            // Each list is prefixed by its size; a count of 0 runs the loop zero times and yields
            // an empty list, never null.
            val pageCount = parcel.readInt()
            val pageList = mutableListOf<CardSide>()
            repeat(pageCount) {
                pageList.add(CardSide.CREATOR.createFromParcel(parcel))
            }
            // Presence flag first, then the entry count
            val options: MutableMap<String, String>? = if (parcel.readInt() == 0) null else {
                val optionCount = parcel.readInt()
                val mapOptions = mutableMapOf<String, String>()
                repeat(optionCount) {
                    val optionName = parcel.readString()!!
                    val optionSelectedValue = parcel.readString()!!
                    // Keys come from a written Map, so each name appears once and no entry is
                    // overwritten here.
                    mapOptions[optionName] = optionSelectedValue
                }
                mapOptions
            }
            val createdAt = parcel.readLong()
            val postedAt = parcel.readLong()
            val cancelationLimitAt = parcel.readLong()
            val resendRequestAvailableAt = parcel.readLong()
            val reuseLimitAt = parcel.readLong()
            // Parcel.readString returns null when null was written, so the nullable cover URL
            // needs no extra flag.
            val orderCoverUrl = parcel.readString()
            val dispatchExpectedAt = parcel.readLong()
            val recipientsCount = parcel.readInt()
            val recipients = mutableListOf<Recipient>()
            repeat(recipientsCount) {
                recipients.add(Recipient.CREATOR.createFromParcel(parcel))
            }
            // Reads the flag and then a second int only when the flag is non-zero: 1 then 7 gives
            // 7, while a lone 0 gives null and consumes one int.
            val gazetteThemeId = if (parcel.readInt() == 0) null else parcel.readInt()
            return ArchiveDetail(
                id = id,
                productId = productId,
                orderId = orderId,
                status = status,
                quantity = quantity,
                frontCover = frontCover,
                backCover = backCover,
                pages = pageList,
                options = options,
                createdAt = createdAt,
                postedAt = postedAt,
                cancelationLimitAt = cancelationLimitAt,
                resendRequestAvailableAt = resendRequestAvailableAt,
                reuseLimitAt = reuseLimitAt,
                orderCoverUrl = orderCoverUrl,
                dispatchExpectedAt = dispatchExpectedAt,
                recipients = recipients,
                gazetteThemeId
            )
        }

        /**
         * Used by the Parcel machinery to allocate a typed array; every slot starts as null.
         */
        override fun newArray(size: Int): Array<out ArchiveDetail?> {
            return arrayOfNulls<ArchiveDetail>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Passes flags on unchanged to the nested CardSide and Recipient writers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(productId)
        dest.writeInt(orderId)
        // Writing the name rather than the ordinal keeps decoding correct if enum constants are
        // reordered.
        dest.writeString(status.name)
        dest.writeInt(quantity)
        frontCover.writeToParcel(dest, flags)
        backCover.writeToParcel(dest, flags)
        dest.writeInt(pages.size)
        pages.forEach {
            it.writeToParcel(dest, flags)
        }
        // The flag tells a null map from an empty one: null writes just 0, an empty map writes 1
        // then 0, and two entries write 1, 2, then four strings.
        if (options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(options.size)
            options.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        dest.writeLong(createdAt)
        dest.writeLong(postedAt)
        dest.writeLong(cancelationLimitAt)
        dest.writeLong(resendRequestAvailableAt)
        dest.writeLong(reuseLimitAt)
        dest.writeString(orderCoverUrl)
        dest.writeLong(dispatchExpectedAt)
        dest.writeInt(recipients.size)
        recipients.forEach {
            it.writeToParcel(dest, flags)
        }
        // An Int? cannot be written directly, so the flag marks absence and the reader must check
        // it before reading the value.
        if (gazetteThemeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gazetteThemeId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArchiveDetail> = Creator()
    }
}
