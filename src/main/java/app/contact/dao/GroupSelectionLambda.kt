/*
 * Maps each group to a view item, checked when its id is in selectedIds; output keeps input order
 * and length.
 */
package app.contact.dao

import app.contacts.ui.GroupViewItem
import io.valribex.android.app.data.model.Group

class GroupSelectionLambda {

    operator fun invoke(
        groups: List<Group>,
        selectedIds: List<Int>
    ): List<GroupViewItem> = groups.map { g ->

        val isSelected = g.id in selectedIds

        GroupViewItem(
            group = g,
            isChecked = isSelected
        )
    }
}
