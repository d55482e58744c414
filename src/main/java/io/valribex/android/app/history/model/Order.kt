/*
 * Holds one history order parsed by Gson and implements IOrder, with id serving as orderId. Its
 * status is worked out again on each read from the current time, compared against the cancelation
 * and dispatch times, each passed through convertApiTime. The nested Product is Parcelable:
 * writeToParcel and CREATOR must read and write the same fields in the same order.
 */
package io.valribex.android.app.history.model

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.utils.convertApiTime
import com.google.gson.annotations.SerializedName

data class Order(

	@SerializedName("id") val id: Int,
	@SerializedName("item_id") override val itemId: Int,
	@SerializedName("product") val product: Product,
	@SerializedName("options") val options: List<String>?,
	@SerializedName("cover") val cover: Image?,
	@SerializedName("quantity") val quantity: Int,
	@SerializedName("credits") val credits: Int,
	@SerializedName("created_at") val createdAt: Long,
	@SerializedName("posted_at") val postedAt: Long,

	@SerializedName("cancelation_limit_at") override val cancelationLimitAt: Long,
	@SerializedName("dispatch_expected_at") val dispatchExpectedAt: Long,
	@SerializedName("resend_request_available_at") val resendRequestAvailableAt: Long,
	@SerializedName("reuse_limit_at") override val reuseLimitAt: Long,
	@SerializedName("order_cover_url") val orderCoverUrl: String?,
	@SerializedName("recipients") val recipients: List<Recipient>,

	) : IOrder {

	/**
	 * Unlike CardOrder, orderId here is the object's own id, and itemId comes from the item_id
	 * key.
	 */
	override val orderId: Int
		get() = id

	val status: Status
		get() {
			// The time is read once, so every branch below compares against the same instant.
			val now = System.currentTimeMillis()
			return when {
				// The branches are checked in order, for example with a converted cancel limit of
				// 100 and dispatch at 200: now 50 gives SCHEDULED, 150 gives PREPARING, and 250
				// gives SENT.
				now < convertApiTime(cancelationLimitAt) -> Status.SCHEDULED
				now < convertApiTime(dispatchExpectedAt) -> Status.PREPARING
				now >= convertApiTime(dispatchExpectedAt) -> Status.SENT
				else -> Status.CANCELED
			}
		}

	enum class Status {
		SCHEDULED, PREPARING, SENT, CANCELED
	}

	data class Product(

		@SerializedName("family") val family: Family?,
		@SerializedName("name") val name: String,

		) : Parcelable {
		enum class Family {
			@SerializedName("card")
			CARD,

			@SerializedName("ixritra")
			IXRITRA,

			@SerializedName("gazette")
			GAZETTE
		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			// A leading int flags whether family is present: 0 means null and nothing more is
			// written, while 1 is followed by the enum constant's name.
			if (family == null) out.writeInt(0) else {
				out.writeInt(1)
				out.writeString(family.name)
			}
			out.writeString(name)
		}

		override fun describeContents() =
			0

		companion object CREATOR : Parcelable.Creator<Product> {
			/**
			 * The reads follow the order used by writeToParcel; a missing string throws, and so
			 * does a family name that is not a constant.
			 */
			override fun createFromParcel(parcel: Parcel) = Product(
				if (parcel.readInt() == 0) null else Family.valueOf(parcel.readString()!!),
				parcel.readString()!!
			)

			override fun newArray(size: Int): Array<Product?> =
				arrayOfNulls(size)
		}
	}
}
