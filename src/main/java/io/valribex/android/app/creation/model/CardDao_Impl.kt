/*
 * Implements CardDao on a Room database, mapping each Card to one row of the Card table and back.
 * The init block builds three statements that are reused across calls: an INSERT OR REPLACE
 * adapter that binds all 13 columns, a delete-by-id adapter, and a shared DELETE of every row.
 * Reads bind a RoomSQLiteQuery, run it through CoroutinesRoom and turn each cursor row into a Card
 * using Converters and CardConverters. Writes run inside a database transaction. The column list
 * in the insert SQL, the bind indexes and the column names read back must stay in step with the
 * Card table.
 */
package io.valribex.android.app.creation.model

import android.database.Cursor
import android.os.CancellationSignal

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.home.Converters

import java.util.Date
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query


import androidx.sqlite.db.SupportSQLiteStatement

public class CardDao_Impl(
  private val db: RoomDatabase,
) : CardDao {
  /**
   * Handles the three id lists (serializeIntList on write, parseIntList on read), the sides (its
   * gson on write, parseCardSideList on read) and the stickers (its gson on write, parseStringList
   * on read).
   */
  private val converters: Converters = Converters()

  /**
   * Used only for the options column: its gson writes the map as JSON, and toMap reads it back.
   */
  private val cardConverters: CardConverters = CardConverters()

  private val insertionAdapterOfCard: EntityInsertionAdapter<Card>

  private val deletionAdapterOfCard: EntityDeletionOrUpdateAdapter<Card>

  /**
   * A single compiled statement shared by deleteAll calls. Every acquire must be paired with a
   * release so the next call can reuse it.
   */
  private val preparedStmtOfClearAll: SharedSQLiteStatement

  init {
    this.insertionAdapterOfCard = object : EntityInsertionAdapter<Card>(db) {
      // INSERT OR REPLACE means a row that clashes with an existing key is removed and the new one
      // is inserted. Saving a card whose id already exists therefore overwrites that row instead
      // of failing. The 13 placeholders are filled by bind below in exactly this column order.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Card` (`id`,`userId`,`updatingDate`,`recipients`,`groupRecipients`,`displayedRecipients`,`productId`,`offerId`,`sides`,`options`,`quantity`,`isRotated`,`stickersData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind indexes are 1-based and follow the column list in createQuery. Moving or adding a
      // column means renumbering every later bind call.
      public override fun bind(statement: SupportSQLiteStatement, `value`: Card) {
        statement.bindLong(1, value.id.toLong())
        statement.bindLong(2, value.userId.toLong())
        // The date is stored as epoch milliseconds. For example, a Date of 1000 ms is bound as
        // 1000L and rebuilt with Date(1000L) when read.
        statement.bindLong(3, value.date.time)
        // A null serialized string becomes SQL NULL rather than text. The same null check repeats
        // for every nullable column below.
        val _tmp: String? = converters.serializeIntList(value.selectedIds)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp)
        }
        val _tmp_1: String? = converters.serializeIntList(value.groupIds)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp_1)
        }
        val _tmp_2: String? = converters.serializeIntList(value.addedIds)
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp_2)
        }
        statement.bindLong(7, value.spaceCount.toLong())
        val _tmpParentId: Int? = value.parentId
        if (_tmpParentId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpParentId.toLong())
        }
        // Sides are written with the gson instance directly but read back through
        // parseCardSideList, so the two must agree on the JSON shape.
        val _tmp_3: String? = converters.gson.toJson(value.cardSides)
        if (_tmp_3 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_3)
        }
        // Options are written with CardConverters' gson and read with CardConverters.toMap, so
        // those two must produce and accept the same JSON.
        val _tmp_4: String? = cardConverters.gson.toJson(value.options)
        if (_tmp_4 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_4)
        }
        val _tmpQuantity: Int? = value.quantity
        if (_tmpQuantity == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpQuantity.toLong())
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        val _tmp_5: Int = if (value.isRotated) 1 else 0
        statement.bindLong(12, _tmp_5.toLong())
        // Stickers are written with gson but read with parseStringList, so any change to one side
        // must be matched on the other.
        val _tmp_6: String? = converters.gson.toJson(value.stickersData)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmp_6)
        }
      }
    }
    this.deletionAdapterOfCard = object : EntityDeletionOrUpdateAdapter<Card>(db) {
      // Only the id is bound, so no other field of the passed Card affects which row is deleted.
      public override fun createQuery(): String = "DELETE FROM `Card` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, `value`: Card) {
        statement.bindLong(1, value.id.toLong())
      }
    }
    this.preparedStmtOfClearAll = object : SharedSQLiteStatement(db) {
      // There is no WHERE clause, so this removes every card for every user.
      public override fun createQuery(): String = "DELETE FROM Card"
    }
  }

  /**
   * Returns the card with the given id, or null when no row matches. The query runs through
   * CoroutinesRoom.execute outside a transaction, and the CancellationSignal lets a cancelled
   * coroutine abort it.
   */
  public override suspend fun getById(id: Int): Card? {
    val _sql: String = "SELECT * FROM Card WHERE id = ?"
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, id.toLong())
    return CoroutinesRoom.execute(db, false, CancellationSignal(), object : Callable<Card?> {
      public override fun call(): Card? {
        val _cursor: Cursor = query(db, _stmt, false, null)
        try {
          // Column positions are looked up by name once per query. getColumnIndexOrThrow throws if
          // the table lacks any of these 13 columns, so a column rename in the schema must be
          // copied here.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "updatingDate")
          val _cursorIndexOfSelectedIds: Int = getColumnIndexOrThrow(_cursor, "recipients")
          val _cursorIndexOfGroupIds: Int = getColumnIndexOrThrow(_cursor, "groupRecipients")
          val _cursorIndexOfAddedIds: Int = getColumnIndexOrThrow(_cursor, "displayedRecipients")
          val _cursorIndexOfProductId: Int = getColumnIndexOrThrow(_cursor, "productId")
          val _cursorIndexOfParentId: Int = getColumnIndexOrThrow(_cursor, "offerId")
          val _cursorIndexOfCardSides: Int = getColumnIndexOrThrow(_cursor, "sides")
          val _cursorIndexOfOptions: Int = getColumnIndexOrThrow(_cursor, "options")
          val _cursorIndexOfQuantity: Int = getColumnIndexOrThrow(_cursor, "quantity")
          val _cursorIndexOfIsRotated: Int = getColumnIndexOrThrow(_cursor, "isRotated")
          val _cursorIndexOfStickersData: Int = getColumnIndexOrThrow(_cursor, "stickersData")
          val _result: Card?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpUserId: Int
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
            val _tmpDate: Long
            _tmpDate = _cursor.getLong(_cursorIndexOfDate)
            val _tmpDate_1: Date
            _tmpDate_1 = Date(_tmpDate)
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfSelectedIds)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSelectedIds)
            }
            val _tmpSelectedIds: MutableList<Int>
            // A NULL column reaches parseIntList as null, and what list that gives is decided by
            // the converter.
            _tmpSelectedIds = converters.parseIntList(_tmp)
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfGroupIds)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGroupIds)
            }
            val _tmpGroupIds: MutableList<Int>
            _tmpGroupIds = converters.parseIntList(_tmp_1)
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfAddedIds)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAddedIds)
            }
            val _tmpAddedIds: MutableList<Int>
            _tmpAddedIds = converters.parseIntList(_tmp_2)
            val _tmpProductId: Int
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId)
            val _tmpParentId: Int?
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null
            } else {
              _tmpParentId = _cursor.getInt(_cursorIndexOfParentId)
            }
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfCardSides)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCardSides)
            }
            val _tmpCardSides: MutableList<CardSide>
            _tmpCardSides = converters.parseCardSideList(_tmp_3)
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfOptions)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfOptions)
            }
            val _tmpOptions: Map<String, Any>
            _tmpOptions = cardConverters.toMap(_tmp_4)
            val _tmpQuantity: Int?
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null
            } else {
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity)
            }
            val _tmpIsRotated: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRotated)
            // Any nonzero value counts as true, so 1 and 2 both give true and only 0 gives false.
            _tmpIsRotated = _tmp_5 != 0
            // stickersData is not a constructor argument, so it is set on the built Card after
            // construction.
            _result =
                Card(_tmpId, _tmpUserId, _tmpDate_1, _tmpSelectedIds, _tmpGroupIds, _tmpAddedIds, _tmpProductId,
                _tmpParentId, _tmpCardSides, _tmpOptions, _tmpQuantity, _tmpIsRotated)
            val _tmpStickersData: String?
            if (_cursor.isNull(_cursorIndexOfStickersData)) {
              _tmpStickersData = null
            } else {
              _tmpStickersData = _cursor.getString(_cursorIndexOfStickersData)
            }
            _result.stickersData = converters.parseStringList(_tmpStickersData)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the pooled query released even if mapping throws, so this
          // statement is used for exactly one call.
          _cursor.close()
          _stmt.release()
        }
      }
    })
  }

  /**
   * Emits all cards whose userId matches, and emits a freshly queried list each time Room reports
   * a change to the Card table. The bound integer is compared with LIKE.
   */
  public override fun observeByUser(userId: Int): Flow<List<Card>> {
    val _sql: String = "SELECT * FROM Card WHERE userId LIKE ?"
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, userId.toLong())
    return CoroutinesRoom.createFlow(db, false, arrayOf("Card"), object : Callable<List<Card>> {
      public override fun call(): List<Card> {
        val _cursor: Cursor = query(db, _stmt, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "updatingDate")
          val _cursorIndexOfSelectedIds: Int = getColumnIndexOrThrow(_cursor, "recipients")
          val _cursorIndexOfGroupIds: Int = getColumnIndexOrThrow(_cursor, "groupRecipients")
          val _cursorIndexOfAddedIds: Int = getColumnIndexOrThrow(_cursor, "displayedRecipients")
          val _cursorIndexOfProductId: Int = getColumnIndexOrThrow(_cursor, "productId")
          val _cursorIndexOfParentId: Int = getColumnIndexOrThrow(_cursor, "offerId")
          val _cursorIndexOfCardSides: Int = getColumnIndexOrThrow(_cursor, "sides")
          val _cursorIndexOfOptions: Int = getColumnIndexOrThrow(_cursor, "options")
          val _cursorIndexOfQuantity: Int = getColumnIndexOrThrow(_cursor, "quantity")
          val _cursorIndexOfIsRotated: Int = getColumnIndexOrThrow(_cursor, "isRotated")
          val _cursorIndexOfStickersData: Int = getColumnIndexOrThrow(_cursor, "stickersData")
          // The list is presized to the row count. A query with no matches yields an empty list,
          // never null.
          val _result: MutableList<Card> = ArrayList<Card>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Card
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpUserId: Int
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
            val _tmpDate: Long
            _tmpDate = _cursor.getLong(_cursorIndexOfDate)
            val _tmpDate_1: Date
            _tmpDate_1 = Date(_tmpDate)
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfSelectedIds)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSelectedIds)
            }
            val _tmpSelectedIds: MutableList<Int>
            _tmpSelectedIds = converters.parseIntList(_tmp)
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfGroupIds)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGroupIds)
            }
            val _tmpGroupIds: MutableList<Int>
            _tmpGroupIds = converters.parseIntList(_tmp_1)
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfAddedIds)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAddedIds)
            }
            val _tmpAddedIds: MutableList<Int>
            _tmpAddedIds = converters.parseIntList(_tmp_2)
            val _tmpProductId: Int
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId)
            val _tmpParentId: Int?
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null
            } else {
              _tmpParentId = _cursor.getInt(_cursorIndexOfParentId)
            }
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfCardSides)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCardSides)
            }
            val _tmpCardSides: MutableList<CardSide>
            _tmpCardSides = converters.parseCardSideList(_tmp_3)
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfOptions)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfOptions)
            }
            val _tmpOptions: Map<String, Any>
            _tmpOptions = cardConverters.toMap(_tmp_4)
            val _tmpQuantity: Int?
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null
            } else {
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity)
            }
            val _tmpIsRotated: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRotated)
            _tmpIsRotated = _tmp_5 != 0
            _item =
                Card(_tmpId, _tmpUserId, _tmpDate_1, _tmpSelectedIds, _tmpGroupIds, _tmpAddedIds, _tmpProductId,
                _tmpParentId, _tmpCardSides, _tmpOptions, _tmpQuantity, _tmpIsRotated)
            val _tmpStickersData: String?
            if (_cursor.isNull(_cursorIndexOfStickersData)) {
              _tmpStickersData = null
            } else {
              _tmpStickersData = _cursor.getString(_cursorIndexOfStickersData)
            }
            // As in getById, stickers are assigned after construction because they are not a
            // constructor argument.
            _item.stickersData = converters.parseStringList(_tmpStickersData)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The flow re-runs the query, so the statement is only released once this callable is garbage collected.
      protected fun finalize() {
        _stmt.release()
      }
    })
  }

  /**
   * Runs the shared statement inside a transaction. The statement is handed back in finally, after
   * the transaction ends, so a failed delete still frees it for reuse.
   */
  public override suspend fun deleteAll() {
    CoroutinesRoom.execute(db, true, Callable<Unit> {
      val _stmt: SupportSQLiteStatement = preparedStmtOfClearAll.acquire()
      db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
        preparedStmtOfClearAll.release(_stmt)
      }
    })
  }

  /**
   * Deletes every given card by id in one transaction. If any delete throws,
   * setTransactionSuccessful is skipped and endTransaction rolls all of them back. Ids with no row
   * change nothing, and an empty call commits an empty transaction.
   */
  public override suspend fun delete(vararg cards: Card) {
    CoroutinesRoom.execute(db, true, Callable<Unit> {
      db.beginTransaction()
      try {
        deletionAdapterOfCard.handleMultiple(cards)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    })
  }

  /**
   * Returns the Long produced by the insertion adapter. db.endTransaction() runs in finally whether or not the
   * insert succeeded.
   */
  public override suspend fun insert(card: Card): Long = CoroutinesRoom.execute(db, true, Callable<Long> {
    db.beginTransaction()
    try {
      // insertAndReturnId returns the SQLite row id of the row just written.
      val _result: Long = insertionAdapterOfCard.insertAndReturnId(card)
      db.setTransactionSuccessful()
      return@Callable _result
    } finally {
      db.endTransaction()
    }
  })
}
