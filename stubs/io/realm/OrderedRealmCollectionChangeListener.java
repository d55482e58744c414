// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
