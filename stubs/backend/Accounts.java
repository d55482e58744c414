// Stand-in for the app's backend: accounts, sessions and visitors, with the sign-up, sign-in
// (password, Facebook, Google), sign-out, password-reset, profile and delete-account calls.
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.text;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

final class Accounts {

    static final class Account {
        final int id;
        String email = "";
        String password;
        String firstName = "";
        String lastName = "";
        String contactEmail = "";
        String phone;
        String currency = "EUR";
        final String referralCode;
        String facebookId;
        String googleId;
        boolean engagementUnsubscribed;
        int credits;
        // No subscription yet; the subscription calls move it on.
        String subscriptionStatus = "eligible";
        // The saved card as the profile gives it, null until one is saved.
        JsonObject paymentMethod;

        Account(int id) {
            this.id = id;
            this.referralCode = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        }
    }

    /** The account behind a request's X-Token-User, with the token it came with. */
    record Session(String token, Account account) {
    }

    private static final long VISITOR_LIFETIME_SECONDS = 30L * 24 * 3600;

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Long> visitors = new HashMap<>();
    private int nextId = 1;

    // No user token can precede the calls that open a session, and the carousel's Facebook
    // sign-in goes through a client that sends none else: those are served without a token.
    void register(BackendServer server) {
        server.openRoute("POST", "users/registration", this::signUp);
        server.route("DELETE", "users/registration", this::deleteAccount);
        server.openRoute("POST", "users/session/sign_in", this::signIn);
        server.openRoute("POST", "users/session/fb_sign_in", this::facebookSignIn);
        server.openRoute("POST", "users/session/google_sign_in", this::googleSignIn);
        server.route("DELETE", "users/session/sign_out", this::signOut);
        server.route("POST", "users/password", this::askResetInstructions);
        server.route("GET", "profile", call -> Reply.ok(userJson(session(call))));
        server.route("PATCH", "profile", this::updateProfile);
        server.openRoute("POST", "visitors/registration", this::registerVisitor);
    }

    /** The signed-in session of a call, or a 401 as for a missing or unknown token. */
    Session session(Call call) {
        Session session = optionalSession(call);
        if (session == null) throw new ApiError(401, "unauthorized");
        return session;
    }

    /** Whether the call carries a live session's token or an unexpired visitor token. */
    boolean hasToken(Call call) {
        if (optionalSession(call) != null) return true;
        long now = System.currentTimeMillis() / 1000;
        for (String token : call.headers("X-Token-Visitor")) {
            Long expiresAt = visitors.get(token);
            if (expiresAt != null && expiresAt > now) return true;
        }
        return false;
    }

    Session optionalSession(Call call) {
        for (String token : call.headers("X-Token-User")) {
            Account account = sessions.get(token);
            if (account != null) return new Session(token, account);
        }
        return null;
    }

    private Reply signUp(Call call) {
        JsonObject user = call.object("user");
        String email = checkedEmail(text(user, "email"), null);
        String password = checkedPassword(text(user, "password"));
        Account account = create(email);
        account.password = password;
        account.firstName = orEmpty(text(user, "first_name"));
        account.lastName = orEmpty(text(user, "last_name"));
        account.engagementUnsubscribed = user.has("engagement_unsubscribed") && user.get("engagement_unsubscribed").getAsBoolean();
        return Reply.created(userJson(openSession(account)));
    }

    private Reply signIn(Call call) {
        JsonObject user = call.object("user");
        Account account = byEmail(text(user, "email"));
        if (account == null || account.password == null || !account.password.equals(text(user, "password"))) {
            throw new ApiError(422, "invalid_credentials");
        }
        return Reply.ok(userJson(openSession(account)));
    }

    // The token is taken as the sign-in stand-in gives it; the Facebook id names the account.
    private Reply facebookSignIn(Call call) {
        JsonObject user = call.object("user");
        String uid = text(user, "uid");
        if (isBlank(uid) || isBlank(text(user, "token"))) throw new ApiError(422, "invalid_facebook_token");
        return socialSignIn(a -> uid.equals(a.facebookId), text(user, "email"), a -> a.facebookId = uid);
    }

