// Stand-in for the app's backend: the postcard design catalogue that card creation reads (theme
// families and categories of a product, the themes of a category with their zone layouts, the
// layouts of a product's sides, a photobook's or a gazette theme's layouts by part), from stubs/backend/card_design.json; each theme's image is the
// placeholder stubs/backend/card_theme.png, and a stamp's presets are the pictures it names beside it.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Every answer is built by select, which deep-copies the matching entries of the loaded JSON, so
 * themes() can attach the shared placeholder image without changing the stored data. A path id
 * that is not an integer is answered 404 not_found. A single-item route whose id matches nothing
 * goes through one() and is answered 404 with theme_not_found, layout_not_found or
 * product_not_found, while list routes answer with an empty list. Stamp presets are rewritten
 * once, in the constructor, into absolute file URIs.
 */
final class CardDesign {

    private static final Path FILE = Path.of("stubs/backend/card_design.json");
    private static final Path PRODUCTS = Path.of("stubs/backend/catalogue.json");
    private static final String THEME_IMAGE = Path.of("stubs/backend/card_theme.png").toAbsolutePath().toUri().toString();

    private final JsonObject data;
    private final JsonArray products;

    // The gazette theme catalogue, which names each theme's product
    private final GazetteThemes gazetteThemes;

    CardDesign(GazetteThemes gazetteThemes) {
        this.gazetteThemes = gazetteThemes;
        try {
            data = JsonParser.parseString(Files.readString(FILE, StandardCharsets.UTF_8)).getAsJsonObject();
            products = JsonParser.parseString(Files.readString(PRODUCTS, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("products");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement layout : data.getAsJsonArray("layouts")) {
            for (JsonElement component : layout.getAsJsonObject().getAsJsonObject("definition").getAsJsonArray("components")) {
                JsonArray presets = component.getAsJsonObject().getAsJsonArray("presets");
                for (int i = 0; presets != null && i < presets.size(); i++) {
                    presets.set(i, new JsonPrimitive(FILE.resolveSibling(presets.get(i).getAsString()).toAbsolutePath().toUri().toString()));
                }
            }
        }
    }

    void register(BackendServer server) {
        server.route("GET", "product_design/card/products/{productId}/families", call ->
                Reply.ok(BackendServer.obj("families", select("families", f -> id(f, "product_id") == number(call, "productId")))));
        server.route("GET", "product_design/card/categories/{categoryId}/themes", call ->
                Reply.ok(BackendServer.obj("themes", themes(t -> id(t, "category_id") == number(call, "categoryId")))));
        server.route("GET", "product_design/card/themes/{themeId}", call ->
                Reply.ok(BackendServer.obj("theme", one(themes(t -> id(t, "id") == number(call, "themeId")), "theme_not_found"))));
        server.route("GET", "product_design/card/products/{productId}/themes/layouts", this::themeLayouts);
        server.route("GET", "product_design/card/products/{productId}/layouts", call ->
                Reply.ok(BackendServer.obj("layouts", select("layouts", l -> productLayoutIds(number(call, "productId")).contains(id(l, "id"))))));
        server.route("GET", "product_design/ixritra/products/{productId}/layouts", call -> ixritraLayouts(number(call, "productId")));
        server.route("GET", "product_design/gazette/themes/{themeId}/layouts", call ->
                ixritraLayouts(gazetteThemes.productId(number(call, "themeId"))));
        server.route("GET", "card_design/layouts/{layoutId}", call ->
                Reply.ok(BackendServer.obj("layout", one(select("layouts", l -> id(l, "id") == number(call, "layoutId")), "layout_not_found"))));
    }

    /** The zone layouts of the themes of the product's categories. */
    private Reply themeLayouts(Call call) {
        Set<Integer> categories = new HashSet<>();
        for (JsonElement family : select("families", f -> id(f, "product_id") == number(call, "productId"))) {
            for (JsonElement category : family.getAsJsonObject().getAsJsonArray("categories")) categories.add(id(category, "id"));
        }
        Set<Integer> layouts = new HashSet<>();
        for (JsonElement theme : themes(t -> categories.contains(id(t, "category_id")))) layouts.add(id(theme, "layout_id"));
        return Reply.ok(BackendServer.obj("layouts", select("theme_layouts", l -> layouts.contains(id(l, "id")))));
    }

    /** A photobook or gazette product's layouts, by part: front cover, back cover, page. */
    private Reply ixritraLayouts(int productId) {
        JsonObject parts = one(select("ixritra_layouts", p -> id(p, "product_id") == productId), "product_not_found").getAsJsonObject();
        JsonObject layouts = new JsonObject();
        for (String part : new String[] {"front_cover", "back_cover", "page"}) {
            Set<Integer> ids = new HashSet<>();
            for (JsonElement layoutId : parts.getAsJsonArray(part)) ids.add(layoutId.getAsInt());
            layouts.add(part, select("layouts", l -> ids.contains(id(l, "id"))));
        }
        return Reply.ok(BackendServer.obj("layouts", layouts));
    }

    /** The layout ids of every side of the catalogue's product with this id. */
    private Set<Integer> productLayoutIds(int productId) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement product : products) {
            if (id(product, "id") != productId) continue;
            for (JsonElement side : product.getAsJsonObject().getAsJsonArray("sides")) {
                for (JsonElement layoutId : side.getAsJsonObject().getAsJsonArray("layout_ids")) ids.add(layoutId.getAsInt());
            }
        }
        return ids;
    }

    /** The themes that match, each with its image on this machine. */
    private JsonArray themes(Predicate<JsonElement> filter) {
        JsonArray themes = select("themes", filter);
        for (JsonElement theme : themes) {
            theme.getAsJsonObject().add("image", BackendServer.obj("preview_url", THEME_IMAGE, "standard_url", THEME_IMAGE,
                    "updated_at", theme.getAsJsonObject().get("updated_at").getAsLong()));
        }
        return themes;
    }

    private JsonArray select(String list, Predicate<JsonElement> filter) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) if (filter.test(element)) found.add(element.deepCopy());
        return found;
    }

    private static JsonElement one(JsonArray found, String error) {
        if (found.isEmpty()) throw new ApiError(404, error);
        return found.get(0);
    }

    private static int id(JsonElement element, String key) {
        return element.getAsJsonObject().get(key).getAsInt();
    }

    private static int number(Call call, String name) {
        try {
            return Integer.parseInt(call.path(name));
        } catch (NumberFormatException e) {
            throw new ApiError(404, "not_found");
        }
    }
}
