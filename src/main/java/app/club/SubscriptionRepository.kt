/*
 * Wraps the network client for subscription data, with each suspend call sending one request and
 * unwrapping the list or object from its response. Cancel and renew only check that the call
 * succeeded.
 */
package app.club

import android.content.Context
import app.api.ApiClient
import app.api.CheckoutSource
import io.valribex.android.app.carteblanche.model.Subscription
import io.valribex.android.app.data.model.AddCouponRequest
import io.valribex.android.app.data.model.Coupon
import io.valribex.android.app.data.model.CouponRequest
import io.valribex.android.app.data.model.SubscriptionPlan

class SubscriptionRepository(private val context: Context) {
    /**
     * The client is built on first use and reused for every later call.
     */
    private val api by lazy { ApiClient.create(context) }

    suspend fun fetchPlans(checkout: CheckoutSource): List<SubscriptionPlan> = api.getSubscriptionPlans(checkout.value).plans

    suspend fun fetchSubscriptions(): List<Subscription> = api.getSubscriptions().subscriptions

    /**
     * A null checkout source sends the coupon with a null source value.
     */
    suspend fun applyCoupon(coupon: String, checkoutSource: CheckoutSource?): Coupon = api.addCoupon(
        AddCouponRequest(CouponRequest(coupon, checkoutSource?.value))
    ).coupon

    /**
     * The response only goes through ApiClient.requireSuccess. Nothing is returned to the caller.
     */
    suspend fun cancelSubscription(id: Int) {
        ApiClient.requireSuccess(api.cancelSubscription(id))
    }

    /**
     * Follows the same success check as cancellation and returns nothing.
     */
    suspend fun renewSubscription(id: Int) {
        ApiClient.requireSuccess(api.renewSubscription(id))
    }
}
