// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Conditions on the fields of one class, tested by reflection over the stored objects. The Async
 * forms run at once too; only their first listener's notice waits for the looper.
 */
public class RealmQuery<E> {

    private final Realm realm;
    final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private boolean negateNext;
    private Field sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field field = Realm.field(clazz, fieldName);
        return add(object -> Realm.sameValue(Realm.read(field, object), value));
    }

    /**
     * A null or empty array matches nothing.
     */
    public RealmQuery<E> in(String fieldName, Integer[] values) {
        Field field = Realm.field(clazz, fieldName);
        return add(object -> {
            Object fieldValue = Realm.read(field, object);
            if (values != null) {
                for (Integer value : values) {
                    if (Realm.sameValue(fieldValue, value)) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        return add(object -> Realm.read(field, object) != null);
    }

    /**
     * Negates the condition that follows.
     */
    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = Realm.field(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, this, false);
    }

    public RealmResults<E> findAllAsync() {
        realm.checkOpen();
        return new RealmResults<>(realm, this, true);
    }

    public E findFirst() {
        realm.checkOpen();
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Never null: when nothing matches, an object that is not valid stands in its place.
     */
    public E findFirstAsync() {
        realm.checkOpen();
        List<E> rows = run();
        E first = rows.isEmpty() ? null : rows.get(0);
        if (first == null) {
            first = Realm.newInstance(clazz);
            if (first instanceof RealmObject) {
                ((RealmObject) first).realmStore = realm.store;
                ((RealmObject) first).realmDeleted = true;
            }
        }
        if (first instanceof RealmObject) {
            ((RealmObject) first).realmPendingLoad = true;
        }
        return first;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        conditions.add(negateNext ? condition.negate() : condition);
        negateNext = false;
        return this;
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (Object object : realm.store.rows(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(object))) {
                rows.add((E) object);
            }
        }
        if (sortField != null) {
            Comparator<E> order = (a, b) -> compare(Realm.read(sortField, a), Realm.read(sortField, b));
            rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return rows;
    }

    /** Nulls come first in ascending order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
