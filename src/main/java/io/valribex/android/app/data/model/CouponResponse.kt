/*
 * Wraps a single Coupon held under the "coupon" key.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class CouponResponse(
    @JsonKey("coupon")
    var coupon: Coupon,
)
