// Stand-in for the app's backend: family spaces, their members and invitations (create, list,
// fetch, rename, invitation info, join, leave, remove a member), and the gazette's reader (add
// from a contact, edit).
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
import java.util.List;
import java.util.UUID;

public final class FamilySpaces {

    static final class Space {
        final int id;
        String name;
        final String invitationCode = UUID.randomUUID().toString().substring(0, 10);
        final List<Accounts.Account> members = new ArrayList<>();
        // Nobody pays until a subscription is taken.
        String subscriptionStatus = "available";
        Integer payerId;
        int nextThemeId;
        int totalPosts;
        JsonObject subscription;
        // The gazette's recipient, copied from one of a member's contacts
        JsonObject reader;

        Space(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Accounts accounts;
    // The theme catalogue, which names the next gazette's theme
    GazetteThemes themes;
    // The members' address books, where a reader comes from
    Contacts contacts;
    final List<Space> spaces = new ArrayList<>();
    private int nextId = 1;
    private int nextReaderId = 1;

    FamilySpaces(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(BackendServer server) {
        server.route("POST", "family_spaces", this::create);
        server.route("GET", "family_spaces", call -> {
            Accounts.Account me = accounts.session(call).account();
            JsonArray list = new JsonArray();
            for (Space space : spaces) if (space.members.contains(me)) list.add(json(space));
            return Reply.ok(obj("family_spaces", list));
        });
        server.route("GET", "family_spaces/invitations/{code}", call -> {
            Space space = byCode(call.path("code"));
            Accounts.Account first = space.members.get(0);
            return Reply.ok(obj("invitation", obj("family_space_name", space.name, "member_first_name", first.firstName)));
        });
        server.route("POST", "family_spaces/invitations/{code}/join", this::join);
        server.route("GET", "family_spaces/{id}", call -> Reply.ok(obj("family_space", json(member(call)))));
        server.route("PATCH", "family_spaces/{id}", this::update);
        server.route("DELETE", "family_spaces/{id}/readers/{readerId}", this::leave);
        server.route("DELETE", "family_spaces/{id}/members/{memberId}", this::removeMember);
        server.route("POST", "family_spaces/{id}/readers", this::createReader);
        server.route("PATCH", "readers/{id}", this::updateReader);
    }

    // The space's reader becomes a copy of one of the caller's contacts.
    private Reply createReader(Call call) {
        Space space = member(call);
        Contacts.Contact contact = contacts.book(call).contacts.get(call.body.get("contact_id").getAsInt());
        if (contact == null) throw new ApiError(404, "contact_not_found");
        space.reader = obj("id", nextReaderId++, "name", contact.name, "birthdate", contact.birthdate, "address", contact.address.deepCopy());
        return Reply.created(obj("reader", space.reader));
    }

    // A member of the reader's space changes its name, birthday and address.
    private Reply updateReader(Call call) {
        Accounts.Account me = caller(call);
        for (Space space : spaces) {
            if (space.reader == null || !String.valueOf(space.reader.get("id").getAsInt()).equals(call.path("id"))) continue;
            if (!space.members.contains(me)) throw new ApiError(403, "not_a_member");
            JsonObject data = call.object("reader");
            String name = text(data, "name");
            if (name == null || name.isBlank()) throw new ApiError(422, "name_blank");
            space.reader = obj("id", space.reader.get("id").getAsInt(), "name", name.trim(), "birthdate", text(data, "birthdate"), "address", data.getAsJsonObject("address"));
            return Reply.ok(obj("reader", space.reader));
        }
        throw new ApiError(404, "reader_not_found");
    }

    private Reply create(Call call) {
        Accounts.Account me = accounts.session(call).account();
        String name = text(call.object("family_space"), "name");
        if (name == null || name.isBlank()) throw new ApiError(422, "name_blank");
        Space space = new Space(nextId++, name.trim());
        // The app takes every space to have a next gazette's theme: the catalogue's first, until one is chosen
        space.nextThemeId = themes.firstThemeId();
        space.members.add(me);
        spaces.add(space);
        return Reply.created(obj("family_space", json(space)));
    }

    // A member joining again gets the space's id in the error, as the app reads it.
    private Reply join(Call call) {
        Accounts.Account me = accounts.session(call).account();
        Space space = byCode(call.path("code"));
        if (space.members.contains(me)) {
            JsonArray errors = new JsonArray();
            errors.add(obj("code", "user_already_member_of_family_space", "family_space_id", String.valueOf(space.id)));
            return new Reply(422, obj("errors", errors));
        }
        space.members.add(me);
        return Reply.ok(obj("family_space", json(space)));
    }

    private Reply update(Call call) {
        Space space = member(call);
        JsonObject changes = call.object("family_space");
        String name = text(changes, "name");
        if (name != null) {
            if (name.isBlank()) throw new ApiError(422, "name_blank");
            space.name = name.trim();
        }
        String themeId = text(changes, "next_gazette_theme_id");
        if (themeId != null) space.nextThemeId = Integer.parseInt(themeId);
        return Reply.ok(obj("family_space", json(space)));
    }

    // A member leaves the space under their own id; the last one to leave deletes it.
    private Reply leave(Call call) {
        Space space = member(call);
        Accounts.Account me = caller(call);
        if (!String.valueOf(me.id).equals(call.path("readerId"))) throw new ApiError(404, "reader_not_found");
        space.members.remove(me);
        if (space.members.isEmpty()) spaces.remove(space);
        // A body, as the app's call awaits one
        return Reply.ok(obj());
    }

    // A member takes another out of the space; the payer stays.
    private Reply removeMember(Call call) {
        Space space = member(call);
        for (Accounts.Account a : space.members) {
            if (String.valueOf(a.id).equals(call.path("memberId"))) {
                if (space.payerId != null && space.payerId == a.id) throw new ApiError(422, "payer_cannot_be_removed");
                space.members.remove(a);
                return Reply.ok(obj());
            }
        }
        throw new ApiError(404, "member_not_found");
    }

    /**
     * The account pays the space's subscription until periodEndsAt (epoch seconds): once a
     * family-space plan's payment is confirmed, or when a test calls it; else a space stays unpaid.
     */
    public void subscribe(int spaceId, int payerId, long periodEndsAt) {
        Space space = byId(spaceId);
        space.payerId = payerId;
        space.subscriptionStatus = "active";
        space.subscription = obj("id", spaceId, "status", "active", "cancel_at_period_end", false,
                "current_period_ends_at", periodEndsAt, "name", "Family space");
    }

    /** The space of the path's id, when the caller is one of its members. */
    Space member(Call call) {
        Accounts.Account me = accounts.session(call).account();
        for (Space space : spaces) {
            if (String.valueOf(space.id).equals(call.path("id"))) {
                if (!space.members.contains(me)) throw new ApiError(403, "not_a_member");
                return space;
            }
        }
        throw new ApiError(404, "family_space_not_found");
    }

    /** The signed-in caller. */
    Accounts.Account caller(Call call) {
        return accounts.session(call).account();
    }

    Space byId(int id) {
        for (Space space : spaces) if (space.id == id) return space;
        throw new ApiError(404, "family_space_not_found");
    }

    private Space byCode(String code) {
        for (Space space : spaces) if (space.invitationCode.equals(code)) return space;
        throw new ApiError(404, "invitation_not_found");
    }

    JsonObject json(Space space) {
        JsonArray members = new JsonArray();
        for (Accounts.Account a : space.members) {
            members.add(obj("id", a.id, "first_name", a.firstName, "last_name", a.lastName));
        }
        JsonObject o = obj("id", space.id, "name", space.name, "subscription_status", space.subscriptionStatus,
                "total_posts", space.totalPosts, "members", members,
                "invitation_link", "valribex://family-space?invitation_code=" + space.invitationCode,
                "next_gazette_theme", obj("category_name", themes.categoryName(space.nextThemeId)));
        o.add("payer_id", space.payerId == null ? JsonNull.INSTANCE : (JsonElement) BackendServer.GSON.toJsonTree(space.payerId));
        o.add("reader", space.reader == null ? JsonNull.INSTANCE : space.reader);
        o.add("subscription", space.subscription == null ? JsonNull.INSTANCE : space.subscription);
        return o;
    }
}
