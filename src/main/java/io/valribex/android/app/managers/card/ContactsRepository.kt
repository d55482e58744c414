/*
 * Maps between contacts and their ids: one helper loads detached Contact copies for a list of ids,
 * the other collects contact ids into a RealmList.
 */
package io.valribex.android.app.managers.card

import io.valribex.android.app.data.model.Contact
import io.realm.Realm
import io.realm.RealmList

object ContactsRepository {

  @JvmStatic
  fun getSelectedContactByIds(selectedContactIds: List<Int>): List<Contact> {
    // The copy is taken inside use, because the instance is closed as the block returns.
    Realm.getDefaultInstance().use {
      return it.copyFromRealm(it.where(Contact::class.java)
              .`in`("id", selectedContactIds.toTypedArray())
              .findAll())
    }
  }

  @JvmStatic
  fun getContactIds(contacts: List<Contact>): RealmList<Int> {
    val contactIds = RealmList<Int>()
    contactIds.addAll(contacts.map(Contact::getId))
    return contactIds
  }
}
