// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

/**
 * The type of every class the store keeps.
 */
public interface RealmModel {
}
