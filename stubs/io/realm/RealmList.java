// Stand-in for Realm Java (io.realm:realm-android-library), not the real library.
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a model class: a plain list here, copied element by element into and out of the
 * store.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
