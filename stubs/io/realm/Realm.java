// Stand-in for Realm Java (io.realm:realm-android-library), not the real library. Realm's native
// core does not run on the JVM, so each configuration opens one store kept in memory for the life
// of the process: a list of objects per model class, read and written by reflection on its fields.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.UnaryOperator;

public class Realm implements Closeable {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private volatile boolean closed;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * A store opened for the first time is new: it starts at the configured version with no
     * migration, as a new file does. An older store is migrated up to that version first.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.name);
            if (store == null) {
                store = new Store(configuration.schemaVersion);
                STORES.put(configuration.name, store);
            } else if (store.version > configuration.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + store.version + ".");
            } else if (store.version < configuration.schemaVersion) {
                if (configuration.migration == null) {
                    throw new IllegalStateException("Migration is required due to schema version " + store.version
                            + " < " + configuration.schemaVersion + ", but no migration was supplied.");
                }
                configuration.migration.migrate(new DynamicRealm(store.schema), store.version, configuration.schemaVersion);
                store.version = configuration.schemaVersion;
            }
            // Each call returns a new instance over the shared store, whereas Realm hands back the
            // same cached instance for repeated calls on one thread.
            return new Realm(store);
        }
    }

    /** Deletes the configuration's store, as deleting its file does: the next open starts a new one. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            // The store is removed even while instances are still open, and those instances keep
            // using the old store; Realm throws IllegalStateException instead when the file still
            // has an open instance.
            return STORES.remove(configuration.name) != null;
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Only this instance is marked closed; Realm counts getInstance calls per thread and
        // closes the shared instance when the matching number of close calls is reached.
        closed = true;
    }

    /**
     * The store holds a single version of the data, always the latest, so there is nothing to
     * catch up with.
     */
    public void refresh() {
        checkOpen();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        checkModel(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Writes are serialised across threads. If the block throws, the rows it added or deleted are
     * put back (field edits on stored objects stay) and no listener hears of it.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        Map<Class<?>, List<Object>> before = store.copyTables();
        inTransaction = true;
        boolean done = false;
        try {
            transaction.execute(this);
            done = true;
        } finally {
            inTransaction = false;
            if (done) {
                store.commit();
            } else {
                // Realm cancels the whole write, field values included; here only the row lists
                // and the deleted flags are put back.
                store.rollBack(before);
            }
            store.writeLock.unlock();
        }
    }

    public <E> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return copyOrUpdate(object, new IdentityHashMap<>());
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        Map<Object, Object> copied = new IdentityHashMap<>();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyOrUpdate(object, copied));
        }
        return stored;
    }

    /**
     * Returns unmanaged copies, linked objects and lists included, that later writes don't change.
     */
    public <E> E copyFromRealm(E realmObject) {
        checkOpen();
        checkManaged(realmObject);
        return copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        Map<Object, Object> copied = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            checkManaged(object);
            copies.add(copyOut(object, copied));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkModel(clazz);
        deleteRows(clazz, store.rows(clazz));
    }

    void deleteRows(Class<?> clazz, Collection<?> rows) {
        checkInTransaction();
        store.remove(clazz, rows);
    }

    /**
     * The top object must have a primary key: a stored object with the same key takes its field
     * values, otherwise a copy is stored. Linked objects follow the same rule, and those without a
     * key are stored as new objects.
     */
    private <E> E copyOrUpdate(E object, Map<Object, Object> copied) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkModel(object.getClass());
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return copyIn(object, copied);
    }

    @SuppressWarnings("unchecked")
    private <E> E copyIn(E object, Map<Object, Object> copied) {
        Object target = copied.get(object);
        if (target != null) {
            return (E) target;
        }
        Class<?> clazz = object.getClass();
        checkModel(clazz);
        if (object instanceof RealmObject && !((RealmObject) object).isValid()) {
            throw new IllegalArgumentException("Only valid objects can be copied into Realm.");
        }
        Field key = primaryKey(clazz);
        if (object instanceof RealmObject && ((RealmObject) object).realmStore == store) {
            target = object;
        } else if (key != null) {
            target = store.find(clazz, key, read(key, object));
        }
        boolean insert = target == null;
        if (insert) {
            target = newInstance(clazz);
        }
        copied.put(object, target);
        copyFields(object, target, value -> value instanceof RealmModel ? copyIn(value, copied) : value);
        if (insert) {
            store.add(target);
        } else {
            store.touch(clazz);
        }
        return (E) target;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOut(E object, Map<Object, Object> copied) {
        Object copy = copied.get(object);
        if (copy == null) {
            copy = newInstance(object.getClass());
            copied.put(object, copy);
            copyFields(object, copy, value -> value instanceof RealmModel ? copyOut(value, copied) : value);
        }
        return (E) copy;
    }

    private static void copyFields(Object from, Object to, UnaryOperator<Object> convert) {
        for (Field field : fields(from.getClass())) {
            Object value = read(field, from);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(convert.apply(element));
                }
                value = list;
            } else {
                value = convert.apply(value);
            }
            write(field, to, value);
        }
    }

    void checkOpen() {
        // Only closing is checked; Realm also throws when an instance is used from a thread other
        // than the one that opened it, which this stub never does.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static void checkModel(Class<?> clazz) {
        // Any class that implements RealmModel is accepted, whereas Realm throws for a class
        // outside the schema of the configuration.
        if (!RealmModel.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    private static void checkManaged(Object object) {
        checkModel(object.getClass());
        // Classes that implement RealmModel without extending RealmObject pass here whether
        // managed or not, while Realm rejects unmanaged objects of every model class.
        if (object instanceof RealmObject
                && (((RealmObject) object).realmStore == null || !((RealmObject) object).isValid())) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    /**
     * The stored fields of a model class: its own and its superclasses' up to RealmObject, less
     * static, transient and backlink fields.
     */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(LinkingObjects.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not create " + clazz.getSimpleName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " needs a constructor without arguments.", e);
        }
    }

    /** Numbers match by value whatever their boxed type, so an Integer finds a Long field. */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    /**
     * A change listener with the looper of the thread that added it: changes are delivered there,
     * after the write, and only while the listener is still registered.
     */
    static final class Listener {
        final Object callback;
        private final Handler handler;

        Listener(Object callback) {
            if (callback == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
            }
            this.callback = callback;
            this.handler = new Handler(looper);
        }

        void post(List<Listener> registered, Runnable delivery) {
            handler.post(() -> {
                if (registered.contains(this)) {
                    delivery.run();
                }
            });
        }
    }

    /**
     * The data of one configuration, shared by all its Realm instances: the objects of each class,
     * the schema that migrations edit, and the results and objects that listen for changes.
     */
    static final class Store {
        long version;
        final RealmSchema schema = new RealmSchema();
        final ReentrantLock writeLock = new ReentrantLock();
        private final Map<Class<?>, List<Object>> tables = new HashMap<>();
        private final Set<Class<?>> changed = new HashSet<>();
        private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();
        private final List<WeakReference<RealmObject>> liveObjects = new ArrayList<>();

        Store(long version) {
            this.version = version;
        }

        private List<Object> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        synchronized List<Object> rows(Class<?> clazz) {
            return new ArrayList<>(table(clazz));
        }

        synchronized Object find(Class<?> clazz, Field key, Object value) {
            for (Object object : table(clazz)) {
                if (sameValue(read(key, object), value)) {
                    return object;
                }
            }
            return null;
        }

        synchronized void add(Object object) {
            table(object.getClass()).add(object);
            if (object instanceof RealmObject) {
                ((RealmObject) object).realmStore = this;
            }
            changed.add(object.getClass());
        }

        synchronized void touch(Class<?> clazz) {
            changed.add(clazz);
        }

        synchronized void remove(Class<?> clazz, Collection<?> objects) {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            gone.addAll(objects);
            table(clazz).removeIf(gone::contains);
            for (Object object : gone) {
                if (object instanceof RealmObject) {
                    ((RealmObject) object).realmDeleted = true;
                }
            }
            changed.add(clazz);
        }

        synchronized void watch(RealmResults<?> results) {
            liveResults.add(new WeakReference<>(results));
        }

        synchronized void watch(RealmObject object) {
            for (WeakReference<RealmObject> reference : liveObjects) {
                if (reference.get() == object) {
                    return;
                }
            }
            liveObjects.add(new WeakReference<>(object));
        }

        synchronized Map<Class<?>, List<Object>> copyTables() {
            Map<Class<?>, List<Object>> copy = new HashMap<>();
            tables.forEach((clazz, rows) -> copy.put(clazz, new ArrayList<>(rows)));
            return copy;
        }

        synchronized void rollBack(Map<Class<?>, List<Object>> before) {
            Set<Object> kept = Collections.newSetFromMap(new IdentityHashMap<>());
            before.values().forEach(kept::addAll);
            for (List<Object> rows : tables.values()) {
                for (Object object : rows) {
                    if (object instanceof RealmObject && !kept.contains(object)) {
                        ((RealmObject) object).realmDeleted = true;
                    }
                }
            }
            for (Object object : kept) {
                if (object instanceof RealmObject) {
                    ((RealmObject) object).realmDeleted = false;
                }
            }
            tables.clear();
            tables.putAll(before);
            changed.clear();
        }

        /** Brings the results of the changed classes up to date and tells their listeners. */
        void commit() {
            Set<Class<?>> done;
            List<RealmResults<?>> results;
            List<RealmObject> objects;
            synchronized (this) {
                done = new HashSet<>(changed);
                changed.clear();
                results = alive(liveResults);
                objects = alive(liveObjects);
            }
            for (RealmResults<?> result : results) {
                if (done.contains(result.clazz())) {
                    result.update();
                }
            }
            for (RealmObject object : objects) {
                if (done.contains(object.getClass())) {
                    object.notifyListeners();
                }
            }
        }

        private static <T> List<T> alive(List<WeakReference<T>> references) {
            List<T> alive = new ArrayList<>();
            references.removeIf(reference -> reference.get() == null);
            for (WeakReference<T> reference : references) {
                T value = reference.get();
                if (value != null) {
                    alive.add(value);
                }
            }
            return alive;
        }
    }
}
