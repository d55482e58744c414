// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

/**
 * What a migration is handed: the store's schema and the objects it holds, by class name.
 */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    /** The store of the configuration, opened as Realm.getInstance opens it. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        Realm realm = Realm.getInstance(configuration);
        return new DynamicRealm(realm.store.schema);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    /**
     * Deletes every object of the class; the class stays.
     */
    public void delete(String className) {
        schema.require(className).objects.clear();
    }

    public DynamicRealmObject createObject(String className) {
        RealmObjectSchema objectSchema = schema.require(className);
        if (objectSchema.primaryKey != null) {
            throw new IllegalArgumentException("'" + className + "' has a primary key, so a new object needs its value.");
        }
        DynamicRealmObject object = new DynamicRealmObject(objectSchema);
        objectSchema.objects.add(object);
        return object;
    }
}
