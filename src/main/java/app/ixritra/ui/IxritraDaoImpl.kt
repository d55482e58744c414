package app.ixritra.ui

import android.os.CancellationSignal
import io.valribex.android.app.home.Converters
import io.valribex.android.app.ixritra.model.Ixritra
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress(names =arrayOf("UNCHECKED_CAST", "DEPRECATION"))
public class IxritraDaoImpl(
  database: q4.a0_2,
) : IxritraDao {
  private val database_: q4.a0_2

  private val converters: Converters

  private val __insertionAdapterOfIxritra: q4.n_2<Ixritra>

  private val __deletionAdapterOfIxritra: q4.m_2<Ixritra>

  private val __preparedStmtOfValidate: q4.k0_2

  init {
    this.database_ = database
    this.converters = Converters()
    this.__insertionAdapterOfIxritra = object : q4.n_2<Ixritra>(database) {
      // nullif(?, 0) binds a zero id as NULL instead of 0. OR REPLACE overwrites any existing row
      // with the same key.
      public override fun b(): String =
          "INSERT OR REPLACE INTO `Ixritra` (`id`,`formatId`,`offerId`,`userId`,`updatingDate`,`recipients`,`groupRecipients`,`displayedRecipients`,`frontCover`,`backCover`,`pageLayoutId`,`pages`,`options`,`photos`,`quantity`,`gazetteThemeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indexes 1 to 16 must match the column order in the insert statement. Nullable fields, and
      // values that convert to null, bind NULL.
      public override fun d(statement: v4.f_2, entity: Ixritra) {
        statement.F(1, entity.id.toLong())
        statement.F(2, entity.formatId.toLong())
        val _offerId: Int? = entity.offerId
        if (_offerId == null) {
          statement.e0(3)
        } else {
          statement.F(3, _offerId.toLong())
        }
        statement.F(4, entity.userId.toLong())
        // The date is stored as epoch milliseconds.
        statement.F(5, entity.updatingDate.time)
        // Recipient lists are stored as text through the converters.
        val _tmp: String? = this@IxritraDaoImpl.converters.serializeIntList(entity.recipients)
        if (_tmp == null) {
          statement.e0(6)
        } else {
          statement.q(6, _tmp)
        }
        val _tmp_1: String? =
            this@IxritraDaoImpl.converters.serializeIntList(entity.groupRecipients)
        if (_tmp_1 == null) {
          statement.e0(7)
        } else {
          statement.q(7, _tmp_1)
        }
        val _tmp_2: String? =
            this@IxritraDaoImpl.converters.serializeIntList(entity.displayedRecipients)
        if (_tmp_2 == null) {
          statement.e0(8)
        } else {
          statement.q(8, _tmp_2)
        }
        // Covers, pages, options and photos are stored as JSON text from the converters' Gson
        // instance.
        val _tmp_3: String? = this@IxritraDaoImpl.converters.gson.toJson(entity.frontCover)
        if (_tmp_3 == null) {
          statement.e0(9)
        } else {
          statement.q(9, _tmp_3)
        }
        val _tmp_4: String? = this@IxritraDaoImpl.converters.gson.toJson(entity.backCover)
        if (_tmp_4 == null) {
          statement.e0(10)
        } else {
          statement.q(10, _tmp_4)
        }
        statement.F(11, entity.pageLayoutId.toLong())
        val _tmp_6: String? = this@IxritraDaoImpl.converters.gson.toJson(entity.pages)
        if (_tmp_6 == null) {
          statement.e0(12)
        } else {
          statement.q(12, _tmp_6)
        }
        val _tmp_7: String? = this@IxritraDaoImpl.converters.gson.toJson(entity.options)
        if (_tmp_7 == null) {
          statement.e0(13)
        } else {
          statement.q(13, _tmp_7)
        }
        val _tmp_8: String? = this@IxritraDaoImpl.converters.gson.toJson(entity.photos)
        if (_tmp_8 == null) {
          statement.e0(14)
        } else {
          statement.q(14, _tmp_8)
        }
        statement.F(15, entity.quantity.toLong())
        val _gazetteThemeId: Int? = entity.gazetteThemeId
        if (_gazetteThemeId == null) {
          statement.e0(16)
        } else {
          statement.F(16, _gazetteThemeId.toLong())
        }
      }
    }
    this.__deletionAdapterOfIxritra = object : q4.m_2<Ixritra>(database) {
      public override fun b(): String = "DELETE FROM `Ixritra` WHERE `id` = ?"

      public override fun d(statement: v4.f_2, entity: Ixritra) {
        statement.F(1, entity.id.toLong())
      }
    }
    this.__preparedStmtOfValidate = object : q4.k0_2(database) {
      // Has no WHERE clause, so it removes every ixritra row.
      public override fun b(): String = "DELETE FROM ixritra"
    }
  }

  public override fun observeQuantity(id: Int): Flow<List<Ixritra>> {
    // The user id column is compared with LIKE against the given id, which is bound as an integer.
    val _sql: String = "SELECT * FROM ixritra WHERE userId LIKE ?"
    val _statement: q4.g0_2 = q4.g0_2.f(1, _sql)
    var _argIndex: Int = 1
    _statement.F(_argIndex, id.toLong())
    return q4.j_2.a(database_, false, arrayOf("ixritra"),
        PhotobooksByUserCallable(this, _statement))
  }

  public override suspend fun updateQuantity(id: Int): Ixritra? {
    // The result is null when no row has this id.
    val _sql: String = "SELECT * FROM ixritra WHERE id = ?"
    val _statement: q4.g0_2 = q4.g0_2.f(1, _sql)
    var _argIndex: Int = 1
    _statement.F(_argIndex, id.toLong())
    return q4.j_2.c(database_, false, CancellationSignal(),
        IxritraByIdCallable(this, _statement))
  }

  public override suspend fun validate() {
    q4.j_2.b(database_, object : Callable<Unit> {
      public override fun call() {
        val _stmt: v4.f_2 = __preparedStmtOfValidate.a()
        database_.b()
        try {
          _stmt.t()
          database_.l()
        } finally {
          database_.i()
          __preparedStmtOfValidate.c(_stmt)
        }
      }
    })
  }

  public override suspend fun saveAll(vararg ixritra: Ixritra) {
    q4.j_2.b(database_, object : Callable<Unit> {
      public override fun call() {
        database_.b()
        try {
          __deletionAdapterOfIxritra.e(ixritra)
          database_.l()
        } finally {
          database_.i()
        }
      }
    })
  }

  public override suspend fun save(ixritra: Ixritra) {
    q4.d0_2.b(database_, SaveIxritraTransaction(this, ixritra))
  }

  public override suspend fun insertIxritra(ixritra: Ixritra) {
    q4.j_2.b(database_, InsertIxritraCallable(this, ixritra))
  }
}
