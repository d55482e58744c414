// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The classes of a store as migrations see them, by name.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    /**
     * Null when the store has no such class.
     */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(this, className);
        classes.put(className, schema);
        return schema;
    }

    /**
     * Drops the class with its objects. A class that another class still links to can't go.
     */
    public void remove(String className) {
        RealmObjectSchema schema = require(className);
        for (RealmObjectSchema other : classes.values()) {
            if (other != schema && other.linksTo(schema)) {
                throw new IllegalStateException("Cannot remove class " + className + ": " + other.className + " links to it.");
            }
        }
        classes.remove(className);
    }

    RealmObjectSchema require(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null) {
            throw new IllegalArgumentException("Class does not exist in this Realm: " + className);
        }
        return schema;
    }

    void rename(RealmObjectSchema schema, String newName) {
        if (classes.containsKey(newName)) {
            throw new IllegalArgumentException("Class already exists: " + newName);
        }
        classes.remove(schema.className);
        classes.put(newName, schema);
    }
}
