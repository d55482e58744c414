// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * An object seen through the migration schema: its field values by name.
 */
public class DynamicRealmObject {

    private final RealmObjectSchema schema;
    final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
        schema.columns.forEach((name, column) -> values.put(name, column.initialValue()));
    }

    public boolean hasField(String fieldName) {
        return schema.columns.containsKey(fieldName);
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        schema.column(fieldName);
        return (E) values.get(fieldName);
    }

    public String getString(String fieldName) {
        return get(fieldName);
    }

    public int getInt(String fieldName) {
        return this.<Number>get(fieldName).intValue();
    }

    public long getLong(String fieldName) {
        return this.<Number>get(fieldName).longValue();
    }

    public double getDouble(String fieldName) {
        return this.<Number>get(fieldName).doubleValue();
    }

    public boolean getBoolean(String fieldName) {
        return this.<Boolean>get(fieldName);
    }

    public DynamicRealmObject getObject(String fieldName) {
        return get(fieldName);
    }

    public RealmList<DynamicRealmObject> getList(String fieldName) {
        return get(fieldName);
    }

    public void set(String fieldName, Object value) {
        RealmObjectSchema.Column column = schema.column(fieldName);
        if (value == null && !column.nullable) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is required and can't be null.");
        }
        // The value is stored as given, with no check against the field's type; Realm's set
        // converts numbers and booleans given as strings and throws when the value cannot fit the
        // field.
        values.put(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        set(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        set(fieldName, value);
    }

    public void deleteFromRealm() {
        schema.objects.remove(this);
    }
}
