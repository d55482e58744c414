/*
 * Sealed marker shared by FamilySpacesItemData and FamilySpacesMessageData, so `when` checks over
 * it can be exhaustive.
 */
package io.valribex.android.app.jalrelix.model

sealed interface FamilySpacesDataWrapper
