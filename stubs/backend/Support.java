// Stand-in for the app's backend: the support messages (feedback, account-deletion requests).
package backend;

import static backend.BackendServer.text;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Support {

    /** A message as support receives it; accountId is null for a signed-out sender. */
    public record Message(Integer accountId, String email, String message) {
    }

    private final Accounts accounts;
    public final List<Message> messages = new ArrayList<>();

    Support(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(BackendServer server) {
        server.route("POST", "support/contact", this::contact);
    }

    // Open to signed-out users too; a signed-in sender's message is filed under the account,
    // with its contact e-mail when the request gives none.
    private Reply contact(Call call) {
        JsonObject contact = call.object("contact");
        String message = text(contact, "message");
        if (message == null || message.isBlank()) throw new ApiError(422, "message_blank");
        Accounts.Session session = accounts.optionalSession(call);
        String email = text(contact, "email");
        if ((email == null || email.isBlank()) && session != null) email = session.account().contactEmail;
        if (email == null || email.isBlank()) throw new ApiError(422, "email_blank");
        messages.add(new Message(session == null ? null : session.account().id, email, message));
        return Reply.noContent();
    }
}
