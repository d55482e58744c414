package io.valribex.android.app.history.model

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.model.Recipient
import app.geometry.DateUtils2
import ze.b_2

data class Order(

	@b_2("id") val id: Int,
	@b_2("item_id") override val itemId: Int,
	@b_2("product") val product: Product,
	@b_2("options") val options: List<String>?,
	@b_2("cover") val cover: Image?,
	@b_2("quantity") val quantity: Int,
	@b_2("credits") val credits: Int,
	@b_2("created_at") val createdAt: Long,
	@b_2("posted_at") val postedAt: Long,

	@b_2("cancelation_limit_at") override val cancelationLimitAt: Long,
	@b_2("dispatch_expected_at") val dispatchExpectedAt: Long,
	@b_2("resend_request_available_at") val resendRequestAvailableAt: Long,
	@b_2("reuse_limit_at") override val reuseLimitAt: Long,
	@b_2("order_cover_url") val orderCoverUrl: String?,
	@b_2("recipients") val recipients: List<Recipient>,

	) : IOrder {

	/**
	 * Here the order's own id is the order id, and itemId comes from the JSON.
	 */
	override val orderId: Int
		get() = id

	val status: Status
		get() {
			val now = System.currentTimeMillis()
			// Branches are tried in order, so SCHEDULED wins before the cancel limit even if the
			// dispatch time is earlier.
			return when {
				now < DateUtils2.convertApiTime2(cancelationLimitAt) -> Status.SCHEDULED
				now < DateUtils2.convertApiTime2(dispatchExpectedAt) -> Status.PREPARING
				now > DateUtils2.convertApiTime2(dispatchExpectedAt) -> Status.SENT
				else -> Status.CANCELED
			}
		}

	enum class Status {
		SCHEDULED, PREPARING, SENT, CANCELED
	}

	data class Product(

		@b_2("family") val family: Family?,
		@b_2("name") val name: String,

		) : Parcelable {
		enum class Family {
			@b_2("card")
			CARD,

			@b_2("ixritra")
			IXRITRA,

			@b_2("gazette")
			GAZETTE
		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			// A 0/1 flag goes before the family name so a null family survives the round trip.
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
			 * Reads must mirror writeToParcel: flag, then family name if the flag is 1, then name.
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