    // An ID token in JWT form names the account by its "sub" claim (and gives its e-mail); any
    // other token, as the sign-in stand-in gives it, names the account by itself.
    private Reply googleSignIn(Call call) {
        String token = text(call.object("user"), "token");
        if (isBlank(token)) throw new ApiError(422, "invalid_google_token");
        String subject = token;
        String email = null;
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JsonObject claims = JsonParser.parseString(
                        new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                subject = text(claims, "sub");
                email = text(claims, "email");
            } catch (RuntimeException e) {
                throw new ApiError(422, "invalid_google_token");
            }
            if (isBlank(subject)) throw new ApiError(422, "invalid_google_token");
        }
        String googleId = subject;
        return socialSignIn(a -> googleId.equals(a.googleId), email, a -> a.googleId = googleId);
    }

    /** Signs in the linked account, else links the one with that e-mail, else signs up (201). */
    private Reply socialSignIn(Predicate<Account> linked, String email, Consumer<Account> link) {
        Account account = accounts.stream().filter(linked).findFirst().orElse(null);
        int status = 200;
        if (account == null) {
            account = isBlank(email) ? null : byEmail(email);
            if (account == null) {
                account = create(isBlank(email) ? "" : checkedEmail(email, null));
                status = 201;
            }
            link.accept(account);
        }
        return new Reply(status, userJson(openSession(account)));
    }

    private Reply signOut(Call call) {
        sessions.remove(session(call).token());
        return Reply.noContent();
    }

    private Reply deleteAccount(Call call) {
        Account account = session(call).account();
        accounts.remove(account);
        sessions.values().removeIf(a -> a == account);
        return Reply.noContent();
    }

    // No mail leaves this machine; the answer says whether an account has that e-mail.
    private Reply askResetInstructions(Call call) {
        if (byEmail(text(call.object("user"), "email")) == null) throw new ApiError(422, "email_not_found");
        return Reply.noContent();
    }

    /** Applies the fields the request holds, after checking all of them. */
    private Reply updateProfile(Call call) {
        Session session = session(call);
        Account account = session.account();
        JsonObject user = call.object("user");
        String email = text(user, "email");
        if (email != null) email = checkedEmail(email, account);
        String password = text(user, "password");
        if (password != null) checkedPassword(password);
        String currency = text(user, "currency");
        if (currency != null) {
            try {
                currency = Currency.getInstance(currency.toUpperCase()).getCurrencyCode();
            } catch (IllegalArgumentException e) {
                throw new ApiError(422, "invalid_currency");
            }
        }
        if (email != null) account.email = email;
        if (password != null) account.password = password;
        if (currency != null) account.currency = currency;
        if (user.has("first_name")) account.firstName = orEmpty(text(user, "first_name"));
        if (user.has("last_name")) account.lastName = orEmpty(text(user, "last_name"));
        if (user.has("contact_email")) account.contactEmail = orEmpty(text(user, "contact_email"));
        if (user.has("phone")) account.phone = text(user, "phone");
        return Reply.ok(userJson(session));
    }

    private Reply registerVisitor(Call call) {
        String token = UUID.randomUUID().toString();
        long expiresAt = System.currentTimeMillis() / 1000 + VISITOR_LIFETIME_SECONDS;
        visitors.put(token, expiresAt);
        return Reply.created(obj("visitor", obj("x_token_visitor", token, "expires_at", expiresAt)));
    }

    private Account create(String email) {
        Account account = new Account(nextId++);
        account.email = email;
        account.contactEmail = email;
        accounts.add(account);
        return account;
    }

    private Session openSession(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return new Session(token, account);
    }

    private Account byEmail(String email) {
        if (isBlank(email)) return null;
        String key = email.trim().toLowerCase();
        return accounts.stream().filter(a -> a.email.equals(key)).findFirst().orElse(null);
    }

    /** A well-formed e-mail that no other account than self holds, lower-cased. */
    private String checkedEmail(String email, Account self) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(422, "invalid_email");
        Account holder = byEmail(email);
        if (holder != null && holder != self) throw new ApiError(422, "email_already_taken");
        return email.trim().toLowerCase();
    }

    private static String checkedPassword(String password) {
        if (password == null || password.length() < 6) throw new ApiError(422, "password_too_short");
        return password;
    }

    /** The user as the app's models read it (data.model.User, user.data.User, NetworkLoggedInUser). */
    static JsonObject userJson(Session session) {
        Account a = session.account();
        return obj("user", obj("id", a.id, "x_token_user", session.token(), "first_name", a.firstName,
                "last_name", a.lastName, "email", a.email, "contact_email", a.contactEmail, "phone", a.phone,
                "avatar_url", "", "credits", a.credits, "referral_code", a.referralCode, "currency", a.currency,
                "payment_method", a.paymentMethod,
                "subscription", obj("status", a.subscriptionStatus, "number_of_free_months_using_credits", 0)));
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
