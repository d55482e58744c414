// Stand-in for Google Places' Place, not the library: a place is its id.
package com.google.android.libraries.places.api.model;

public final class Place {
    public enum Field { ID }

    private final String id;

    public Place(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
