/*
 * Pairs a group with whether it is checked, as one list item.
 */
package app.contacts.ui

import io.valribex.android.app.data.model.Group

data class GroupViewItem(val group: Group, val isChecked: Boolean)
