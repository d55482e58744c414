/*
 * Abstract receiver for session outcomes: a logged-in user, a failure event, or the session being
 * cleared.
 */
package analytics;

import io.valribex.android.app.user.data.NetworkLoggedInUser;

public abstract class SessionCallback {

    public abstract void onLoggedIn(NetworkLoggedInUser user);

    public abstract void onFailure(Event2 errorEvent);

    public abstract void onCleared();
}
