// Stand-in for the customer.io Android SDK's Event request body (io.customer.android:tracking), not the real SDK; the app names the type only.
package io.customer.sdk.data.request;

public class Event {
}
