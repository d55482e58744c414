/*
 * Describes a coupon by its required code, an optional type and optional discount, credits and
 * duration in months. The nested Type enum tags each kind with its JSON value.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class Coupon(
    @JsonKey("type")
    var type: Type? = null,
    @JsonKey("code")
    var code: String,
    @JsonKey("discount")
    var discount: Int? = null,
    @JsonKey("credits")
    var credits: Int? = null,
    @JsonKey("duration_in_months")
    var durationInMonths: Int? = null
) {

    enum class Type {
        @JsonKey("discovery")
        DISCOVERY,

        @JsonKey("discount")
        DISCOUNT,

        @JsonKey("subscription_discount")
        SUBSCRIPTION_DISCOUNT,

        @JsonKey("referral")
        REFERRAL,

        @JsonKey("gift")
        GIFT;

        /**
         * Only DISCOVERY and GIFT report credits, and every other type returns false.
         */
        fun hasCredits(): Boolean {
            return when (this) {
                DISCOVERY,
                GIFT -> true
                else -> false
            }
        }
    }
}
