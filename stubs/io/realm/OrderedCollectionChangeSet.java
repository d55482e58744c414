// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

/**
 * Handed to OrderedRealmCollectionChangeListener; no caller reads it, so it carries nothing.
 */
public interface OrderedCollectionChangeSet {
}
