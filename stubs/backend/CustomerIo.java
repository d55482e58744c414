// Stand-in for customer.io's track API (the host behind ValvoNorApiService, valribex.customerio.url):
// the devices and events of each customer profile, and the push metrics, kept in memory.
package backend;

import static backend.BackendServer.text;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CustomerIo {

    /** A tracked event of a profile: its name and data. */
    public record Event(String name, JsonObject data) {
    }

    /** A push metric: which delivery, on which device, and what happened to it. */
    public record Metric(String deliveryId, String deviceId, String event) {
    }

    // Profile identifier -> device token -> platform.
    private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    private final Map<String, List<Event>> events = new LinkedHashMap<>();
    private final List<Metric> metrics = new ArrayList<>();

    void register(BackendServer server) {
        server.openRoute("PUT", "customerio/api/v1/customers/{id}/devices", this::addDevice);
        server.openRoute("POST", "customerio/api/v1/customers/{id}/events", this::trackEvent);
        server.openRoute("POST", "customerio/push/events", this::trackMetric);
    }

    public synchronized List<String> deviceTokens(String customerId) {
        return new ArrayList<>(devices.getOrDefault(customerId, Map.of()).keySet());
    }

    public synchronized List<Event> events(String customerId) {
        return new ArrayList<>(events.getOrDefault(customerId, List.of()));
    }

    public synchronized List<Metric> metrics() {
        return new ArrayList<>(metrics);
    }

    // The profile calls take the site's Basic credentials; the push metrics take none.
    private static void requireCredentials(Call call) {
        if (call.headers("Authorization").stream().noneMatch(h -> h.startsWith("Basic "))) {
            throw new ApiError(401, "unauthorized");
        }
    }

    // The app sends the device itself ({"id","platform"}); the SDK's form wraps it in "device".
    private synchronized Reply addDevice(Call call) {
        requireCredentials(call);
        JsonObject device = call.body.has("device") ? call.object("device") : call.body;
        String token = text(device, "id");
        if (token == null || token.isBlank()) throw new ApiError(400, "missing_id");
        String platform = text(device, "platform");
        devices.computeIfAbsent(call.path("id"), k -> new LinkedHashMap<>()).put(token, platform);
        return Reply.ok(new JsonObject());
    }

    private synchronized Reply trackEvent(Call call) {
        requireCredentials(call);
        String name = text(call.body, "name");
        if (name == null || name.isBlank()) throw new ApiError(400, "missing_name");
        JsonObject data = call.body.has("data") ? call.object("data") : new JsonObject();
        events.computeIfAbsent(call.path("id"), k -> new ArrayList<>()).add(new Event(name, data));
        return Reply.ok(new JsonObject());
    }

    private synchronized Reply trackMetric(Call call) {
        String deliveryId = text(call.body, "delivery_id");
        String event = text(call.body, "event");
        if (deliveryId == null || event == null) throw new ApiError(400, "missing_delivery_id");
        metrics.add(new Metric(deliveryId, text(call.body, "device_id"), event));
        return Reply.ok(new JsonObject());
    }
}
