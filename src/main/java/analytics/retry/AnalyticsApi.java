/*
 * Declares the analytics calls: tracking events, custom events, screens, deliveries and metrics,
 * and registering devices. Each method takes the Kotlin suspend-function shape: the trailing
 * Continuation later receives a Result<Unit>. The Object return holds either that value or the
 * coroutine suspension marker.
 */
package analytics.retry;

import io.customer.sdk.data.request.DeliveryEvent;
import io.customer.sdk.data.request.Device;
import io.customer.sdk.data.request.Event;
import io.customer.sdk.data.request.Metric;

import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AnalyticsApi {

    Object trackEvent(String identifier, Map<String, ? extends Object> attributes, Continuation<? super Result<Unit>> continuation);

    Object trackCustomEvent(String identifier, Event event, Continuation<? super Result<Unit>> continuation);

    Object trackScreen(String identifier, String value, Continuation<? super Result<Unit>> continuation);

    Object trackDelivery( DeliveryEvent deliveryEvent, Continuation<? super Result<Unit>> continuation);

    Object trackMetric(Metric metric, Continuation<? super Result<Unit>> continuation);

    Object registerDevice(String identifier, Device device, Continuation<? super Result<Unit>> continuation);
}
