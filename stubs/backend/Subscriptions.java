// Stand-in for the app's backend: prices, subscription plans (from subscription_catalogue.json),
// subscribing, the account's subscriptions with cancel and renew, coupons for subscriptions, and
// the saved payment card. A subscription or a card counts only once the Stripe stand-in has
// confirmed its intent (Stripe.getConfirmedIntents(), which stands for Stripe's events).
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.text;

import backend.Accounts.Account;
import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stripe.android.Stripe;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Subscriptions {

    private static final long MONTH_SECONDS = 30L * 24 * 3600;

    /** One subscription of an account; pending until Stripe confirmed the intent of secret. */
    static final class Subscription {
        final int id;
        final Account account;
        final JsonObject plan;
        final String secret;
        final BigDecimal firstInvoice;
        String status = "pending";
        boolean cancelAtPeriodEnd;
        long startedAt;
        long periodEndsAt;
        // The family space a family-space plan pays for
        Integer spaceId;

        Subscription(int id, Account account, JsonObject plan, String secret, BigDecimal firstInvoice) {
            this.id = id;
            this.account = account;
            this.plan = plan;
            this.secret = secret;
            this.firstInvoice = firstInvoice;
        }
    }

    private final Accounts accounts;
    private final JsonObject catalogue;
    final List<Subscription> subscriptions = new ArrayList<>();
    // Coupons added by each account, by code.
    private final Map<Account, Map<String, JsonObject>> coupons = new HashMap<>();
    // Card updates waiting for Stripe: setup intent secret to account.
    private final Map<String, Account> pendingCards = new HashMap<>();
    private int nextId = 1;

    private final FamilySpaces familySpaces;

    Subscriptions(Accounts accounts, FamilySpaces familySpaces) {
        this.familySpaces = familySpaces;
        this.accounts = accounts;
        this.catalogue = readCatalogue();
    }

    void register(BackendServer server) {
        server.route("GET", "prices", call -> Reply.ok(obj("prices", prices())));
        server.route("GET", "plans/subscriptions", this::plans);
        server.route("GET", "subscriptions", this::list);
        server.route("POST", "subscriptions", this::subscribe);
        server.route("PATCH", "subscriptions/{id}/cancel", call -> setCancel(call, true));
        server.route("PATCH", "subscriptions/{id}/renew", call -> setCancel(call, false));
        // One coupons route for both catalogues: a subscription's coupon here, the others (credits,
        // gifts) in Payments.
        server.route("POST", "coupons", call -> isSubscriptionSource(text(call.object("coupon"), "source"))
                ? addCoupon(call) : server.payments.addCoupon(call));
        server.route("PATCH", "payment_method", this::updatePaymentMethod);
    }

    /** Applies what Stripe confirmed since the last call: subscriptions start, cards are saved. */
    void settlePayments() {
        Map<String, String> confirmed = Stripe.getConfirmedIntents();
        long now = System.currentTimeMillis() / 1000;
        for (Subscription s : subscriptions) {
            String number = confirmed.get(s.secret);
            if (!"pending".equals(s.status) || number == null) continue;
            s.status = "active";
            s.startedAt = now;
            // Each billing month here is a fixed 30 days, so a 12-month plan ends 360 days after
            // it starts. Stripe's subscriptions, which this imitates, instead end a period on the
            // same day of the calendar month.
            s.periodEndsAt = now + s.plan.get("billing_frequency_in_months").getAsInt() * MONTH_SECONDS;
            s.account.paymentMethod = card(number);
            if ("club_valribex".equals(kind(s.plan))) s.account.subscriptionStatus = "active";
            if (s.spaceId != null) familySpaces.subscribe(s.spaceId, s.account.id, s.periodEndsAt);
        }
        pendingCards.entrySet().removeIf(e -> {
            String number = confirmed.get(e.getKey());
            if (number != null) e.getValue().paymentMethod = card(number);
            return number != null;
        });
    }

    private JsonObject prices() {
        JsonObject prices = catalogue.getAsJsonObject("prices").deepCopy();
        prices.addProperty("currency", catalogue.get("currency").getAsString());
        return prices;
    }

    private Reply plans(Call call) {
        Account account = accounts.session(call).account();
        String kind = call.query("kind");
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (kind(plan).equals(kind)) list.add(planJson(account, plan));
        }
        return Reply.ok(obj("plans", list));
    }

    // A plan as the account sees it: with the coupon it added for the plan's kind, the first bill
    // and the monthly price are reduced by the coupon's percentage, and the coupon's amount is
    // what it saves over its duration (one billing period's saving for each period it lasts).
    private JsonObject planJson(Account account, JsonObject plan) {
        int months = plan.get("billing_frequency_in_months").getAsInt();
        BigDecimal price = plan.get("price").getAsBigDecimal();
        JsonObject json = plan.deepCopy();
        json.addProperty("currency", catalogue.get("currency").getAsString());
        json.addProperty("monthly_price", price.divide(BigDecimal.valueOf(months), 2, RoundingMode.HALF_UP));
        json.addProperty("number_of_free_months", 0);
        JsonObject coupon = couponFor(account, kind(plan));
        if (coupon != null) {
            BigDecimal reduced = discounted(price, coupon);
            json.addProperty("original_price", price);
            json.addProperty("price", reduced);
            json.addProperty("monthly_discounted_price", reduced.divide(BigDecimal.valueOf(months), 2, RoundingMode.HALF_UP));
            json.addProperty("total_frequency_discounted_price", reduced);
            json.add("coupon", couponJson(coupon));
            json.add("first_invoice_discount_amounts", obj("coupon", price.subtract(reduced).multiply(periods(coupon, months))));
        }
        return json;
    }

    private Reply list(Call call) {
        Account account = accounts.session(call).account();
        JsonArray list = new JsonArray();
        for (Subscription s : subscriptions) {
            if (s.account == account && !"pending".equals(s.status)) list.add(subscriptionJson(s));
        }
        return Reply.ok(obj("subscriptions", list));
    }

    private JsonObject subscriptionJson(Subscription s) {
        BigDecimal price = s.plan.get("price").getAsBigDecimal();
        return obj("id", s.id, "status", s.status, "billing_frequency_in_months", s.plan.get("billing_frequency_in_months"),
                "price", s.firstInvoice, "next_invoice_price", price, "currency", catalogue.get("currency").getAsString(),
                "cancel_at_period_end", s.cancelAtPeriodEnd, "current_period_ends_at", s.periodEndsAt,
                "started_at", s.startedAt, "name", s.plan.get("name").getAsString(),
                "subscription_plan", obj("id", s.plan.get("id"), "name", s.plan.get("name"), "kind", kind(s.plan)));
    }

    // The subscription waits for its payment: the app confirms the returned intent with Stripe.
    private Reply subscribe(Call call) {
        Account account = accounts.session(call).account();
        JsonObject request = call.object("subscription");
        JsonElement planId = request.get("plan_id");
        if (planId == null || planId.isJsonNull()) throw new ApiError(422, "plan_id_blank");
        JsonObject plan = null;
        for (JsonElement e : catalogue.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("id").getAsInt() == planId.getAsInt()) plan = e.getAsJsonObject();
        }
        if (plan == null) throw new ApiError(404, "plan_not_found");
        for (Subscription s : subscriptions) {
            if (s.account == account && "active".equals(s.status) && kind(s.plan).equals(kind(plan))) {
                throw new ApiError(422, "already_subscribed");
            }
        }
        JsonObject coupon = couponFor(account, kind(plan));
        BigDecimal price = plan.get("price").getAsBigDecimal();
        int id = nextId++;
        String secret = "pi_sub" + id + "_secret_" + Integer.toHexString(System.identityHashCode(account));
        Subscription subscription = new Subscription(id, account, plan, secret, coupon == null ? price : discounted(price, coupon));
        // Space ids start at 1: the plans reached from My subscriptions name none (0)
        JsonElement spaceId = request.get("family_space_id");
        if ("family_space".equals(kind(plan)) && spaceId != null && !spaceId.isJsonNull() && spaceId.getAsInt() > 0) {
            subscription.spaceId = familySpaces.byId(spaceId.getAsInt()).id;
        }
        subscriptions.add(subscription);
        return Reply.created(obj("subscription_id", id, "payment", obj("intent", intentJson(secret))));
    }

    private Reply setCancel(Call call, boolean cancel) {
        Account account = accounts.session(call).account();
        Subscription subscription = null;
        for (Subscription s : subscriptions) {
            if (s.account == account && String.valueOf(s.id).equals(call.path("id"))) subscription = s;
        }
        if (subscription == null || "pending".equals(subscription.status)) throw new ApiError(404, "not_found");
        if (subscription.cancelAtPeriodEnd == cancel) throw new ApiError(422, cancel ? "already_canceled" : "not_canceled");
        subscription.cancelAtPeriodEnd = cancel;
        return Reply.noContent();
    }

    // Only subscription coupons are handled here; a credits coupon is refused for a subscription.
    private static boolean isSubscriptionSource(String source) {
        return "club_valribex".equals(source) || "family_space".equals(source);
    }

    private Reply addCoupon(Call call) {
        Account account = accounts.session(call).account();
        JsonObject request = call.object("coupon");
        String code = text(request, "code");
        String source = text(request, "source");
        JsonObject coupon = null;
        for (JsonElement e : catalogue.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) {
                coupon = e.getAsJsonObject();
            }
        }
        if (coupon == null) throw new ApiError(404, "coupon_not_found");
        if (coupon.has("expired") && coupon.get("expired").getAsBoolean()) throw new ApiError(422, "coupon_has_expired");
        if (!kind(coupon).equals(source)) {
            throw new ApiError(422, "credits".equals(kind(coupon)) ? "coupon_is_for_credits" : "coupon_is_for_subscription");
        }
        Map<String, JsonObject> added = coupons.computeIfAbsent(account, a -> new HashMap<>());
        String key = coupon.get("code").getAsString();
        if (added.containsKey(key)) throw new ApiError(422, "coupon_is_added");
        added.put(key, coupon);
        return Reply.created(obj("coupon", couponJson(coupon)));
    }

    // The new card is saved once the app confirmed the returned setup intent with Stripe.
    private Reply updatePaymentMethod(Call call) {
        Account account = accounts.session(call).account();
        String id = text(call.object("payment_method"), "stripe_payment_method_id");
        if (id == null || id.isBlank()) throw new ApiError(422, "stripe_payment_method_id_blank");
        String secret = "seti_" + id + "_secret_" + (nextId++);
        pendingCards.put(secret, account);
        return Reply.ok(obj("setup", obj("intent", intentJson(secret))));
    }

    private JsonObject couponFor(Account account, String kind) {
        for (JsonObject c : coupons.getOrDefault(account, Map.of()).values()) {
            if (kind(c).equals(kind)) return c;
        }
        return null;
    }

    private static BigDecimal discounted(BigDecimal price, JsonObject coupon) {
        BigDecimal off = price.multiply(BigDecimal.valueOf(coupon.get("discount").getAsInt())).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        return price.subtract(off);
    }

    /** The billing periods of months a coupon lasts (its duration, whole periods), one without a duration. */
    private static BigDecimal periods(JsonObject coupon, int months) {
        JsonElement duration = coupon.get("duration_in_months");
        if (duration == null || duration.isJsonNull()) return BigDecimal.ONE;
        return BigDecimal.valueOf(duration.getAsInt()).divide(BigDecimal.valueOf(months), 0, RoundingMode.HALF_EVEN);
    }

    private static JsonObject couponJson(JsonObject coupon) {
        JsonObject json = coupon.deepCopy();
        json.remove("kind");
        json.remove("expired");
        return json;
    }

    private static JsonObject intentJson(String secret) {
        return obj("status", "requires_confirmation", "stripe_client_secret", secret, "uuid", secret.substring(0, secret.indexOf("_secret")));
    }

    private static JsonObject card(String number) {
        return obj("brand", "card", "last_digits", number.substring(Math.max(0, number.length() - 4)),
                "expiration_month", 12, "expiration_year", 2030);
    }

    private static String kind(JsonObject o) {
        return o.get("kind").getAsString();
    }

    // The catalogue ships beside this class: read from the classpath, else from the source tree.
    private static JsonObject readCatalogue() {
        try (var in = Subscriptions.class.getResourceAsStream("subscription_catalogue.json")) {
            String text = in != null ? new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs/backend/subscription_catalogue.json"));
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
