/*
 * Wraps RealmResults in a RealmLiveData so query results can be observed as LiveData.
 */
@file:JvmName("RealmLiveDataKt")

package io.valribex.android.app.core

import androidx.lifecycle.LiveData
import io.realm.RealmModel
import io.realm.RealmResults

fun <T : RealmModel> RealmResults<T>.toLiveData(): LiveData<List<T>> = RealmLiveData(this)
