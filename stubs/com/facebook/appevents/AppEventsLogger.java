// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.android:facebook-core), not the real SDK: it records events and user data in memory.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * Records purchases and user data in static memory for tests to read, unlike the SDK, which sends
 * events to its servers and keeps user data hashed.
 */
public class AppEventsLogger {
    private static final List<Bundle> loggedEvents = Collections.synchronizedList(new ArrayList<>());
    private static volatile Bundle userData = new Bundle();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Bundle event = new Bundle();
        event.putString("event", "fb_mobile_purchase");
        event.putString("amount", purchaseAmount.toPlainString());
        event.putString("currency", currency.getCurrencyCode());
        loggedEvents.add(event);
    }

    // There is no server to send the events to; they stay where a test can read them.
    public void flush() {
    }

    public static void setUserData(String email, String firstName, String lastName, String phone,
            String dateOfBirth, String gender, String city, String state, String zip, String country) {
        Bundle data = new Bundle();
        data.putString("email", email);
        data.putString("firstName", firstName);
        data.putString("lastName", lastName);
        data.putString("phone", phone);
        data.putString("dateOfBirth", dateOfBirth);
        data.putString("gender", gender);
        data.putString("city", city);
        data.putString("state", state);
        data.putString("zip", zip);
        data.putString("country", country);
        userData = data;
    }

    public static void clearUserData() {
        userData = new Bundle();
    }

    public static List<Bundle> getLoggedEvents() {
        return loggedEvents;
    }

    public static Bundle getUserData() {
        return userData;
    }
}
