// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One class of a store during a migration: its fields and its objects. Each edit applies to the
 * existing objects too; a new or newly required field gives them its type's default, or null where
 * it is nullable.
 */
public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    /** A field: its value type, or the class it links to, and whether it holds a list. */
    static final class Column {
        final Class<?> type;
        final RealmObjectSchema link;
        final boolean list;
        boolean nullable;

        Column(Class<?> type, RealmObjectSchema link, boolean list, boolean nullable) {
            this.type = type;
            this.link = link;
            this.list = list;
            this.nullable = nullable;
        }

        Object initialValue() {
            if (list) {
                return new RealmList<>();
            }
            if (nullable) {
                return null;
            }
            if (type == String.class) {
                return "";
            }
            if (type == Boolean.class || type == boolean.class) {
                return false;
            }
            if (type == Integer.class || type == int.class) {
                return 0;
            }
            if (type == Long.class || type == long.class) {
                return 0L;
            }
            if (type == Double.class || type == double.class) {
                return 0.0;
            }
            if (type == Date.class) {
                return new Date(0);
            }
            // Only String, boolean, int, long, double and Date get a default here, and a default
            // is asked for only while the class already holds objects or a field becomes required.
            // Any other type therefore fails late or not at all. Realm itself also takes field
            // types such as float, short, byte and byte[].
            throw new IllegalArgumentException("Realm doesn't support this field type: " + type);
        }
    }

    private final RealmSchema owner;
    String className;
    final Map<String, Column> columns = new LinkedHashMap<>();
    final List<DynamicRealmObject> objects = new ArrayList<>();
    String primaryKey;

    RealmObjectSchema(RealmSchema owner, String className) {
        this.owner = owner;
        this.className = className;
    }

    /**
     * Boxed types and String are nullable unless REQUIRED; primitive types never are.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        List<FieldAttribute> given = Arrays.asList(attributes);
        // Attributes other than REQUIRED and PRIMARY_KEY are ignored here, while in Realm INDEXED
        // adds a search index on the field.
        boolean nullable = !fieldType.isPrimitive() && !given.contains(FieldAttribute.REQUIRED);
        add(fieldName, new Column(fieldType, null, false, nullable));
        if (given.contains(FieldAttribute.PRIMARY_KEY)) {
            addPrimaryKey(fieldName);
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        add(fieldName, new Column(null, objectSchema, false, true));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        add(fieldName, new Column(null, objectSchema, true, false));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        add(fieldName, new Column(primitiveType, null, true, false));
        return this;
    }

    private void add(String fieldName, Column column) {
        if (columns.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        columns.put(fieldName, column);
        for (DynamicRealmObject object : objects) {
            object.values.put(fieldName, column.initialValue());
        }
    }

    public RealmObjectSchema removeField(String fieldName) {
        column(fieldName);
        columns.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        for (DynamicRealmObject object : objects) {
            object.values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        Column column = column(currentFieldName);
        if (columns.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        columns.remove(currentFieldName);
        columns.put(newFieldName, column);
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        for (DynamicRealmObject object : objects) {
            object.values.put(newFieldName, object.values.remove(currentFieldName));
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return columns.containsKey(fieldName);
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        Column column = column(fieldName);
        column.nullable = nullable;
        if (!nullable) {
            for (DynamicRealmObject object : objects) {
                if (object.values.get(fieldName) == null) {
                    object.values.put(fieldName, column.initialValue());
                }
            }
        }
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return setNullable(fieldName, !required);
    }

    /**
     * A class has at most one primary key, and its values must be distinct.
     */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        // The field's type is not checked here, whereas Realm refuses a primary key on a type that
        // cannot serve as one, such as double.
        column(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        Set<Object> seen = new HashSet<>();
        for (DynamicRealmObject object : objects) {
            if (!seen.add(object.values.get(fieldName))) {
                throw new IllegalArgumentException("Field '" + fieldName + "' of " + className + " holds duplicate values.");
            }
        }
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema setClassName(String className) {
        owner.rename(this, className);
        this.className = className;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : new ArrayList<>(objects)) {
            function.apply(object);
        }
        return this;
    }

    Column column(String fieldName) {
        Column column = columns.get(fieldName);
        if (column == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return column;
    }

    boolean linksTo(RealmObjectSchema target) {
        for (Column column : columns.values()) {
            if (column.link == target) {
                return true;
            }
        }
        return false;
    }
}
