// Stand-in for Google Identity (play-services-auth), not the real library: sign-out has no Google session to end here.
package com.google.android.gms.auth.api.identity;

import android.content.Context;

/** Stand-in for Google Identity (sign-in service, not here): signing out has nothing to clear. */
public final class Identity {
  public static SignInClient getSignInClient(Context context) { return new SignInClient(); }

  public static final class SignInClient {
    public void signOut() { }
  }
}
