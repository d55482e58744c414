// Stand-in for Google Places' AutocompleteActivityMode, not the library.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
