package cards.data

import io.valribex.android.app.themes.domain.CardCategoryEntity
import io.valribex.android.app.themes.domain.CardFamilyEntity
import io.valribex.android.app.themes.domain.CardFamilyWithCategories
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the CardFamily and CardCategory tables, implemented by CardDaoImpl and handed out by
 * ValribexDatabase.ixritraDao().
 */
interface IxritraDao {
    suspend fun deleteCategories()

    suspend fun deleteFamilies()

    suspend fun getCategoryById(id: Int): CardCategoryEntity?

    suspend fun insertCategories(categories: ArrayList<CardCategoryEntity>)

    suspend fun insertFamilies(families: ArrayList<CardFamilyEntity>)

    fun observeFamilies(productId: Int): Flow<List<CardFamilyWithCategories>>

    // Families and their categories, written over the rows with the same ids.
    suspend fun upsert(families: List<CardFamilyWithCategories>) {
        insertFamilies(ArrayList(families.map { it.family }))
        insertCategories(ArrayList(families.flatMap { it.categories }))
    }

    // CardDaoImpl runs this inside one transaction, so readers never see the table empty.
    suspend fun replaceCategories(categories: ArrayList<CardCategoryEntity>) {
        deleteCategories()
        insertCategories(categories)
    }
}
