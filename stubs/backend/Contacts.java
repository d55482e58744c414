// Stand-in for the app's backend: each account's address book (contacts and their groups), and the
// Places details call the contact form makes for a place the autocomplete stand-in gave.
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.text;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Contacts {

    static final class Contact {
        final int id;
        String name;
        String birthdate;
        JsonObject address;
        List<Integer> groupIds = new ArrayList<>();

        Contact(int id) {
            this.id = id;
        }
    }

    static final class Group {
        final int id;
        String name;

        Group(int id) {
            this.id = id;
        }
    }

    /** One account's address book. */
    static final class Book {
        final Map<Integer, Contact> contacts = new LinkedHashMap<>();
        final Map<Integer, Group> groups = new LinkedHashMap<>();
    }

    private static final String[] ADDRESS_FIELDS = {"line1", "line2", "zip_code", "state", "city", "country", "country_code"};
    private static final String[] REQUIRED_FIELDS = {"line1", "zip_code", "city", "country_code"};

    private final Accounts accounts;
    final Map<Integer, Book> books = new LinkedHashMap<>();
    private int nextId = 1;

    Contacts(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(BackendServer server) {
        server.route("GET", "address_book", call -> Reply.ok(obj("address_book", bookJson(book(call)))));
        server.route("POST", "contacts", this::createContact);
        server.route("PATCH", "contacts/{id}", this::updateContact);
        server.route("DELETE", "contacts/{id}", this::deleteContact);
        server.route("POST", "contacts/groups", this::createGroup);
        server.route("PATCH", "contacts/groups/{id}", this::renameGroup);
        server.route("DELETE", "contacts/groups/{id}", this::deleteGroup);
        server.openRoute("GET", "maps/api/place/details/json", this::placeDetails);
    }

    Book book(Call call) {
        return books.computeIfAbsent(accounts.session(call).account().id, id -> new Book());
    }

    private Reply createContact(Call call) {
        Book book = book(call);
        JsonObject data = call.object("contact");
        Contact contact = new Contact(nextId++);
        apply(book, contact, data, true);
        book.contacts.put(contact.id, contact);
        return Reply.created(obj("contact", contactJson(contact)));
    }

    private Reply updateContact(Call call) {
        Book book = book(call);
        Contact contact = contact(book, call);
        apply(book, contact, call.object("contact"), false);
        return Reply.ok(obj("contact", contactJson(contact)));
    }

    private Reply deleteContact(Call call) {
        Book book = book(call);
        book.contacts.remove(contact(book, call).id);
        return Reply.noContent();
    }

    private Reply createGroup(Call call) {
        Book book = book(call);
        Group group = new Group(nextId++);
        group.name = checkedName(text(call.object("group"), "name"));
        book.groups.put(group.id, group);
        return Reply.created(obj("group", groupJson(book, group)));
    }

    private Reply renameGroup(Call call) {
        Book book = book(call);
        Group group = group(book, call);
        group.name = checkedName(text(call.object("group"), "name"));
        return Reply.ok(obj("group", groupJson(book, group)));
    }

    // The group goes; its contacts stay, out of it.
    private Reply deleteGroup(Call call) {
        Book book = book(call);
        Group group = group(book, call);
        book.groups.remove(group.id);
        for (Contact c : book.contacts.values()) c.groupIds.remove((Integer) group.id);
        return Reply.noContent();
    }

    /**
     * Checks every field the request gives (all of them when creating) before changing anything:
     * a name, an address with its line, postal code, city and country code, groups of this book.
     */
    private static void apply(Book book, Contact contact, JsonObject data, boolean creating) {
        String name = creating || data.has("name") ? checkedName(text(data, "name")) : contact.name;
        JsonObject address = contact.address;
        if (creating || data.has("address")) {
            JsonElement given = data.get("address");
            if (given == null || !given.isJsonObject()) throw new ApiError(422, "address_blank");
            address = new JsonObject();
            for (String field : ADDRESS_FIELDS) address.addProperty(field, text(given.getAsJsonObject(), field));
            for (String field : REQUIRED_FIELDS) {
                String value = text(address, field);
                if (value == null || value.isBlank()) throw new ApiError(422, field + "_blank");
            }
        }
        List<Integer> groupIds = contact.groupIds;
        if (data.has("group_ids") && data.get("group_ids").isJsonArray()) {
            groupIds = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("group_ids")) {
                int id = e.getAsInt();
                if (!book.groups.containsKey(id)) throw new ApiError(422, "group_not_found");
                if (!groupIds.contains(id)) groupIds.add(id);
            }
        }
        contact.name = name;
        if (creating || data.has("birthdate")) contact.birthdate = text(data, "birthdate");
        contact.address = address;
        contact.groupIds = groupIds;
    }

    // A place id from the autocomplete stand-in holds its address parts, "type=value" joined by
    // ";" (street_number, route, postal_code, locality, administrative_area_level_1, country).
    private Reply placeDetails(Call call) {
        // Only the placeid query parameter is read, and no API key is checked; Google's Places
        // Details service answers REQUEST_DENIED without a valid key and also takes its current
        // place_id parameter, which is ignored here.
        String placeId = call.query("placeid");
        if (placeId == null || placeId.isBlank()) return Reply.ok(obj("status", "INVALID_REQUEST", "result", null));
        JsonArray components = new JsonArray();
        // Google treats a place id as an opaque reference that the service looks up, but here the
        // id itself is parsed; each part becomes one component whose short_name equals its
        // long_name, where Google may abbreviate short_name, and the result holds only
        // address_components, where Google adds fields such as formatted_address and geometry.
        for (String part : placeId.split(";")) {
            int eq = part.indexOf('=');
            if (eq <= 0) return Reply.ok(obj("status", "NOT_FOUND", "result", null));
            JsonArray types = new JsonArray();
            types.add(part.substring(0, eq));
            components.add(obj("short_name", part.substring(eq + 1), "long_name", part.substring(eq + 1), "types", types));
        }
        return Reply.ok(obj("status", "OK", "result", obj("address_components", components)));
    }

    private static String checkedName(String name) {
        if (name == null || name.isBlank()) throw new ApiError(422, "name_blank");
        return name.trim();
    }

    private static Contact contact(Book book, Call call) {
        Contact contact = book.contacts.get(parseId(call.path("id")));
        if (contact == null) throw new ApiError(404, "not_found");
        return contact;
    }

    private static Group group(Book book, Call call) {
        Group group = book.groups.get(parseId(call.path("id")));
        if (group == null) throw new ApiError(404, "not_found");
        return group;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new ApiError(404, "not_found");
        }
    }

    static JsonObject bookJson(Book book) {
        JsonArray contacts = new JsonArray();
        for (Contact c : book.contacts.values()) contacts.add(contactJson(c));
        JsonArray groups = new JsonArray();
        for (Group g : book.groups.values()) groups.add(groupJson(book, g));
        return obj("contacts", contacts, "groups", groups);
    }

    static JsonObject contactJson(Contact c) {
        JsonArray groupIds = new JsonArray();
        c.groupIds.forEach(groupIds::add);
        return obj("id", c.id, "name", c.name, "birthdate", c.birthdate, "address", c.address, "group_ids", groupIds);
    }

    /** A group lists the contacts that name it. */
    static JsonObject groupJson(Book book, Group g) {
        JsonArray contactIds = new JsonArray();
        for (Contact c : book.contacts.values()) if (c.groupIds.contains(g.id)) contactIds.add(c.id);
        return obj("id", g.id, "name", g.name, "contact_ids", contactIds);
    }
}
