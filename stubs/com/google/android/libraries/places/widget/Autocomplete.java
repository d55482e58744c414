// Stand-in for Google Places' autocomplete widget (com.google.android.libraries.places:places), not
// the library: the served 6.x lacks it. No search screen is here: build() gives an intent with
// ACTION, and whoever answers it (a test) hands back as the result's data an intent holding the
// chosen place's id under EXTRA_PLACE_ID, or for RESULT_ERROR the message under EXTRA_STATUS.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    public static final String ACTION = "com.google.android.libraries.places.AUTOCOMPLETE";
    public static final String EXTRA_PLACE_ID = "places:id";
    public static final String EXTRA_STATUS = "places:status";

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_PLACE_ID));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(AutocompleteActivity.RESULT_ERROR, intent.getStringExtra(EXTRA_STATUS));
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
        }

        public Intent build(Context context) {
            return new Intent(ACTION).setPackage(context.getPackageName()).putExtra("mode", mode.name());
        }
    }
}
