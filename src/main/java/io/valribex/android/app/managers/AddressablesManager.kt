/*
 * Looks up one Contact by id in the given Realm and returns a detached copy, or null when none
 * matches.
 */
package io.valribex.android.app.managers

import io.valribex.android.app.data.model.Contact
import io.realm.Realm

object AddressablesManager {

  @JvmStatic
  fun getContact(realm: Realm, id: Int): Contact? {
    return realm.where(Contact::class.java)
        .equalTo("id", id)
        .findFirst()
        ?.let { realm.copyFromRealm(it) }
  }
}
