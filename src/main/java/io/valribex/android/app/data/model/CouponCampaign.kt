/*
 * Extends Campaign with an optional coupon held under the "coupon" key.
 */
package io.valribex.android.app.data.model

import json.JsonKey

class CouponCampaign : Campaign() {
    @JsonKey("coupon")
    var coupon: Coupon? = null
}
