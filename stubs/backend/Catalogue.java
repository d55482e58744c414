// Stand-in for the app's backend: the catalogue the home tab reads (offers with their products,
// campaigns, prices), from the data file stubs/backend/catalogue.json.
package backend;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class Catalogue {

    private static final Path FILE = Path.of("stubs/backend/catalogue.json");

    private final JsonObject data;
    // Campaigns expire relative to the server's start, so the file needs no dates.
    private final long startedAt = System.currentTimeMillis() / 1000;
    private final BackendServer server;

    Catalogue(BackendServer server) {
        this.server = server;
        try {
            data = JsonParser.parseString(Files.readString(FILE, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register() {
        server.route("GET", "offers", this::offers);
        server.route("GET", "campaigns", this::campaigns);
        server.route("GET", "prices", call -> Reply.ok(BackendServer.obj("prices", data.get("prices"))));
    }

    /** The catalogue's product of the family (card, ixritra, gazette), whose price in credits is the one charged. */
    JsonObject product(String family) {
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("family").getAsString().equals(family)) return element.getAsJsonObject();
        }
        throw new ApiError(422, "unknown_product");
    }

    /** The price of one credit, in the catalogue's currency. */
    BigDecimal creditPrice() {
        return data.getAsJsonObject("prices").getAsJsonObject("credit").get("price").getAsBigDecimal();
    }

    /** The offers the flags ask for, each with its presentation page on this machine; every product. */
    private Reply offers(Call call) {
        JsonArray offers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject().deepCopy();
            String family = offer.get("product_family").getAsString();
            if (family.equals("gift_card") && "false".equals(call.query("include_gift_cards"))) continue;
            if (family.equals("family_space") && "false".equals(call.query("include_family_spaces"))) continue;
            String path = offer.remove("preview_path").getAsString();
            offer.addProperty("preview_url", server.baseUrl().replaceFirst("/api/$", "/preview/en/") + path);
            offers.add(offer);
        }
        JsonObject answer = new JsonObject();
        answer.add("offers", offers);
        answer.add("products", data.get("products"));
        return Reply.ok(answer);
    }

    /** The campaigns the flags ask for, with their expiry; ended ones stay in, as a server keeps them. */
    private Reply campaigns(Call call) {
        JsonArray campaigns = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("campaigns")) {
            JsonObject campaign = element.getAsJsonObject().deepCopy();
            JsonObject target = campaign.getAsJsonObject("target");
            String targetType = target == null ? "" : target.get("type").getAsString();
            if (targetType.equals("offer") && "false".equals(call.query("include_navigation_offers"))) continue;
            if (targetType.equals("category") && "false".equals(call.query("include_navigation_categories"))) continue;
            if (campaign.get("type").getAsString().equals("subscription_coupon")
                    && "false".equals(call.query("include_subscription_coupons"))) continue;
            campaign.addProperty("expires_at", startedAt + campaign.remove("expires_in").getAsLong());
            campaigns.add(campaign);
        }
        return Reply.ok(BackendServer.obj("campaigns", campaigns));
    }
}
