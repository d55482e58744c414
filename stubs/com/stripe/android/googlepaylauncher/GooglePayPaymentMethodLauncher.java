// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
// Google Pay is never ready here.
package com.stripe.android.googlepaylauncher;

public class GooglePayPaymentMethodLauncher {
}
