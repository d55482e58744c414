package io.valribex.android.app.creation.model

import android.database.Cursor
import android.os.CancellationSignal

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.home.Converters

import java.util.Date
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.a1_2

import q4.a0_2
import q4.g0_2
import q4.j_2
import q4.k0_2
import q4.m_2
import q4.n_2

import s4.b_2
import s4.c_2

import v4.f_2

/**
 * Room-style DAO for the Card table. Each column is bound by placeholder position, so column lists
 * and binding indexes must stay in step.
 */
public class CardDao_Impl(
  private val db: a0_2,
) : CardDao {
  private val converters: Converters = Converters()

  private val cardConverters: CardConverters = CardConverters()

  private val insertionAdapterOfCard: n_2<Card>

  private val deletionAdapterOfCard: m_2<Card>

  private val preparedStmtOfClearAll: k0_2

  init {
    // INSERT OR REPLACE replaces any existing row with the same id instead of failing, so
    // re-inserting a card overwrites it.
    this.insertionAdapterOfCard = object : n_2<Card>(db) {
      public override fun b(): String =
          "INSERT OR REPLACE INTO `Card` (`id`,`userId`,`updatingDate`,`recipients`,`groupRecipients`,`displayedRecipients`,`productId`,`offerId`,`sides`,`options`,`quantity`,`isRotated`,`stickersData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indexes 1 to 13 follow the column list in the SQL above. Several columns are named
      // differently from the properties: recipients holds selectedIds, groupRecipients holds
      // groupIds, displayedRecipients holds addedIds, productId holds spaceCount, offerId holds
      // parentId, and sides holds cardSides.
      public override fun d(statement: f_2, `value`: Card) {
        statement.F(1, value.id.toLong())
        statement.F(2, value.userId.toLong())
        // The date is stored as epoch milliseconds and rebuilt with Date(Long) when read.
        statement.F(3, value.date.time)
        val _tmp: String? = converters.serializeIntList(value.selectedIds)
        if (_tmp == null) {
          statement.e0(4)
        } else {
          statement.q(4, _tmp)
        }
        val _tmp_1: String? = converters.serializeIntList(value.groupIds)
        if (_tmp_1 == null) {
          statement.e0(5)
        } else {
          statement.q(5, _tmp_1)
        }
        val _tmp_2: String? = converters.serializeIntList(value.addedIds)
        if (_tmp_2 == null) {
          statement.e0(6)
        } else {
          statement.q(6, _tmp_2)
        }
        statement.F(7, value.spaceCount.toLong())
        val _tmpParentId: Int? = value.parentId
        if (_tmpParentId == null) {
          statement.e0(8)
        } else {
          statement.F(8, _tmpParentId.toLong())
        }
        // The sides, options and stickers are written as JSON through gson and read back through
        // the converters, so both sides must agree on the format.
        val _tmp_3: String? = converters.gson.toJson(value.cardSides)
        if (_tmp_3 == null) {
          statement.e0(9)
        } else {
          statement.q(9, _tmp_3)
        }
        val _tmp_4: String? = cardConverters.gson.toJson(value.options)
        if (_tmp_4 == null) {
          statement.e0(10)
        } else {
          statement.q(10, _tmp_4)
        }
        val _tmpQuantity: Int? = value.quantity
        if (_tmpQuantity == null) {
          statement.e0(11)
        } else {
          statement.F(11, _tmpQuantity.toLong())
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. Reads treat any
        // non-zero value as true.
        val _tmp_5: Int = if (value.isRotated) 1 else 0
        statement.F(12, _tmp_5.toLong())
        val _tmp_6: String? = converters.gson.toJson(value.stickersData)
        if (_tmp_6 == null) {
          statement.e0(13)
        } else {
          statement.q(13, _tmp_6)
        }
      }
    }
    this.deletionAdapterOfCard = object : m_2<Card>(db) {
      public override fun b(): String = "DELETE FROM `Card` WHERE `id` = ?"

      public override fun d(statement: f_2, `value`: Card) {
        statement.F(1, value.id.toLong())
      }
    }
    this.preparedStmtOfClearAll = object : k0_2(db) {
      public override fun b(): String = "DELETE FROM Card"
    }
  }

  /**
   * Returns the first matching row, or null when no card has this id.
   */
  public override suspend fun getById(id: Int): Card? {
    val _sql: String = "SELECT * FROM Card WHERE id = ?"
    val _stmt: g0_2 = g0_2.f(1, _sql)
    var _argIndex: Int = 1
    _stmt.F(_argIndex, id.toLong())
    return j_2.c(db, false, CancellationSignal(), object : Callable<Card?> {
      public override fun call(): Card? {
        val _cursor: Cursor = c_2.a(db, _stmt, false)
        try {
          // Columns are located by name, so the SELECT * column order does not matter.
          val _cursorIndexOfId: Int = b_2.b(_cursor, "id")
          val _cursorIndexOfUserId: Int = b_2.b(_cursor, "userId")
          val _cursorIndexOfDate: Int = b_2.b(_cursor, "updatingDate")
          val _cursorIndexOfSelectedIds: Int = b_2.b(_cursor, "recipients")
          val _cursorIndexOfGroupIds: Int = b_2.b(_cursor, "groupRecipients")
          val _cursorIndexOfAddedIds: Int = b_2.b(_cursor, "displayedRecipients")
          val _cursorIndexOfProductId: Int = b_2.b(_cursor, "productId")
          val _cursorIndexOfParentId: Int = b_2.b(_cursor, "offerId")
          val _cursorIndexOfCardSides: Int = b_2.b(_cursor, "sides")
          val _cursorIndexOfOptions: Int = b_2.b(_cursor, "options")
          val _cursorIndexOfQuantity: Int = b_2.b(_cursor, "quantity")
          val _cursorIndexOfIsRotated: Int = b_2.b(_cursor, "isRotated")
          val _cursorIndexOfStickersData: Int = b_2.b(_cursor, "stickersData")
          // The constructor arguments are positional: the productId column goes to the seventh
          // parameter and offerId to the eighth.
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
            val _tmpOptions: MutableMap<String, Any?>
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
            _result =
                Card(_tmpId, _tmpUserId, _tmpDate_1, _tmpSelectedIds, _tmpGroupIds, _tmpAddedIds, _tmpProductId,
                _tmpParentId, _tmpCardSides, _tmpOptions, _tmpQuantity, _tmpIsRotated)
            val _tmpStickersData: String?
            if (_cursor.isNull(_cursorIndexOfStickersData)) {
              _tmpStickersData = null
            } else {
              _tmpStickersData = _cursor.getString(_cursorIndexOfStickersData)
            }
            // stickersData is not a constructor parameter, so it is set after the card is built.
            _result.stickersData = converters.parseStringList(_tmpStickersData)
          } else {
            _result = null
          }
          // The cursor and the statement are released in finally, even if parsing a column throws.
          return _result
        } finally {
          _cursor.close()
          _stmt.g()
        }
      }
    })
  }

  /**
   * The argument is matched against userId, not against the card id.
   */
  public override fun observeById(id: Int): a1_2<List<Card>> {
    val _sql: String = "SELECT * FROM Card WHERE userId LIKE ?"
    val _stmt: g0_2 = g0_2.f(1, _sql)
    var _argIndex: Int = 1
    _stmt.F(_argIndex, id.toLong())
    // The table list names Card, the only table this query reads.
    return j_2.a(db, false, arrayOf("Card"), object : Callable<List<Card>> {
      public override fun call(): List<Card> {
        val _cursor: Cursor = c_2.a(db, _stmt, false)
        try {
          val _cursorIndexOfId: Int = b_2.b(_cursor, "id")
          val _cursorIndexOfUserId: Int = b_2.b(_cursor, "userId")
          val _cursorIndexOfDate: Int = b_2.b(_cursor, "updatingDate")
          val _cursorIndexOfSelectedIds: Int = b_2.b(_cursor, "recipients")
          val _cursorIndexOfGroupIds: Int = b_2.b(_cursor, "groupRecipients")
          val _cursorIndexOfAddedIds: Int = b_2.b(_cursor, "displayedRecipients")
          val _cursorIndexOfProductId: Int = b_2.b(_cursor, "productId")
          val _cursorIndexOfParentId: Int = b_2.b(_cursor, "offerId")
          val _cursorIndexOfCardSides: Int = b_2.b(_cursor, "sides")
          val _cursorIndexOfOptions: Int = b_2.b(_cursor, "options")
          val _cursorIndexOfQuantity: Int = b_2.b(_cursor, "quantity")
          val _cursorIndexOfIsRotated: Int = b_2.b(_cursor, "isRotated")
          val _cursorIndexOfStickersData: Int = b_2.b(_cursor, "stickersData")
          // Pre-sized to the row count. An empty table yields an empty list, never null.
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
            val _tmpOptions: MutableMap<String, Any?>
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
            _item.stickersData = converters.parseStringList(_tmpStickersData)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed here, because the statement is reused for each re-run.
          _cursor.close()
        }
      }

      // The flow re-runs the query, so the statement is only released once this callable is garbage collected.
      protected fun finalize() {
        _stmt.g()
      }
    })
  }

  /**
   * No WHERE clause, so every card row is removed.
   */
  public override suspend fun deleteAll() {
    j_2.b(db, Callable<Unit> {
      // The statement is handed back to preparedStmtOfClearAll in finally, even if execution
      // throws.
      val _stmt: f_2 = preparedStmtOfClearAll.a()
      db.b()
      try {
        _stmt.t()
        db.l()
      } finally {
        db.i()
        preparedStmtOfClearAll.c(_stmt)
      }
    })
  }

  /**
   * Despite the name, the cards go to the deletion adapter, whose SQL matches on id only, so the
   * rows with these ids are removed.
   */
  public override suspend fun updateAll(vararg cards: Card) {
    j_2.b(db, Callable<Unit> {
      db.b()
      try {
        deletionAdapterOfCard.e(cards)
        db.l()
      } finally {
        db.i()
      }
    })
  }

  /**
   * Returns the Long produced by the insertion adapter. db.i() runs in finally whether or not the
   * insert succeeded.
   */
  public override suspend fun insert(card: Card): Long = j_2.b(db, Callable<Long> {
    db.b()
    try {
      val _result: Long = insertionAdapterOfCard.g(card)
      db.l()
      return@Callable _result
    } finally {
      db.i()
    }
  })
}
