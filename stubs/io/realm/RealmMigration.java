// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
