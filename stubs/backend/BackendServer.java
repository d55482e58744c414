// Stand-in for the app's backend (the host behind ValribexApiService.ENDPOINT): a small HTTP server
// on this machine that keeps its state in memory and computes every answer from the requests.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The work of one route: reads the call, answers with a Reply or throws ApiError. */
    interface Handler {
        Reply handle(Call call);
    }

    /** A status and a JSON body; a null body is sent as no content. */
    record Reply(int status, JsonElement body) {
        static Reply ok(JsonElement body) {
            return new Reply(200, body);
        }

        static Reply created(JsonElement body) {
            return new Reply(201, body);
        }

        static Reply noContent() {
            return new Reply(204, null);
        }
    }

    /** An error answer in the shape the app's error parsing reads: {"errors":[{"code":"…"}]}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    /** One request: its path parameters, query, headers and JSON body. */
    static final class Call {
        private final HttpExchange exchange;
        private final Map<String, String> pathParams;
        private final Map<String, String> query = new HashMap<>();
        final JsonObject body;

        Call(HttpExchange exchange, Map<String, String> pathParams, JsonObject body) {
            this.exchange = exchange;
            this.pathParams = pathParams;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    query.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        String path(String name) {
            return pathParams.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        /** Every value of a header: OkHttp's authenticator may add a token header twice. */
        List<String> headers(String name) {
            List<String> values = exchange.getRequestHeaders().get(name);
            return values == null ? List.of() : values;
        }

        /** Sets a header of the answer (before the handler returns). */
        void header(String name, String value) {
            exchange.getResponseHeaders().set(name, value);
        }

        /** The body's object under key, e.g. "user" in {"user":{…}}. */
        JsonObject object(String key) {
            JsonElement value = body.get(key);
            if (value == null || !value.isJsonObject()) throw new ApiError(400, "missing_" + key);
            return value.getAsJsonObject();
        }
    }

    /** A route; an open one is served without a token (the calls no token can precede). */
    private record Route(String method, Pattern pattern, List<String> names, Handler handler, boolean open) {
    }

    static final Gson GSON = new Gson();
    private static final Pattern PARAM = Pattern.compile("\\{(\\w+)}");

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    final Accounts accounts = new Accounts();
    public final Support support = new Support(accounts);
    public final FamilySpaces familySpaces = new FamilySpaces(accounts);
    private final Catalogue catalogue = new Catalogue(this);
    public final Orders orders = new Orders(accounts, catalogue);
    public final Gazettes gazettes = new Gazettes(familySpaces);
    final Subscriptions subscriptions = new Subscriptions(accounts, familySpaces);
    final Contacts contacts = new Contacts(accounts);
    public final Payments payments = new Payments(accounts, catalogue);
    public final CustomerIo customerIo = new CustomerIo();
    // The app-version setting: the latest release, and the oldest one that may still run
    // (null: no release has to upgrade).
    private volatile String latestAppVersion = "12.2.0";
    private volatile String minimumAppVersion = null;

    private BackendServer(HttpServer http) {
        this.http = http;
        accounts.register(this);
        support.register(this);
        familySpaces.register(this);
        orders.register(this);
        orders.registerCheckout(this, payments, contacts, http);
        new Holidays().register(this);
        catalogue.register();
        familySpaces.contacts = contacts;
        familySpaces.themes = new GazetteThemes();
        familySpaces.themes.register(this);
        new CardDesign(familySpaces.themes).register(this);
        new Stickers().register(this);
        gazettes.register(this);
        subscriptions.register(this);
        contacts.register(this);
        payments.register(this);
        customerIo.register(this);
        route("GET", "apps/version", this::appVersion);
        http.createContext("/api/", this::handle);
    }

    public static BackendServer start() {
        return start(0);
    }

    /** Binds 127.0.0.1 on the given port, 0 for a free one. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer server = new BackendServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** The customer.io host (valribex.customerio.url), served under customerio/. */
    public String customerIoUrl() {
        return baseUrl() + "customerio/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets the app-version answer; minimum null means no release must upgrade. */
    public void setAppVersion(String latest, String minimum) {
        latestAppVersion = latest;
        minimumAppVersion = minimum;
    }

    /**
     * Adds a route; a pattern such as "cards/{id}" is relative to /api/ and names its parameters.
     * A call that carries no user or visitor token is answered 401, as the app's client sends its
     * token only then.
     */
    void route(String method, String pattern, Handler handler) {
        addRoute(method, pattern, handler, false);
    }

    /** Adds a route served without a token: visitor registration, sign-up and sign-in, and other hosts' calls. */
    void openRoute(String method, String pattern, Handler handler) {
        addRoute(method, pattern, handler, true);
    }

    private void addRoute(String method, String pattern, Handler handler, boolean open) {
        List<String> names = new ArrayList<>();
        Matcher m = PARAM.matcher(pattern);
        while (m.find()) names.add(m.group(1));
        routes.add(new Route(method, Pattern.compile(m.replaceAll("([^/]+)")), names, handler, open));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (ApiError e) {
            reply = new Reply(e.status, errors(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, errors("internal_error"));
        }
        byte[] bytes = reply.body() == null ? null : GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        if (bytes != null) exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    // Handlers run one at a time, so the stores need no locks of their own.
    private synchronized Reply dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        subscriptions.settlePayments();
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(path);
            if (!route.method().equals(exchange.getRequestMethod()) || !m.matches()) continue;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < route.names().size(); i++) params.put(route.names().get(i), m.group(i + 1));
            Call call = new Call(exchange, params, readBody(exchange));
            if (!route.open() && !accounts.hasToken(call)) throw new ApiError(401, "unauthorized");
            return route.handler().handle(call);
        }
        throw new ApiError(404, "not_found");
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) return json.getAsJsonObject();
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiError(400, "malformed_json");
    }

    private Reply appVersion(Call call) {
        String current = call.query("current_version");
        if (current == null || !current.matches("\\d+(\\.\\d+)*")) throw new ApiError(422, "invalid_current_version");
        String minimum = minimumAppVersion;
        boolean mandatory = minimum != null && compareVersions(current, minimum) < 0;
        return Reply.ok(obj("platform", call.query("platform"), "current_version", current,
                "latest_version", latestAppVersion, "upgrade_mandatory", mandatory));
    }

    /** Compares dotted versions part by part, so 12.10.0 is above 12.9.1. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    /** A string field of a request object, or null when it is absent or null. */
    static String text(JsonObject o, String key) {
        JsonElement value = o.get(key);
        if (value == null || value.isJsonNull()) return null;
        if (!value.isJsonPrimitive()) throw new ApiError(400, "invalid_" + key);
        return value.getAsString();
    }

    static JsonObject errors(String code) {
        JsonArray list = new JsonArray();
        list.add(obj("code", code));
        return obj("errors", list);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Starts the server (on the port given as the first argument, else a free one) and prints its base URL. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
