/*
 * A Realm-stored record holding one filter name, empty by default.
 */
package io.valribex.android.app.data

import io.realm.RealmObject

open class FilterData(var name: String = ""): RealmObject()
