// Stand-in for the app's backend: the signed-in user's orders (cards, photobooks, gazettes) with
// the list, detail, card edit, cancel, hide and resend-request calls of the "my creations" screens, and the
// checkout calls that create them: signed upload URLs (the files are kept under /uploads/), order
// creation, and placing an order, paid with the account's credits.
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.text;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Orders {

    /** Orders a page of the list holds; the app reads a full page as "more may follow". */
    static final int PAGE_SIZE = 5;
    private static final String COVER = Path.of("stubs/backend/order_cover.png").toAbsolutePath().toUri().toString();

    public static final class Order {
        final int id;
        public final int itemId;
        final int accountId;
        final String family;
        final String productName;
        final long createdAt;
        final long cancelationLimitAt;
        final long dispatchExpectedAt;
        public final List<String> options = new ArrayList<>();
        final List<JsonObject> recipients = new ArrayList<>();
        final JsonArray sides = new JsonArray();
        String videoUrl;
        boolean canceled;
        boolean hidden;
        final List<JsonObject> resendRequests = new ArrayList<>();

        Order(int id, int itemId, int accountId, String family, String productName, long createdAt,
              long cancelationLimitAt, long dispatchExpectedAt) {
            this.id = id;
            this.itemId = itemId;
            this.accountId = accountId;
            this.family = family;
            this.productName = productName;
            this.createdAt = createdAt;
            this.cancelationLimitAt = cancelationLimitAt;
            this.dispatchExpectedAt = dispatchExpectedAt;
        }
    }

    private final Accounts accounts;
    // The photobook product, whose pages a photobook or gazette order has
    private final JsonObject photobook;
    final List<Order> orders = new ArrayList<>();
    private int nextId = 1;

    Orders(Accounts accounts, Catalogue catalogue) {
        this.accounts = accounts;
        this.photobook = catalogue.product("ixritra");
    }

    void register(BackendServer server) {
        server.route("GET", "orders", this::list);
        server.route("DELETE", "orders/{id}", this::hide);
        server.route("GET", "cards/{id}", call -> Reply.ok(obj("card", cardJson(item(call, "card")))));
        server.route("PATCH", "cards/{id}", this::updateCard);
        server.route("PATCH", "cards/{id}/cancel", call -> cancel(call, "card"));
        server.route("PATCH", "gazettes/{id}/cancel", call -> cancel(call, "gazette"));
        server.route("PATCH", "photobooks/{id}/cancel", call -> cancel(call, "ixritra"));
        server.route("POST", "support/cards/{id}/resend_requests", this::askResend);
        registerDetails(server);
    }

    /** The photobook and gazette order screens, and the edit of an order's recipient. */
    void registerDetails(BackendServer server) {
        server.route("GET", "photobooks/{id}", call -> Reply.ok(obj("ixritra", photobookJson(item(call, "ixritra")))));
        server.route("GET", "gazettes/{id}", call -> Reply.ok(obj("gazette", photobookJson(item(call, "gazette")))));
        server.route("PATCH", "recipients/{id}", this::updateRecipient);
    }


    /** What a test reads back: whether the order was canceled or hidden, a recipient's address. */
    public boolean isCanceled(Order order) {
        return order.canceled;
    }

    public boolean isHidden(Order order) {
        return order.hidden;
    }

    /** Test-only: the carrier gives a recipient of the order a tracking link. */
    public void track(Order order, int index, String url) {
        order.recipients.get(index).getAsJsonArray("carrier_tracking_urls").add(url);
    }

    public JsonObject recipientAddress(Order order, int index) {
        return order.recipients.get(index).getAsJsonObject("address");
    }

    /** Test-only: the card's video is online at the url. */
    public void video(Order order, String url) {
        order.videoUrl = url;
    }

    public JsonObject customizations(Order order, int side) {
        return order.sides.get(side).getAsJsonObject().getAsJsonObject("customizations");
    }

    public List<JsonObject> resendRequests(Order order) {
        return order.resendRequests;
    }

    // A card's sides are edited only while the order can be canceled; each side is named by its id.
    private Reply updateCard(Call call) {
        Order order = item(call, "card");
        if (System.currentTimeMillis() / 1000 >= order.cancelationLimitAt) throw new ApiError(422, "not_editable");
        JsonElement given = call.object("card").get("sides");
        if (given == null || !given.isJsonArray()) throw new ApiError(422, "sides_blank");
        for (JsonElement e : given.getAsJsonArray()) {
            JsonObject side = e.getAsJsonObject();
            JsonObject mine = null;
            for (JsonElement s : order.sides) if (side.get("id") != null && s.getAsJsonObject().get("id").equals(side.get("id"))) mine = s.getAsJsonObject();
            if (mine == null) throw new ApiError(422, "unknown_side");
            if (!side.has("customizations") || !side.get("customizations").isJsonObject()) throw new ApiError(422, "customizations_blank");
            mine.add("customizations", side.get("customizations"));
        }
        return Reply.ok(obj("card", cardJson(order)));
    }

    // Only while the order can be canceled: the address must then be complete.
    private Reply updateRecipient(Call call) {
        int id = Integer.parseInt(call.path("id"));
        Order order = own(call, o -> o.recipients.stream().anyMatch(r -> r.get("id").getAsInt() == id));
        if (System.currentTimeMillis() / 1000 >= order.cancelationLimitAt) throw new ApiError(422, "not_editable");
        JsonObject data = call.object("recipient");
        String name = text(data, "name");
        JsonElement given = data.get("address");
        if (name == null || name.isBlank()) throw new ApiError(422, "name_blank");
        if (given == null || !given.isJsonObject()) throw new ApiError(422, "address_blank");
        JsonObject address = new JsonObject();
        for (String field : new String[]{"line1", "line2", "zip_code", "state", "city", "country", "country_code"}) {
            String value = text(given.getAsJsonObject(), field);
            if ((value == null || value.isBlank()) && !field.equals("line2") && !field.equals("state") && !field.equals("country"))
                throw new ApiError(422, field + "_blank");
            address.addProperty(field, value);
        }
        JsonObject recipient = order.recipients.stream().filter(r -> r.get("id").getAsInt() == id).findFirst().get();
        recipient.addProperty("name", name);
        recipient.add("address", address);
        return Reply.ok(obj("recipient", recipient));
    }

    // A photobook or gazette on the catalogue's photobook layouts, with its cover image: its covers
    // and the product's minimum of pages, made even as the wizard shows pages in spreads.
    private JsonObject photobookJson(Order o) {
        JsonObject json = common(o);
        json.addProperty("id", o.itemId);
        json.addProperty("order_id", o.id);
        json.addProperty("product_id", photobook.get("id").getAsInt());
        JsonObject options = new JsonObject();
        for (String option : o.options) options.addProperty(option, "true");
        json.add("options", options);
        json.addProperty("order_cover_url", cover(o).get("standard_url").getAsString());
        int minimum = photobook.getAsJsonObject("page").getAsJsonObject("quantity").get("min").getAsInt();
        JsonArray pages = new JsonArray();
        for (int i = 0; i < minimum + minimum % 2; i++) pages.add(side(i + 2, 311));
        json.add("front_cover", side(1, 301));
        json.add("back_cover", side(pages.size() + 2, 302));
        json.add("pages", pages);
        return json;
    }

    private static JsonObject side(int id, int layoutId) {
        return obj("id", id, "layout_id", layoutId, "customizations", new JsonObject());
    }

    /**
     * Test-only seeding: an order of the given family ("card", "ixritra", "gazette") placed at
     * createdAt (epoch seconds), cancelable until cancelationLimitAt and dispatched at
     * dispatchExpectedAt, to one recipient per name. The app creates orders through the creation
     * and checkout screens, whose calls this stand-in does not serve.
     */
    public Order seed(int accountId, String family, String productName, long createdAt,
                      long cancelationLimitAt, long dispatchExpectedAt, String... recipientNames) {
        int id = nextId++;
        Order order = new Order(id, 1000 + id, accountId, family, productName, createdAt, cancelationLimitAt, dispatchExpectedAt);
        if (family.equals("card")) { // the catalogue's postcard: its photo, then its message
            order.sides.add(side(1, 101));
            order.sides.add(side(2, 103));
        }
        for (String name : recipientNames) {
            JsonObject address = obj("line1", "1 rue de la Paix", "line2", "", "zip_code", "75002", "state", "",
                    "city", "Paris", "country", "France", "country_code", "FR");
            order.recipients.add(obj("id", order.recipients.size() + 1, "name", name, "address", address,
                    "carrier_tracking_urls", new ArrayList<String>()));
        }
        orders.add(order);
        return order;
    }

    // Newest first; canceled and hidden orders are left out.
    private Reply list(Call call) {
        int accountId = accounts.session(call).account().id;
        int page = parsePage(call.query("page"));
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) if (o.accountId == accountId && !o.hidden && !o.canceled) mine.add(o);
        mine.sort(Comparator.comparingLong((Order o) -> o.createdAt).reversed().thenComparing(o -> -o.id));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) list.add(orderJson(mine.get(i)));
        return Reply.ok(obj("orders", list));
    }

    private static int parsePage(String page) {
        if (page == null) return 1;
        try {
            int n = Integer.parseInt(page);
            if (n >= 1) return n;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(422, "invalid_page");
    }

    private Reply hide(Call call) {
        Order order = own(call, o -> o.id == Integer.parseInt(call.path("id")));
        order.hidden = true;
        return Reply.noContent();
    }

    // Only before the cancelation limit; afterwards the order is already being prepared.
    private Reply cancel(Call call, String family) {
        Order order = item(call, family);
        if (System.currentTimeMillis() / 1000 >= order.cancelationLimitAt) throw new ApiError(422, "not_cancelable");
        order.canceled = true;
        return Reply.noContent();
    }

    // The recipients must be the order's own; the resend can be asked once the card is due.
    private Reply askResend(Call call) {
        Order order = item(call, "card");
        JsonObject request = call.object("resend_request");
        if (System.currentTimeMillis() / 1000 < order.dispatchExpectedAt) throw new ApiError(422, "resend_not_available");
        JsonElement chosen = request.get("recipients");
        if (chosen == null || !chosen.isJsonArray() || chosen.getAsJsonArray().isEmpty()) throw new ApiError(422, "recipients_blank");
        for (JsonElement r : chosen.getAsJsonArray()) {
            int id = r.getAsJsonObject().get("id").getAsInt();
            if (order.recipients.stream().noneMatch(o -> o.get("id").getAsInt() == id)) throw new ApiError(422, "unknown_recipient");
        }
        text(request, "message");
        order.resendRequests.add(request);
        return Reply.created(new JsonObject());
    }

    private Order item(Call call, String family) {
        int itemId = Integer.parseInt(call.path("id"));
        return own(call, o -> o.itemId == itemId && o.family.equals(family));
    }

    private Order own(Call call, java.util.function.Predicate<Order> match) {
        int accountId = accounts.session(call).account().id;
        for (Order o : orders) if (o.accountId == accountId && match.test(o)) return o;
        throw new ApiError(404, "not_found");
    }

    private JsonObject orderJson(Order o) {
        JsonObject product = obj("family", o.family, "name", o.productName);
        JsonObject json = common(o);
        json.addProperty("id", o.id);
        json.addProperty("item_id", o.itemId);
        json.add("product", product);
        json.add("cover", cover(o));
        json.addProperty("credits", 1);
        return json;
    }

    private JsonObject cardJson(Order o) {
        JsonObject json = common(o);
        json.addProperty("id", o.itemId);
        json.addProperty("order_id", o.id);
        json.addProperty("product_id", 1);
        JsonObject options = new JsonObject();
        for (String option : o.options) options.addProperty(option, true);
        json.add("options", options);
        json.add("image", cover(o));
        json.add("sides", o.sides);
        json.addProperty("video_app_url", o.videoUrl);
        return json;
    }

    private static JsonObject common(Order o) {
        JsonArray recipients = new JsonArray();
        o.recipients.forEach(recipients::add);
        JsonArray options = new JsonArray();
        o.options.forEach(options::add);
        JsonObject json = obj("options", options, "quantity", 1, "created_at", o.createdAt, "posted_at", o.createdAt,
                "cancelation_limit_at", o.cancelationLimitAt, "dispatch_expected_at", o.dispatchExpectedAt,
                "resend_request_available_at", o.dispatchExpectedAt, "reuse_limit_at", o.dispatchExpectedAt,
                "order_cover_url", null);
        json.add("recipients", recipients);
        return json;
    }

    // Every order's cover is the placeholder picture beside this file.
    private static JsonObject cover(Order o) {
        return obj("preview_url", COVER, "standard_url", COVER, "updated_at", o.createdAt);
    }

    // Checkout: orders created but not placed yet, with their request, and the uploaded files by name.
    private Payments payments;
    private Contacts contacts;
    private String uploadsUrl;
    final Map<Integer, JsonObject> unplaced = new LinkedHashMap<>();
    private final Map<Integer, Order> unplacedOrders = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private int nextUpload = 1;

    void registerCheckout(BackendServer server, Payments payments, Contacts contacts, HttpServer http) {
        this.payments = payments;
        this.contacts = contacts;
        uploadsUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/uploads/";
        server.route("POST", "file_upload_requests", this::signUpload);
        server.route("POST", "cards", call -> create(call, "card", "card"));
        server.route("POST", "photobooks", call -> create(call, "ixritra", "ixritra"));
        server.route("POST", "gazettes", call -> create(call, "gazette", "gazette"));
        server.route("PATCH", "orders/{id}/post", this::place);
        http.createContext("/uploads/", this::upload);
    }

    // One file name a request: the app puts the file there, and the order names the same URL.
    private Reply signUpload(Call call) {
        accounts.session(call);
        String type = text(call.body, "type");
        if (!"image".equals(type) && !"video".equals(type)) throw new ApiError(422, "invalid_type");
        String url = uploadsUrl + type + "-" + nextUpload++;
        return Reply.created(obj("file_upload", obj("get_url", url, "put_url", url)));
    }

    // PUT stores the file of a signed URL, GET reads it back.
    private synchronized void upload(HttpExchange exchange) throws IOException {
        String url = uploadsUrl + exchange.getRequestURI().getPath().substring("/uploads/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] reply = null;
        int status = 404;
        if ("PUT".equals(exchange.getRequestMethod()) && url.startsWith(uploadsUrl) && url.length() > uploadsUrl.length()) {
            uploads.put(url, body);
            status = 200;
        } else if ("GET".equals(exchange.getRequestMethod()) && uploads.containsKey(url)) {
            reply = uploads.get(url);
            status = 200;
        }
        exchange.sendResponseHeaders(status, reply == null ? -1 : reply.length);
        if (reply != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }

    /**
     * A new order of the family, not placed yet. Every image of its customizations must be online,
     * and one under /uploads/ must have been uploaded: a path on the phone means the app left it
     * behind.
     */
    private Reply create(Call call, String family, String key) {
        int accountId = accounts.session(call).account().id;
        JsonObject request = call.object(key);
        if (request.get("product_id") == null || request.get("product_id").isJsonNull()) throw new ApiError(422, "product_blank");
        checkImages(request);
        int id = nextId++;
        long now = System.currentTimeMillis() / 1000;
        Order order = new Order(id, 1000 + id, accountId, family, family + " " + request.get("product_id").getAsInt(),
                now, now + 24 * 3600, now + 3 * 24 * 3600);
        JsonElement sides = request.get("sides");
        if (sides != null && sides.isJsonArray()) {
            for (JsonElement side : sides.getAsJsonArray()) {
                JsonObject copy = side.getAsJsonObject().deepCopy();
                copy.addProperty("id", order.sides.size() + 1);
                order.sides.add(copy);
            }
        }
        unplacedOrders.put(id, order);
        unplaced.put(id, request);
        JsonObject json = family.equals("card") ? cardJson(order) : ixritraJson(order);
        return Reply.created(obj(key, json));
    }

    private void checkImages(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                String url = entry.getKey().equals("image") && value.isJsonPrimitive() ? value.getAsString() : null;
                if (url != null && (url.startsWith(uploadsUrl) ? !uploads.containsKey(url) : !url.startsWith("http"))) {
                    throw new ApiError(422, "image_not_uploaded");
                }
                checkImages(value);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) checkImages(item);
        }
    }

    private JsonObject ixritraJson(Order o) {
        JsonObject json = common(o);
        json.addProperty("id", o.itemId);
        json.addProperty("order_id", o.id);
        json.addProperty("product_id", 1);
        json.add("pages", new JsonArray());
        return json;
    }

    /**
     * Places an order for its contacts: a Club subscription covers it, else the account pays its
     * price in credits (as products/item_price gives it). Placed, it joins the account's orders.
     */
    private Reply place(Call call) {
        Accounts.Account account = accounts.session(call).account();
        Order order = unplacedOrders.get(Integer.parseInt(call.path("id")));
        if (order == null || order.accountId != account.id) throw new ApiError(404, "not_found");
        JsonElement ids = call.body.get("contacts");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) throw new ApiError(422, "no_contact");
        Contacts.Book book = contacts.books.get(account.id);
        List<JsonObject> recipients = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            Contacts.Contact contact = book == null ? null : book.contacts.get(id.getAsInt());
            if (contact == null) throw new ApiError(422, "unknown_contact");
            recipients.add(obj("id", contact.id, "name", contact.name, "address", contact.address,
                    "carrier_tracking_urls", new ArrayList<String>()));
        }
        JsonElement quantity = unplaced.get(order.id).get("quantity");
        int units = recipients.size() * (quantity == null || quantity.isJsonNull() ? 1 : quantity.getAsInt());
        int price = payments.productPrice(order.family).get("credits").getAsInt() * units;
        if (!"active".equals(account.subscriptionStatus)) {
            if (account.credits < price) throw new ApiError(422, "not_enough_credits");
            account.credits -= price;
        }
        order.recipients.addAll(recipients);
        unplacedOrders.remove(order.id);
        orders.add(order);
        return Reply.ok(obj("payment", null, "order", orderJson(order)));
    }
}
