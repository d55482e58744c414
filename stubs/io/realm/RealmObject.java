// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class of the stored model classes. An object is managed once the store holds it; its state
 * fields are transient so that Gson and the store's field copies leave them out.
 */
public abstract class RealmObject implements RealmModel {

    transient Realm.Store realmStore;
    transient boolean realmDeleted;
    transient boolean realmPendingLoad;
    private transient List<Realm.Listener> realmListeners;

    /**
     * False once the object is deleted, or when findFirstAsync found nothing. Unmanaged objects are
     * always valid.
     */
    public final boolean isValid() {
        return !realmDeleted;
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (realmStore == null) {
            throw new IllegalArgumentException("Only managed RealmObjects can have change listeners.");
        }
        if (realmListeners == null) {
            realmListeners = new CopyOnWriteArrayList<>();
        }
        realmListeners.add(new Realm.Listener(listener));
        realmStore.watch(this);
        // The first listener of a findFirstAsync result hears when the query has loaded.
        if (realmPendingLoad) {
            realmPendingLoad = false;
            notifyListeners();
        }
    }

    public final void removeAllChangeListeners() {
        if (realmListeners != null) {
            realmListeners.clear();
        }
    }

    @SuppressWarnings("unchecked")
    void notifyListeners() {
        if (realmListeners == null) {
            return;
        }
        for (Realm.Listener listener : realmListeners) {
            listener.post(realmListeners, () -> ((RealmChangeListener<RealmObject>) listener.callback).onChange(this));
        }
    }
}
