// Stand-in for the app's backend: the sticker catalogue of the customize screen (categories with
// their tab icon and stickers), from stubs/backend/stickers.json; the pictures are files beside it.
package backend;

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

/**
 * Reads the catalogue once at construction and, for each GET of stickers, rebuilds it with every
 * icon and picture given as an absolute file URI, the same URI serving as both preview and
 * standard image.
 */
final class Stickers {

    private static final Path DIR = Path.of("stubs/backend");

    private final JsonArray categories;

    Stickers() {
        try {
            categories = JsonParser.parseString(Files.readString(DIR.resolve("stickers.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("stickers");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(BackendServer server) {
        server.route("GET", "stickers", call -> Reply.ok(BackendServer.obj("stickers", catalogue())));
    }

    /** Each category's icon and each sticker's picture as the file's address on this machine. */
    private JsonArray catalogue() {
        JsonArray out = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            JsonObject copy = new JsonObject();
            copy.addProperty("icon", address(category.get("icon").getAsString()));
            JsonArray stickers = new JsonArray();
            for (JsonElement s : category.getAsJsonArray("stickers")) {
                JsonObject sticker = s.getAsJsonObject();
                JsonObject image = new JsonObject();
                String url = address(sticker.get("image").getAsString());
                image.addProperty("preview_url", url);
                image.addProperty("standard_url", url);
                JsonObject item = new JsonObject();
                item.addProperty("code", sticker.get("code").getAsString());
                item.add("image", image);
                stickers.add(item);
            }
            copy.add("stickers", stickers);
            out.add(copy);
        }
        return out;
    }

    private static String address(String file) {
        return DIR.resolve(file).toAbsolutePath().toUri().toString();
    }
}
