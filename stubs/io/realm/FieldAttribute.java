// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

public enum FieldAttribute {
    REQUIRED,
    PRIMARY_KEY
}
