// Stand-in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-core), not the real SDK.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        // The stand-in LoginManager posts its answer to the main looper, so no login result ever
        // comes back through an activity result.
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
