/*
 * Implements OfferDao on Room's runtime classes. Reads go through RoomSQLiteQuery and
 * CoroutinesRoom, inserts go through an EntityInsertionAdapter that flattens each Offer into
 * sixteen columns, and deletes use a shared statement. The family and options fields are stored as
 * JSON produced by the Gson instance held in OfferConverters, and the cover Image is spread over
 * three cover_ columns. replaceAll wraps the interface's default delete-then-insert in
 * withTransaction, so both steps commit or roll back together.
 */
package offers

import android.os.CancellationSignal
import java.util.concurrent.Callable
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.offers.OfferConverters
import io.valribex.android.app.offers.model.Offer
import kotlinx.coroutines.flow.Flow
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("CAST_NEVER_SUCCEEDS", "ABSTRACT_SUPER_CALL", "UNCHECKED_CAST")
public class OfferDaoImpl(
  val `__db`: RoomDatabase,
) : OfferDao {
  /**
   * Column order in createQuery must match the bind indexes 1 to 16 below. The `Offer` name here
   * and `offer` in the queries name the same table, because SQLite table names ignore case.
   */
  val __insertionAdapterOfOffer: EntityInsertionAdapter<Offer> = object : EntityInsertionAdapter<Offer>(__db) {
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `Offer` (`id`,`productId`,`code`,`family`,`credits`,`subscriptionCredits`,`position`,`options`,`name`,`description`,`updatedAt`,`publishedAt`,`previewUrl`,`cover_previewUrl`,`cover_standardUrl`,`cover_updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Offer) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindLong(2, entity.productId.toLong())
      val _tmpCode: String? = entity.code
      if (_tmpCode == null) {
        statement.bindNull(3)
      } else {
        statement.bindString(3, _tmpCode)
      }
      // __offerConverters is declared after this adapter, but it is only read when bind runs
      // during an insert, after construction has finished.
      val _tmp: String? = __offerConverters.gson.value.toJson(entity.family)
      if (_tmp == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, _tmp)
      }
      statement.bindLong(5, entity.credits.toLong())
      statement.bindLong(6, entity.subscriptionCredits.toLong())
      statement.bindLong(7, entity.position.toLong())
      val _tmp_1: String? = __offerConverters.gson.value.toJson(entity.options)
      if (_tmp_1 == null) {
        statement.bindNull(8)
      } else {
        statement.bindString(8, _tmp_1)
      }
      val _tmpName: String? = entity.name
      if (_tmpName == null) {
        statement.bindNull(9)
      } else {
        statement.bindString(9, _tmpName)
      }
      val _tmpDescription: String? = entity.description
      if (_tmpDescription == null) {
        statement.bindNull(10)
      } else {
        statement.bindString(10, _tmpDescription)
      }
      statement.bindLong(11, entity.updatedAt)
      statement.bindLong(12, entity.publishedAt)
      val _tmpPreviewUrl: String? = entity.previewUrl
      if (_tmpPreviewUrl == null) {
        statement.bindNull(13)
      } else {
        statement.bindString(13, _tmpPreviewUrl)
      }
      // A null cover binds NULL to all three cover columns, so a missing cover and a cover whose
      // fields are all null are stored alike.
      val _tmpCover: Image? = entity.cover
      if (_tmpCover != null) {
        val _tmpPreviewUrl_1: String? = _tmpCover.previewUrl
        if (_tmpPreviewUrl_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpPreviewUrl_1)
        }
        val _tmpStandardUrl: String? = _tmpCover.standardUrl
        if (_tmpStandardUrl == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpStandardUrl)
        }
        val _tmpUpdatedAt: Long? = _tmpCover.updatedAt
        if (_tmpUpdatedAt == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpUpdatedAt)
        }
      } else {
        statement.bindNull(14)
        statement.bindNull(15)
        statement.bindNull(16)
      }
    }
  }

  val __offerConverters: OfferConverters = OfferConverters()

  val __deleteAllOffersQueryAdapter: DeleteAllOffersQuery = DeleteAllOffersQuery(__db)

  public override fun getAll(): Flow<List<Offer>> {
    val _sql: String = "SELECT * FROM offer"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Listing the offer table makes the Flow re-run the query and emit a new list whenever that
    // table changes through this database.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("offer"),
        OfferListQuery(this, _statement) as Callable<List<Offer>>)
  }

  /**
   * Runs inside a transaction. With INSERT OR ABORT, a constraint conflict on any row throws and
   * the whole batch is rolled back.
   */
  public override suspend fun insertAll(offers: List<Offer>) { CoroutinesRoom.execute(__db, true,
      InsertCallable(this, offers)) }

  public override suspend fun getOfferById(id: Int): Offer? {
    val _sql: String = "SELECT * FROM offer WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Placeholder indexes start at 1, matching the single ? in the query.
    _statement.bindLong(_argIndex, id.toLong())
    // The signal lets the running query be cancelled when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, FirstOfferQuery(this,
        _statement) as Callable<Offer?>)
  }

  /**
   * If insertAll throws, the transaction rolls back the deleteAll as well, leaving the previous
   * offers in place.
   */
  public override suspend fun replaceAll(offers: List<Offer>): Unit = __db.withTransaction { super.replaceAll(offers) }

  public override suspend fun deleteAll() {
    CoroutinesRoom.execute(__db, true, DeleteCallable(this))
  }

  public companion object {
    /**
     * A SharedSQLiteStatement compiles its DELETE once and reuses it across calls.
     */
    class DeleteAllOffersQuery(
      `__$connection`: RoomDatabase,
    ) : SharedSQLiteStatement(`__$connection`) {
      public override fun createQuery(): String {
        val query: String = "DELETE FROM offer"
        return query
      }
    }
  }
}
