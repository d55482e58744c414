// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
package com.stripe.android;

import android.content.Context;

public class Stripe {
    private final Context context;
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.context = context;
        this.publishableKey = publishableKey;
    }
}
