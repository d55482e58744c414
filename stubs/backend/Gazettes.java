// Stand-in for the app's backend: the posts of a family space's ongoing gazette (list, add, move,
// edit, delete) and its past gazettes (the archives, newest first, in pages, and one's pages).
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.text;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Gazettes {

    /** Past gazettes a page of the archives holds. */
    static final int ARCHIVE_PAGE_SIZE = 5;

    static final class Post {
        final int id;
        String imageUrl;
        String caption;
        String orientation;
        final long createdAt;
        long updatedAt;
        final Accounts.Account author;
        Accounts.Account lastTouchedBy;

        Post(int id, Accounts.Account author, long now) {
            this.id = id;
            this.author = author;
            this.lastTouchedBy = author;
            this.createdAt = now;
            this.updatedAt = now;
        }
    }

    /** A printed gazette: its posts and theme are kept, its status follows the print. */
    static final class Archive {
        final int id;
        final long createdAt;
        final String coverUrl;
        final List<Post> posts;
        final Integer themeId;
        String status = "pending";

        Archive(int id, long createdAt, List<Post> posts, Integer themeId) {
            this.id = id;
            this.createdAt = createdAt;
            this.coverUrl = posts.get(0).imageUrl;
            this.posts = posts;
            this.themeId = themeId;
        }
    }

    /** The gazette product, whose page count a printed gazette has at least. */
    static final int GAZETTE_PRODUCT_ID = 3;
    static final int GAZETTE_PAGES = 4;

    private final FamilySpaces spaces;
    // By space id: the ongoing gazette's posts in their order, and the past gazettes, oldest first.
    private final Map<Integer, List<Post>> posts = new HashMap<>();
    private final Map<Integer, List<Archive>> archives = new HashMap<>();
    private int nextPostId = 1;
    private int nextArchiveId = 1;

    Gazettes(FamilySpaces spaces) {
        this.spaces = spaces;
    }

    void register(BackendServer server) {
        server.route("GET", "family_spaces/{id}/posts", call -> Reply.ok(obj("posts", postsJson(spaces.member(call)))));
        server.route("POST", "family_spaces/{id}/posts", this::create);
        server.route("PATCH", "family_spaces/{id}/posts/{postId}", this::update);
        server.route("DELETE", "family_spaces/{id}/posts/{postId}", call -> {
            FamilySpaces.Space space = spaces.member(call);
            posts(space).remove(post(space, call));
            space.totalPosts = posts(space).size();
            return Reply.ok(obj());
        });
        server.route("GET", "family_spaces/{id}/orders", this::archives);
        server.route("GET", "family_spaces/{id}/orders/{orderId}", call -> {
            FamilySpaces.Space space = spaces.member(call);
            for (Archive archive : archives.getOrDefault(space.id, List.of())) {
                if (String.valueOf(archive.id).equals(call.path("orderId"))) return Reply.ok(obj("order", detailJson(archive)));
            }
            throw new ApiError(404, "order_not_found");
        });
    }

    /**
     * Test-only: the month ends and the space's ongoing gazette goes to print with its posts (the
     * first is the cover), at createdAt (epoch seconds); a new, empty gazette starts.
     */
    public int closeGazette(int spaceId, long createdAt) {
        FamilySpaces.Space space = spaces.byId(spaceId);
        List<Post> current = posts(space);
        if (current.isEmpty()) throw new IllegalStateException("a gazette without posts is not printed");
        Archive archive = new Archive(nextArchiveId++, createdAt, new ArrayList<>(current), space.nextThemeId);
        archives.computeIfAbsent(spaceId, k -> new ArrayList<>()).add(archive);
        current.clear();
        space.totalPosts = 0;
        return archive.id;
    }

    private Reply create(Call call) {
        FamilySpaces.Space space = spaces.member(call);
        Accounts.Account me = spaces.caller(call);
        JsonElement list = call.body.get("posts");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) throw new ApiError(400, "missing_posts");
        long now = System.currentTimeMillis() / 1000;
        List<Post> created = new ArrayList<>();
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject data = element.getAsJsonObject();
            Post post = new Post(nextPostId++, me, now);
            edit(post, data);
            if (post.imageUrl == null) throw new ApiError(422, "image_url_blank");
            if (post.orientation == null) post.orientation = "portrait";
            String position = text(data, "position");
            insert(posts(space), post, position == null ? posts(space).size() + 1 : Integer.parseInt(position));
            created.add(post);
        }
        space.totalPosts = posts(space).size();
        return Reply.created(obj("posts", postsJson(created, space)));
    }

    private Reply update(Call call) {
        FamilySpaces.Space space = spaces.member(call);
        Post post = post(space, call);
        JsonObject data = call.object("post");
        edit(post, data);
        String position = text(data, "position");
        if (position != null) {
            posts(space).remove(post);
            insert(posts(space), post, Integer.parseInt(position));
        }
        post.lastTouchedBy = spaces.caller(call);
        post.updatedAt = System.currentTimeMillis() / 1000;
        return Reply.ok(obj("last_updated", post.updatedAt, "updated_at", post.updatedAt, "post", postJson(post, space)));
    }

    private Reply archives(Call call) {
        FamilySpaces.Space space = spaces.member(call);
        List<Archive> all = new ArrayList<>(archives.getOrDefault(space.id, List.of()));
        java.util.Collections.reverse(all);
        int pages = Math.max(1, (all.size() + ARCHIVE_PAGE_SIZE - 1) / ARCHIVE_PAGE_SIZE);
        int page = call.query("page") == null ? 1 : Integer.parseInt(call.query("page"));
        if (page < 1) throw new ApiError(422, "invalid_page");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * ARCHIVE_PAGE_SIZE; i < Math.min(all.size(), page * ARCHIVE_PAGE_SIZE); i++) {
            list.add(archiveJson(all.get(i)));
        }
        call.header("Total-Pages", String.valueOf(pages));
        return Reply.ok(obj("orders", list));
    }

    private static void edit(Post post, JsonObject data) {
        String imageUrl = text(data, "image_url");
        if (imageUrl != null) post.imageUrl = imageUrl;
        if (data.has("caption")) post.caption = text(data, "caption");
        String orientation = text(data, "orientation");
        if (orientation != null) {
            if (!orientation.equals("portrait") && !orientation.equals("landscape")) throw new ApiError(422, "invalid_orientation");
            post.orientation = orientation;
        }
    }

    /** Puts the post at a position counted from 1 (the cover), kept within the list. */
    private static void insert(List<Post> list, Post post, int position) {
        list.add(Math.max(0, Math.min(list.size(), position - 1)), post);
    }

    private List<Post> posts(FamilySpaces.Space space) {
        return posts.computeIfAbsent(space.id, k -> new ArrayList<>());
    }

    private Post post(FamilySpaces.Space space, Call call) {
        for (Post post : posts(space)) if (String.valueOf(post.id).equals(call.path("postId"))) return post;
        throw new ApiError(404, "post_not_found");
    }

    private JsonArray postsJson(List<Post> list, FamilySpaces.Space space) {
        JsonArray array = new JsonArray();
        for (Post post : list) array.add(postJson(post, space));
        return array;
    }

    private JsonArray postsJson(FamilySpaces.Space space) {
        return postsJson(posts(space), space);
    }

    private JsonObject postJson(Post post, FamilySpaces.Space space) {
        return obj("id", post.id, "image", image(post.imageUrl), "caption", post.caption, "orientation", post.orientation,
                "created_at", post.createdAt, "updated_at", post.updatedAt, "last_touched_by", member(post.lastTouchedBy),
                "author", member(post.author), "position", posts(space).indexOf(post) + 1);
    }

    private static JsonObject archiveJson(Archive archive) {
        JsonObject o = obj("id", archive.id, "product_id", GAZETTE_PRODUCT_ID, "order_id", archive.id, "status", archive.status, "quantity", 1,
                "created_at", archive.createdAt, "posted_at", archive.createdAt, "cover", image(archive.coverUrl),
                "cancelation_limit_at", archive.createdAt, "resend_request_available_at", archive.createdAt,
                "reuse_limit_at", archive.createdAt, "order_cover_url", archive.coverUrl,
                "dispatch_expected_at", archive.createdAt, "recipients", new JsonArray());
        o.add("options", JsonNull.INSTANCE);
        o.add("theme_id", archive.themeId == null ? JsonNull.INSTANCE : BackendServer.GSON.toJsonTree(archive.themeId));
        return o;
    }

    /**
     * A printed gazette's sides on the gazette layouts: the first post on the front cover, one
     * post a page after it (empty pages up to the product's count), and the back cover.
     */
    private static JsonObject detailJson(Archive archive) {
        JsonObject o = archiveJson(archive);
        o.add("front_cover", side(1, 301, archive.posts.get(0)));
        JsonArray pages = new JsonArray();
        for (int i = 1; i < Math.max(archive.posts.size(), GAZETTE_PAGES + 1); i++) {
            pages.add(side(i + 1, 311, i < archive.posts.size() ? archive.posts.get(i) : null));
        }
        o.add("pages", pages);
        o.add("back_cover", side(pages.size() + 2, 302, null));
        return o;
    }

    private static JsonObject side(int id, int layoutId, Post post) {
        JsonObject customizations = new JsonObject();
        if (post != null) customizations.add("photo", obj("image", post.imageUrl));
        return obj("id", id, "layout_id", layoutId, "customizations", customizations);
    }

    private static JsonObject image(String url) {
        return obj("preview_url", url, "standard_url", url, "updated_at", 0);
    }

    private static JsonObject member(Accounts.Account a) {
        return obj("id", a.id, "first_name", a.firstName, "last_name", a.lastName);
    }
}
