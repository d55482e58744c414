// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
package com.stripe.android.model

class PaymentMethod(@JvmField val id: String?)
