// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
package com.stripe.android.model

class PaymentIntent(id: String, status: Status, val paymentMethod: PaymentMethod?) : StripeIntent(id, status)
