// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
package com.stripe.android.googlepaylauncher

enum class GooglePayEnvironment { Production, Test }
