// Stand-in for the app's backend: the gazette theme catalogue (families, categories, themes) that
// the family-space detail reads to offer the next gazette's theme, from stubs/backend/gazette_themes.json.
// A theme's cover and skins are its placeholder picture beside it, gazette_theme_<id>.png.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.ApiError;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class GazetteThemes {

    private static final Path FILE = Path.of("stubs/backend/gazette_themes.json");

    private final JsonObject data;

    GazetteThemes() {
        try {
            data = JsonParser.parseString(Files.readString(FILE, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(BackendServer server) {
        server.route("GET", "product_design/gazette/families", call -> Reply.ok(BackendServer.obj("families", families())));
        server.route("GET", "product_design/gazette/themes/{themeId}", this::theme);
    }

    /** The file's families, each category's theme ids expanded into themes. */
    private JsonArray families() {
        JsonArray families = data.getAsJsonArray("families").deepCopy();
        for (JsonElement family : families) {
            for (JsonElement category : family.getAsJsonObject().getAsJsonArray("categories")) {
                JsonArray themes = new JsonArray();
                for (JsonElement id : category.getAsJsonObject().getAsJsonArray("themes")) themes.add(theme(id.getAsInt()));
                category.getAsJsonObject().add("themes", themes);
            }
        }
        return families;
    }

    /** The name of the category holding the theme, or null for a theme the catalogue lacks. */
    String categoryName(int id) {
        for (JsonElement family : data.getAsJsonArray("families")) {
            for (JsonElement category : family.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement themeId : category.getAsJsonObject().getAsJsonArray("themes")) {
                    if (themeId.getAsInt() == id) return category.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return null;
    }

    /** The first theme of the catalogue's first category, a new space's theme. */
    int firstThemeId() {
        JsonObject family = data.getAsJsonArray("families").get(0).getAsJsonObject();
        return family.getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("themes").get(0).getAsInt();
    }

    /** The product whose gazettes the theme dresses. */
    int productId(int id) {
        for (JsonElement family : data.getAsJsonArray("families")) {
            for (JsonElement category : family.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement themeId : category.getAsJsonObject().getAsJsonArray("themes")) {
                    if (themeId.getAsInt() == id) return family.getAsJsonObject().get("product_id").getAsInt();
                }
            }
        }
        throw new ApiError(404, "theme_not_found");
    }

    private Reply theme(Call call) {
        int id = Integer.parseInt(call.path("themeId"));
        if (categoryName(id) == null) throw new ApiError(404, "theme_not_found");
        return Reply.ok(BackendServer.obj("theme", theme(id)));
    }

    private static JsonObject theme(int id) {
        return BackendServer.obj("id", id, "code", "theme_" + id, "cover", image(id),
                "front_skin", image(id), "back_skin", image(id), "page_skin", image(id));
    }

    private static JsonObject image(int id) {
        String url = Path.of("stubs/backend/gazette_theme_" + id + ".png").toAbsolutePath().toUri().toString();
        return BackendServer.obj("preview_url", url, "standard_url", url, "updated_at", 0);
    }
}
