// Stand-in for Google Places' AutocompleteActivity, not the library: only its result code.
package com.google.android.libraries.places.widget;

public final class AutocompleteActivity {
    public static final int RESULT_ERROR = 2;
}
