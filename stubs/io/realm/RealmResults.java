// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live, read-only result of a query: it runs again after each write to its class, and then its
 * listeners are told.
 */
public class RealmResults<E> extends AbstractList<E> {

    /**
     * Every ordered listener gets this one fixed change set, unlike Realm, which passes a set
     * naming the rows inserted, deleted and changed by each update.
     */
    private static final OrderedCollectionChangeSet CHANGES = new OrderedCollectionChangeSet() {
    };

    private final Realm realm;
    private final RealmQuery<E> query;
    private volatile List<E> rows;
    private final List<Realm.Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean pendingLoad;

    RealmResults(Realm realm, RealmQuery<E> query, boolean async) {
        this.realm = realm;
        this.query = query;
        this.rows = query.run();
        this.pendingLoad = async;
        realm.store.watch(this);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows).iterator();
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Must run in a write transaction. Returns whether anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        List<E> deleted = rows;
        realm.deleteRows(query.clazz, deleted);
        rows = new ArrayList<>();
        return !deleted.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        register(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        register(listener);
    }

    /**
     * Only a RealmChangeListener can be removed singly here, whereas Realm also has this removal
     * for an OrderedRealmCollectionChangeListener.
     */
    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.removeIf(registered -> registered.callback == listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    private void register(Object callback) {
        listeners.add(new Realm.Listener(callback));
        // The first listener of a findAllAsync result hears when the query has loaded.
        if (pendingLoad) {
            pendingLoad = false;
            notifyListeners();
        }
    }

    Class<E> clazz() {
        return query.clazz;
    }

    void update() {
        if (!realm.isClosed()) {
            rows = query.run();
            notifyListeners();
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyListeners() {
        for (Realm.Listener listener : listeners) {
            listener.post(listeners, () -> {
                if (listener.callback instanceof RealmChangeListener) {
                    ((RealmChangeListener<RealmResults<E>>) listener.callback).onChange(this);
                } else {
                    ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener.callback).onChange(this, CHANGES);
                }
            });
        }
    }
}
