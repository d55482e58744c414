/*
 * Wraps the Card DAO of the shared ValribexDatabase and adds cleanup of each card's copied-photo
 * folder in the app's files directory.
 */
package io.valribex.android.app.creation.model

import android.content.Context

import app.geometry.PreferenceStore

import io.valribex.android.app.history.model.CardOrder
import io.valribex.android.app.home.ValribexDatabase

import java.io.File

import kotlinx.coroutines.flow.Flow

class CardsRepository(private val context: Context) {
    private val cardDao = ValribexDatabase.getInstance(context).cardDao()

    fun observeCards(): Flow<List<Card>> {
        // The user id is read once here, so the returned flow stays bound to that user even if the
        // stored id changes later.
        return cardDao.observeByUser(PreferenceStore.getUserId())
    }

    suspend fun createDraft(order: CardOrder): Card {
        // The sides are copied into a new mutable list, so later edits to the draft do not change
        // the order's list.
        val draft = Card(order.productId, null, order.sides.toMutableList(), order.options, if (order.hasMultipleQuantity) 0 else null)
        // The Long returned by insert is discarded, so the caller gets back the same object that
        // was passed in.
        insert(draft)
        return draft
    }

    suspend fun findById(id: Int): Card? {
        return cardDao.getById(id)
    }

    suspend fun insert(card: Card): Long {
        return cardDao.insert(card)
    }

    suspend fun delete(card: Card) {
        cardDao.delete(card)
        val copyPhotosFile = getCopyPhotosFile(card)
        if (copyPhotosFile.exists()) {
            copyPhotosFile.deleteRecursively()
        }
    }

    fun getCopyPhotosFile(draft: Card): File {
        // For example, a card with id 42 maps to filesDir/copy_photos_42. The folder is not
        // created here.
        return File(context.filesDir, "copy_photos_${draft.id}")
    }
}
