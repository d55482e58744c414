// Stand-in for Google Places' Places (com.google.android.libraries.places:places), not the library:
// the served 6.x has no initialize(Context, String). Nothing is set up: the autocomplete stand-in
// needs no key.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    public static void initialize(Context context, String apiKey) {
    }
}
