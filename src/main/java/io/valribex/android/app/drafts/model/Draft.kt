/*
 * Holds a draft's chosen cards and groups as mutable id lists, and its default methods keep
 * selectedIds, addedIds and groupIds consistent as groups and single cards are added or removed.
 */
package io.valribex.android.app.drafts.model

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Group
import java.util.Date

interface Draft {
    val id: Int
    val spaceCount: Int
    val parentId: Int?
    val layoutIds: Set<Int> get() = sideIds
    val addedIds: MutableList<Int>
    val selectedIds: MutableList<Int>
    val groupIds: MutableList<Int>
    val date: Date
    val sides: List<CardSide>
    val sideIds get() = sides.map { it.layoutId }.toSet()

    fun addGroup(group: Group) {
        groupIds.add(group.id)
        group.contactIds.forEach { 
            // Already selected: it now comes with the group instead of on its own
            if (selectedIds.contains(it)) {
                addedIds.remove(it)
            } else {
                selectedIds.add(it)
            }
        }
    }

    /**
     * Skips ids that are already selected, so repeated calls never put a card in either list
     * twice.
     */
    fun addCard(cardId: Int) {
        if (!selectedIds.contains(cardId)) {
            addedIds.add(cardId)
            selectedIds.add(cardId)
        }
    }

    fun removeGroup(group: Group) {
        groupIds.remove(group.id)
        // Removes every occurrence of the group's contacts from selectedIds and leaves addedIds as
        // it is.
        selectedIds.removeAll(group.contactIds)
    }
}
