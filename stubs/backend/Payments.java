// Stand-in for the app's backend: credit and gift plans, product prices (those of catalogue.json's
// products), coupons, and the card (Stripe payment intent) and PayPal payments. The plans and
// coupons are read from payments.json beside this file. Credits reach an account only when its
// payment is confirmed.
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

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Payments are settled in memory with no call to Stripe or PayPal. A card payment is accepted for
 * any payment method id that starts with pm_, and unless 3-D Secure is switched on it counts as
 * paid at once, whereas Stripe checks the method and charges the card. A PayPal order is captured
 * whenever its payer asks, while PayPal captures only an order the buyer has approved.
 */
public final class Payments {

    /** What a payment buys: credits for the payer, or a gift card of credits for an e-mail. */
    private static final class Payment {
        final Account payer;
        final int credits;
        final BigDecimal amount;
        final String giftEmail;
        boolean confirmed;

        Payment(Account payer, int credits, BigDecimal amount, String giftEmail) {
            this.payer = payer;
            this.credits = credits;
            this.amount = amount;
            this.giftEmail = giftEmail;
        }
    }

    /** A gift card paid for: its credits go to the e-mail's owner. */
    public record GiftCard(String email, int credits) {
    }

    private final Accounts accounts;
    private final JsonObject catalogue;
    // The products, whose prices the app shows
    private final Catalogue products;
    private final Map<String, Payment> intents = new HashMap<>();
    private final Map<String, Payment> orders = new HashMap<>();
    private final Map<Account, Set<String>> usedCoupons = new HashMap<>();
    private final Map<Account, Integer> discounts = new HashMap<>();
    private final Set<Account> payers = new HashSet<>();
    private final List<GiftCard> giftCards = new ArrayList<>();
    private volatile boolean cardAuthentication;

