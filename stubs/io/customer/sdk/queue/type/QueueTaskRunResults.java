// Stand-in for the customer.io Android SDK's QueueTaskRunResults (io.customer.android:base), not the real SDK; the app names the type only.
package io.customer.sdk.queue.type;

public class QueueTaskRunResults {
}
