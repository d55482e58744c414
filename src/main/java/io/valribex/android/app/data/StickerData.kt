/*
 * Realm object holding one sticker name, so that lists of names can be stored as a RealmList of
 * these objects.
 */
package io.valribex.android.app.data

import io.realm.RealmObject

open class StickerData(
    var name: String = "",
) : RealmObject()
