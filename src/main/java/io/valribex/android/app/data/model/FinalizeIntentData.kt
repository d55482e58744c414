package io.valribex.android.app.data.model

import ze.b_2

/**
 * Intent part of an order finalization: its status and the Stripe client secret.
 */
data class FinalizeIntentData(
    @b_2("status") var status: String,
    @b_2("stripe_client_secret") var stripeClientSecret: String)
