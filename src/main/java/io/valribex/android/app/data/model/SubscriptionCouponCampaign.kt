/*
 * A Campaign subclass that adds a Coupon under the JSON key "coupon".
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

class SubscriptionCouponCampaign(
        @SerializedName("coupon") var coupon: Coupon
) : Campaign()
