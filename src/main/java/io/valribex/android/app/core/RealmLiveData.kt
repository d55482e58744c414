/*
 * Exposes Realm query results as LiveData. It listens for changes only while observers are active
 * and publishes a detached copy of the results on each change.
 */
package io.valribex.android.app.core

import androidx.lifecycle.LiveData
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class RealmLiveData<T : RealmModel>(private val results: RealmResults<T>) : LiveData<List<T>>() {

    private val listener = RealmChangeListener<RealmResults<T>> { results ->
        value = results.realm.copyFromRealm(results)
    }

    override fun onActive() {
        results.addChangeListener(listener)
    }

    override fun onInactive() {
        results.removeChangeListener(listener)
    }
}