    Payments(Accounts accounts, Catalogue products) {
        this.accounts = accounts;
        this.products = products;
        try {
            catalogue = JsonParser.parseString(Files.readString(Path.of("stubs/backend/payments.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(BackendServer server) {
        server.route("GET", "plans/credits", call -> plansReply(call, "credit_plans"));
        server.route("GET", "plans/gifts", call -> plansReply(call, "gift_plans"));
        server.route("GET", "products/item_price", this::itemPrice);
        server.route("POST", "payments/intent", call -> createIntent(call, planPayment(call, "credit_plans", null)));
        server.route("POST", "payments/intent/product_items", call -> createIntent(call, productPayment(call)));
        server.route("POST", "payments/intent/gifts", call -> createIntent(call, planPayment(call, "gift_plans", email(call.body))));
        server.route("PATCH", "payments/intent/confirm", call -> confirmIntent(call, null));
        server.route("PATCH", "payments/intent/gifts/confirm", call -> confirmIntent(call, email(call.body)));
        server.route("POST", "payments/order", call -> createOrder(planPayment(call, "credit_plans", null)));
        server.route("POST", "payments/order/product_items", call -> createOrder(productPayment(call)));
        server.route("POST", "payments/order/gifts", call -> createOrder(planPayment(call, "gift_plans", null)));
        server.route("PATCH", "payments/order/capture", call -> captureOrder(call, null));
        server.route("PATCH", "payments/order/product_items/capture", call -> captureOrder(call, null));
        server.route("PATCH", "payments/order/gifts/capture", call -> captureOrder(call, email(call.body)));
    }

    /** Test setting: true makes the card's bank ask for 3-D Secure before a card payment is confirmed. */
    public void setCardAuthentication(boolean required) {
        cardAuthentication = required;
    }

    /** The gift cards paid for so far. */
    public List<GiftCard> giftCards() {
        return List.copyOf(giftCards);
    }

    // The plans, priced for the caller: a discount coupon it added lowers each price.
    private Reply plansReply(Call call, String kind) {
        Accounts.Session session = accounts.optionalSession(call);
        Integer discount = session == null ? null : discounts.get(session.account());
        JsonArray plans = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray(kind)) {
            JsonObject plan = e.getAsJsonObject();
            BigDecimal price = plan.get("price").getAsBigDecimal();
            BigDecimal discounted = discounted(price, discount);
            plans.add(obj("id", plan.get("id").getAsInt(), "name", text(plan, "name"),
                    "credits", plan.get("credits").getAsInt(), "original_credits", null,
                    "price", discounted, "original_price", discounted.equals(price) ? null : price,
                    "currency", currency()));
        }
        return Reply.ok(obj("plans", plans, "coupons", new JsonArray()));
    }

    private Reply itemPrice(Call call) {
        JsonObject unit = productPrice(call.query("product[family]"));
        int count = positive(call.query("recipients_count"), "invalid_recipients_count");
        int quantity = call.query("quantity") == null ? 1 : positive(call.query("quantity"), "invalid_quantity");
        int units = count * quantity;
        return Reply.ok(obj("price", obj("id", positive(call.query("product[item_id]"), "invalid_item_id"),
                "name", null, "credits", unit.get("credits").getAsInt() * units, "original_credits", null,
                "price", unit.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(units)),
                "original_price", null, "currency", currency())));
    }

    Reply addCoupon(Call call) {
        Account account = accounts.session(call).account();
        JsonObject request = call.object("coupon");
        String code = text(request, "code");
        String source = text(request, "source");
        JsonObject coupon = null;
        for (JsonElement e : catalogue.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (code != null && text(c, "code").equalsIgnoreCase(code.trim())) coupon = c;
        }
        if (coupon == null || (source != null && !coupon.getAsJsonArray("sources").asList().stream().anyMatch(s -> s.getAsString().equals(source)))) {
            throw new ApiError(404, "coupon_not_found");
        }
        Set<String> used = usedCoupons.computeIfAbsent(account, a -> new HashSet<>());
        String type = text(coupon, "type");
        if (used.contains(text(coupon, "code"))) throw new ApiError(422, "coupon_is_added");
        if ("discovery".equals(type) && used.stream().anyMatch(c -> "discovery".equals(typeOf(c)))) {
            throw new ApiError(422, "user_has_discovery_coupon");
        }
        used.add(text(coupon, "code"));
        Integer credits = coupon.has("credits") ? coupon.get("credits").getAsInt() : null;
        Integer discount = coupon.has("discount") ? coupon.get("discount").getAsInt() : null;
        if (credits != null) account.credits += credits;
        if (discount != null) discounts.put(account, discount);
        return Reply.created(obj("coupon", obj("type", type, "code", text(coupon, "code"), "discount", discount,
                "credits", credits, "duration_in_months", null)));
    }

    private Payment planPayment(Call call, String kind, String giftEmail) {
        Account payer = accounts.session(call).account();
        JsonElement id = call.body.get("plan_id");
        for (JsonElement e : catalogue.getAsJsonArray(kind)) {
            JsonObject plan = e.getAsJsonObject();
            if (id != null && id.isJsonPrimitive() && plan.get("id").getAsInt() == id.getAsInt()) {
                return new Payment(payer, plan.get("credits").getAsInt(),
                        discounted(plan.get("price").getAsBigDecimal(), discounts.get(payer)), giftEmail);
            }
        }
        throw new ApiError(422, "plan_not_found");
    }

    // A product bought outright: its credits come to the payer, for the order that needs them.
    private Payment productPayment(Call call) {
        Account payer = accounts.session(call).account();
        JsonObject product = call.object("product");
        JsonObject unit = productPrice(text(product, "family"));
        int count = positive(text(call.body, "recipients_count"), "invalid_recipients_count");
        return new Payment(payer, unit.get("credits").getAsInt() * count,
                unit.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(count)), null);
    }

    // The card is charged at once, unless its bank asks for 3-D Secure first.
    private Reply createIntent(Call call, Payment payment) {
        String method = text(call.body, "stripe_payment_method_id");
        if (method == null || !method.startsWith("pm_")) throw new ApiError(422, "invalid_payment_method");
        String id = "pi_" + UUID.randomUUID().toString().replace("-", "");
        intents.put(id, payment);
        if (cardAuthentication) return Reply.created(obj("payment_intent", intentJson(id, "action_required", payment)));
        confirm(payment);
        return Reply.created(obj("payment_intent", intentJson(id, "processed", payment)));
    }

    private Reply confirmIntent(Call call, String giftEmail) {
        Account account = accounts.session(call).account();
        Payment payment = intents.get(text(call.body, "stripe_payment_intent_id"));
        if (payment == null || payment.payer != account) throw new ApiError(404, "payment_intent_not_found");
        if (payment.confirmed) throw new ApiError(422, "payment_intent_already_confirmed");
        if (giftEmail != null && !giftEmail.equalsIgnoreCase(payment.giftEmail)) throw new ApiError(422, "invalid_email");
        confirm(payment);
        return Reply.ok(obj("payment_intent", intentJson(text(call.body, "stripe_payment_intent_id"), "processed", payment)));
    }

    private Reply createOrder(Payment payment) {
        String id = UUID.randomUUID().toString().substring(0, 17).replace("-", "").toUpperCase();
        orders.put(id, payment);
        return Reply.created(obj("payment_order", obj("paypal_id", id)));
    }

    // The buyer approved the order with PayPal; capturing it takes the money.
    private Reply captureOrder(Call call, String giftEmail) {
        Account account = accounts.session(call).account();
        String id = text(call.object("payment_order"), "paypal_id");
        Payment payment = orders.get(id);
        if (payment == null || payment.payer != account) throw new ApiError(404, "payment_order_not_found");
        if (payment.confirmed) throw new ApiError(422, "payment_order_already_captured");
        Payment paid = giftEmail == null ? payment : new Payment(account, payment.credits, payment.amount, giftEmail);
        confirm(paid);
        payment.confirmed = true;
        return Reply.ok(obj("payment_order", intentJson(id, "processed", paid)));
    }

    private void confirm(Payment payment) {
        payment.confirmed = true;
        if (payment.giftEmail != null) giftCards.add(new GiftCard(payment.giftEmail, payment.credits));
        else payment.payer.credits += payment.credits;
    }

    private JsonObject intentJson(String id, String status, Payment payment) {
        boolean firstPayment = payment.confirmed && payers.add(payment.payer);
        return obj("status", status, "stripe_client_secret", id + "_secret_" + Integer.toHexString(id.hashCode()),
                "uuid", id, "coupons", new JsonArray(),
                "user", obj("id", payment.payer.id, "credits", payment.payer.credits, "first_payment", firstPayment));
    }

    /** A product's price: the catalogue product's credits, and in money those credits at the credit's price. */
    JsonObject productPrice(String family) {
        int credits = products.product(family).get("credits").getAsInt();
        return obj("credits", credits, "price", products.creditPrice().multiply(BigDecimal.valueOf(credits)).setScale(2, RoundingMode.HALF_UP));
    }

    private String typeOf(String code) {
        for (JsonElement e : catalogue.getAsJsonArray("coupons")) {
            if (text(e.getAsJsonObject(), "code").equals(code)) return text(e.getAsJsonObject(), "type");
        }
        return null;
    }

    private String currency() {
        return text(catalogue, "currency");
    }

    private static BigDecimal discounted(BigDecimal price, Integer percent) {
        if (percent == null) return price;
        return price.multiply(BigDecimal.valueOf(100 - percent)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    private static String email(JsonObject body) {
        String email = text(body, "user_email");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(422, "invalid_email");
        return email.trim().toLowerCase();
    }

    private static int positive(String value, String error) {
        try {
            int n = Integer.parseInt(value);
            if (n > 0) return n;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(422, error);
    }
}
