/*
 * Pairs a group with its contacts, as returned by GroupDao.getWithContacts.
 */
package io.valribex.android.app.contact

import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group

data class GroupWithContacts(
  val group: Group,
  val contacts: List<Contact>,
)
