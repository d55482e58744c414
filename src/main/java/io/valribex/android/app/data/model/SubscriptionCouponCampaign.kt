package io.valribex.android.app.data.model

import ze.b_2

/**
 * Extends Campaign and adds a single mutable coupon.
 */
class SubscriptionCouponCampaign(
        @b_2("coupon") var coupon: Coupon
) : Campaign()
