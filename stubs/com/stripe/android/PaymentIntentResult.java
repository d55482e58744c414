// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
package com.stripe.android;

import com.stripe.android.model.StripeIntent;

public final class PaymentIntentResult {
    private final StripeIntent intent;

    public PaymentIntentResult(StripeIntent intent) {
        this.intent = intent;
    }

    public StripeIntent getIntent() {
        return intent;
    }
}
