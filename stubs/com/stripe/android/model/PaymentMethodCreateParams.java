// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
// The card details a payment method is created from.
package com.stripe.android.model;

public final class PaymentMethodCreateParams {
    public final String number;

    public PaymentMethodCreateParams(String number) {
        this.number = number;
    }
}
