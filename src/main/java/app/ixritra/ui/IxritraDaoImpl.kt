/*
 * Stores and reads Ixritra rows through Room. The insertion adapter turns each entity into a row,
 * using Converters for id lists and Gson for cover, page, option and photo objects. observeByUser
 * returns a Flow that re-queries the table after writes. getById runs a one-off read. Deletes and
 * the full wipe run as Room write transactions. save delegates the update logic to
 * IxritraUpdater.Defaults inside a transaction.
 */
package app.ixritra.ui

import android.os.CancellationSignal
import io.valribex.android.app.home.Converters
import io.valribex.android.app.ixritra.model.Ixritra
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress(names =arrayOf("UNCHECKED_CAST", "DEPRECATION"))
public class IxritraDaoImpl(
  database: RoomDatabase,
) : IxritraUpdater {
  val database_: RoomDatabase

  /**
   * Serializes the id lists and holds the Gson used for the JSON columns in the insert binding.
   */
  val converters: Converters

  val __insertionAdapterOfIxritra: EntityInsertionAdapter<Ixritra>

  private val __deletionAdapterOfIxritra: EntityDeletionOrUpdateAdapter<Ixritra>

  private val __preparedStmtOfValidate: SharedSQLiteStatement

  init {
    this.database_ = database
    this.converters = Converters()
    this.__insertionAdapterOfIxritra = object : EntityInsertionAdapter<Ixritra>(database) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Ixritra` (`id`,`formatId`,`offerId`,`userId`,`updatingDate`,`recipients`,`groupRecipients`,`displayedRecipients`,`frontCover`,`backCover`,`pageLayoutId`,`pages`,`options`,`photos`,`quantity`,`gazetteThemeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each bind index matches the position of its column in createQuery. Adding or reordering
      // columns needs the indices shifted to match. Entity fields go to differently named columns:
      // productId to formatId, parentId to offerId, and selectedIds, groupIds and addedIds to the
      // three recipient columns.
      public override fun bind(statement: SupportSQLiteStatement, entity: Ixritra) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.productId.toLong())
        val _offerId: Int? = entity.parentId
        if (_offerId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _offerId.toLong())
        }
        statement.bindLong(4, entity.userId.toLong())
        // Dates are stored as epoch milliseconds.
        statement.bindLong(5, entity.updatingDate.time)
        val _tmp: String? = this@IxritraDaoImpl.converters.serializeIntList(entity.selectedIds)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp)
        }
        val _tmp_1: String? =
            this@IxritraDaoImpl.converters.serializeIntList(entity.groupIds)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp_1)
        }
        val _tmp_2: String? =
            this@IxritraDaoImpl.converters.serializeIntList(entity.addedIds)
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_2)
        }
        val _tmp_3: String? = this@IxritraDaoImpl.converters.gson.toJson(entity.frontCover)
        if (_tmp_3 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_3)
        }
        val _tmp_4: String? = this@IxritraDaoImpl.converters.gson.toJson(entity.backCover)
        if (_tmp_4 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_4)
        }
        statement.bindLong(11, entity.pageLayoutId.toLong())
        val _tmp_6: String? = this@IxritraDaoImpl.converters.gson.toJson(entity.pages)
        if (_tmp_6 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmp_6)
        }
        val _tmp_7: String? = this@IxritraDaoImpl.converters.gson.toJson(entity.options)
        if (_tmp_7 == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmp_7)
        }
        val _tmp_8: String? = this@IxritraDaoImpl.converters.gson.toJson(entity.photos)
        if (_tmp_8 == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmp_8)
        }
        statement.bindLong(15, entity.quantity.toLong())
        val _gazetteThemeId: Int? = entity.gazetteThemeId
        if (_gazetteThemeId == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _gazetteThemeId.toLong())
        }
      }
    }
    this.__deletionAdapterOfIxritra = object : EntityDeletionOrUpdateAdapter<Ixritra>(database) {
      // Rows are matched by id alone. An entity whose id is not in the table deletes nothing.
      public override fun createQuery(): String = "DELETE FROM `Ixritra` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: Ixritra) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__preparedStmtOfValidate = object : SharedSQLiteStatement(database) {
      // Has no WHERE clause, so it removes every ixritra row.
      public override fun createQuery(): String = "DELETE FROM ixritra"
    }
  }

  /**
   * The table name array registers the query with Room's invalidation tracking. Any write to
   * ixritra makes the Flow run the query again and emit the new list.
   */
  public override fun observeByUser(userId: Int): Flow<List<Ixritra>> {
    val _sql: String = "SELECT * FROM ixritra WHERE userId LIKE ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, userId.toLong())
    return CoroutinesRoom.createFlow(database_, false, arrayOf("ixritra"),
        IxritraListQuery(this, _statement) as Callable<List<Ixritra>>)
  }

  /**
   * Runs the query outside a transaction. The CancellationSignal lets the query be cancelled along
   * with the calling coroutine.
   */
  public override suspend fun getById(id: Int): Ixritra? {
    val _sql: String = "SELECT * FROM ixritra WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    return CoroutinesRoom.execute(database_, false, CancellationSignal(),
        IxritraQuery(this, _statement) as Callable<Ixritra?>)
  }

  /**
   * The shared statement is acquired once and released in finally, so it can be reused even when
   * the delete throws.
   */
  public override suspend fun deleteAll() {
    CoroutinesRoom.execute(database_, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfValidate.acquire()
        database_.beginTransaction()
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        try {
          _stmt.executeUpdateDelete()
          database_.setTransactionSuccessful()
        } finally {
          database_.endTransaction()
          __preparedStmtOfValidate.release(_stmt)
        }
      }
    })
  }

  /**
   * All given entities are deleted in one transaction, so either all deletes commit or none do.
   * Calling it with no arguments deletes nothing.
   */
  public override suspend fun delete(vararg ixritra: Ixritra) {
    CoroutinesRoom.execute(database_, true, object : Callable<Unit> {
      public override fun call() {
        database_.beginTransaction()
        try {
          __deletionAdapterOfIxritra.handleMultiple(ixritra)
          database_.setTransactionSuccessful()
        } finally {
          database_.endTransaction()
        }
      }
    })
  }

  /**
   * Whatever applyIxritraUpdate writes commits together, or rolls back if it throws.
   */
  public override suspend fun save(ixritra: Ixritra) {
    database_.withTransaction { IxritraUpdater.Defaults.applyIxritraUpdate(this, ixritra) }
  }

  /**
   * Runs IxritraInsertTask as a write transaction and returns the Long it produces.
   */
  public suspend fun insertIxritra(ixritra: Ixritra): Long {
    return CoroutinesRoom.execute(database_, true, IxritraInsertTask(this, ixritra))
  }
}
