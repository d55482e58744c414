/*
 * Saves one Realm object or a list of models into the default Realm, inserting new rows or
 * updating rows with matching primary keys; null input is ignored.
 */
package io.valribex.android.app.utils;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import java.util.List;

public class RealmHelpers {

    public static void saveToRealm(RealmObject realmObject) {
        if (realmObject != null) {
            // Try-with-resources closes this instance once the transaction ends.
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(r -> r.copyToRealmOrUpdate(realmObject));
            }
        }
    }

    public static<T extends RealmModel> void saveListToRealm(List<T> realmList) {
        if (realmList != null) {
            try(Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(r -> r.copyToRealmOrUpdate(realmList));
            }
        }
    }
}
