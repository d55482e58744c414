package offers

import android.os.CancellationSignal
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.offers.OfferConverters
import io.valribex.android.app.offers.model.Offer
import kotlinx.coroutines.flow.Flow
import q4.a0_2
import q4.d0_2
import q4.g0_2
import q4.j_2
import q4.k0_2
import q4.n_2
import v4.f_2

@Suppress("CAST_NEVER_SUCCEEDS", "ABSTRACT_SUPER_CALL", "UNCHECKED_CAST")
public class OfferDaoImpl(
  val `__db`: a0_2,
) : OfferDao {
  /**
   * Binds one Offer to the sixteen placeholders below; positions follow the column list order, so
   * both must change together.
   */
  val __insertionAdapterOfOffer: n_2<Offer> = object : n_2<Offer>(__db) {
    override fun b(): String =
        "INSERT OR ABORT INTO `Offer` (`id`,`productId`,`code`,`family`,`credits`,`subscriptionCredits`,`position`,`options`,`name`,`description`,`updatedAt`,`publishedAt`,`previewUrl`,`cover_previewUrl`,`cover_standardUrl`,`cover_updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun d(statement: f_2, entity: Offer) {
      statement.F(1, entity.id.toLong())
      statement.F(2, entity.productId.toLong())
      val _tmpCode: String? = entity.code
      if (_tmpCode == null) {
        statement.e0(3)
      } else {
        statement.q(3, _tmpCode)
      }
      // family and options are stored as JSON text from the converter's Gson, not as separate
      // columns.
      val _tmp: String? = __offerConverters.gson.value.toJson(entity.family)
      if (_tmp == null) {
        statement.e0(4)
      } else {
        statement.q(4, _tmp)
      }
      statement.F(5, entity.credits.toLong())
      statement.F(6, entity.subscriptionCredits.toLong())
      statement.F(7, entity.position.toLong())
      val _tmp_1: String? = __offerConverters.gson.value.toJson(entity.options)
      if (_tmp_1 == null) {
        statement.e0(8)
      } else {
        statement.q(8, _tmp_1)
      }
      val _tmpName: String? = entity.name
      if (_tmpName == null) {
        statement.e0(9)
      } else {
        statement.q(9, _tmpName)
      }
      val _tmpDescription: String? = entity.description
      if (_tmpDescription == null) {
        statement.e0(10)
      } else {
        statement.q(10, _tmpDescription)
      }
      statement.F(11, entity.updatedAt)
      statement.F(12, entity.publishedAt)
      val _tmpPreviewUrl: String? = entity.previewUrl
      if (_tmpPreviewUrl == null) {
        statement.e0(13)
      } else {
        statement.q(13, _tmpPreviewUrl)
      }
      // The cover is flattened into columns 14 to 16; a null cover takes the same branch as a null
      // field in all three.
      val _tmpCover: Image? = entity.cover
      if (_tmpCover != null) {
        val _tmpPreviewUrl_1: String? = _tmpCover.previewUrl
        if (_tmpPreviewUrl_1 == null) {
          statement.e0(14)
        } else {
          statement.q(14, _tmpPreviewUrl_1)
        }
        val _tmpStandardUrl: String? = _tmpCover.standardUrl
        if (_tmpStandardUrl == null) {
          statement.e0(15)
        } else {
          statement.q(15, _tmpStandardUrl)
        }
        val _tmpUpdatedAt: Long? = _tmpCover.updatedAt
        if (_tmpUpdatedAt == null) {
          statement.e0(16)
        } else {
          statement.F(16, _tmpUpdatedAt)
        }
      } else {
        statement.e0(14)
        statement.e0(15)
        statement.e0(16)
      }
    }
  }

  /**
   * Declared after the adapter but only read when a row is bound, so it is set by then.
   */
  val __offerConverters: OfferConverters = OfferConverters()

  val __deleteAllOffersQueryAdapter: DeleteAllOffersQuery = DeleteAllOffersQuery(__db)

  public override fun getAll(): Flow<List<Offer>> {
    val _sql: String = "SELECT * FROM offer"
    val _statement: g0_2 = g0_2.f(0, _sql)
    return j_2.a(__db, false, arrayOf("offer"),
        OfferListQuery(this, _statement))
  }

  public override suspend fun insertAll(offers: List<Offer>): Unit = j_2.b(__db,
      InsertCallable(this, offers))

  public override suspend fun getOfferById(id: Int): Offer? {
    val _sql: String = "SELECT * FROM offer WHERE id = ?"
    val _statement: g0_2 = g0_2.f(1, _sql)
    var _argIndex: Int = 1
    // SQL parameters are one-based, so the id goes into the first and only placeholder.
    _statement.F(_argIndex, id.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return j_2.c(__db, false, _cancellationSignal, FirstOfferQuery(this,
        _statement))
  }

  public override suspend fun replaceAll(offers: List<Offer>): Unit = d0_2.b(__db,
      InsertListFunction(this, offers))

  public override suspend fun deleteAll() {
    j_2.b(__db, DeleteCallable(this))
  }

  public companion object {
    /**
     * Holds the statement text for deleteAll, which removes every row with no condition.
     */
    class DeleteAllOffersQuery(
      `__$connection`: a0_2,
    ) : k0_2(`__$connection`) {
      public override fun b(): String {
        val query: String = "DELETE FROM offer"
        return query
      }
    }
  }
}
