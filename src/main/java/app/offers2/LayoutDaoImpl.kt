package app.offers2

import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.util.appendPlaceholders
import io.valribex.android.app.home.Converters
import io.valribex.android.app.iguane.models.Layout
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * DAO d'accès aux données des layouts.
 *
 * Ce DAO gère la persistance des modèles de mise en page (layouts)
 * dans la base de données Room.
 */
class LayoutDaoImpl(@JvmField val database: RoomDatabase) : LayoutDao {

    /**
     * Permet de convertir certaines données complexes
     * (ex: JSON) pour être stockées en base de données.
     */
    @JvmField val converters = Converters()

    /**
     * Adaptateur permettant d'insérer ou remplacer des layouts.
     */
    @JvmField val insertAdapter = object : EntityInsertionAdapter<Layout>(database) {

        /**
         * Requête SQL d'insertion.
         */
        override fun createQuery(): String {
            // A conflicting row is replaced instead of aborting the insert.
            return "INSERT OR REPLACE INTO `Layout` (`id`,`withSignature`,`libraryImagesCount`,`definition`,`updatedAt`,`publishedAt`,`type`,`cover_previewUrl`,`cover_standardUrl`,`cover_updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        }

        /**
         * Associe les propriétés du layout
         * aux colonnes SQL.
         */
        override fun bind(statement: SupportSQLiteStatement, value: Layout) {

            // identifiant unique
            statement.bindLong(1, value.id.toLong())

            // indique si le layout supporte la signature
            val _tmp = value.withSignature
            // The nullable Boolean is stored as 1, 0 or NULL, which keeps "unset" distinct from
            // false.
            if (_tmp != null) {
                statement.bindLong(2, (if (_tmp) 1L else 0L))
            } else {
                statement.bindNull(2)
            }

            // nombre d'images de la bibliothèque
            val _tmp_1 = value.libraryImagesCount
            if (_tmp_1 != null) {
                statement.bindLong(3, _tmp_1.toLong())
            } else {
                statement.bindNull(3)
            }

            // définition du layout (JSON)
            val _tmp_2: String? = converters.gson.toJson(value.definition)
            if (_tmp_2 == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmp_2)
            }

            // date de mise à jour
            statement.bindLong(5, value.updatedAt)

            // date de publication
            statement.bindLong(6, value.publishedAt)

            // type de layout
            val _tmp_4 = value.type?.value
            // type is stored by its value string, so getByType must be given that same string.
            if (_tmp_4 != null) {
                statement.bindString(7, _tmp_4)
            } else {
                statement.bindNull(7)
            }

            // informations sur l'image de couverture
            val _tmp_5 = value.cover
            // A null cover writes NULL to all three cover columns. A cover with some null fields
            // writes NULL only for those fields.
            if (_tmp_5 != null) {

                // URL de l'image preview
                val _tmpPreviewUrl = _tmp_5.previewUrl
                if (_tmpPreviewUrl != null) {
                    statement.bindString(8, _tmpPreviewUrl)
                } else {
                    statement.bindNull(8)
                }

                // URL de l'image standard
                val _tmpStandardUrl = _tmp_5.standardUrl
                if (_tmpStandardUrl != null) {
                    statement.bindString(9, _tmpStandardUrl)
                } else {
                    statement.bindNull(9)
                }

                // date de mise à jour de l'image
                val _tmpUpdatedAt = _tmp_5.updatedAt
                if (_tmpUpdatedAt != null) {
                    statement.bindLong(10, _tmpUpdatedAt)
                } else {
                    statement.bindNull(10)
                }

            } else {
                statement.bindNull(8)
                statement.bindNull(9)
                statement.bindNull(10)
            }
        }
    }

    /**
     * Observe les layouts via leurs identifiants.
     */
    override fun observeByIds(ids: List<Int?>): LiveData<List<Layout>> {

        val _stringBuilder = StringBuilder()

        // The table name is lower case here. SQLite matches table names case-insensitively, so
        // this reads the same table the insert writes to.
        _stringBuilder.append("SELECT * FROM layout WHERE id IN (")

        val _inputSize = ids.size

        // One placeholder per id. An empty list gives "IN ()", which SQLite accepts and which
        // matches nothing.
        appendPlaceholders(_stringBuilder, _inputSize)

        _stringBuilder.append(")")

        val _sql = _stringBuilder.toString()

        val _argCount = 0 + _inputSize

        val _statement = RoomSQLiteQuery.acquire(_sql, _argCount)

        var _argIndex = 1

        // Binding follows list order, starting at index 1 because SQLite parameters are 1-based.
        for (_item in ids) {

            // A null id binds NULL, which never equals any id, so it adds no row. Duplicate ids
            // still return each layout once.
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindLong(_argIndex, _item.toLong())
            }

            _argIndex++
        }

        // The query reruns whenever the "layout" table is invalidated, so observers get a fresh
        // list after each write. The callable releases its query after each run: each run takes a copy.
        return database.invalidationTracker.createLiveData(
            arrayOf("layout"),
            false,
            java.util.concurrent.Callable { LayoutsQueryCallable(this, RoomSQLiteQuery.copyFrom(_statement)).call() }
        )
    }

    /**
     * Récupère un layout via son identifiant.
     */
    override suspend fun getById(id: Int): Layout? {

        val _sql = "SELECT * FROM layout WHERE id = ?"

        val _statement = RoomSQLiteQuery.acquire(_sql, 1)

        _statement.bindLong(1, id.toLong())

        val _cancellationSignal: CancellationSignal = CancellationSignal()

        return CoroutinesRoom.execute(
            database,
            false,
            _cancellationSignal,
            LayoutQueryCallable(this, _statement)
        )
    }

    /**
     * Récupère plusieurs layouts via leurs identifiants.
     */
    override suspend fun getByIds(ids: List<Int?>): List<Layout> {

        val _stringBuilder = StringBuilder()

        _stringBuilder.append("SELECT * FROM layout WHERE id IN (")

        val _inputSize = ids.size

        appendPlaceholders(_stringBuilder, _inputSize)

        _stringBuilder.append(")")

        val _sql = _stringBuilder.toString()

        val _argCount = 0 + _inputSize

        val _statement = RoomSQLiteQuery.acquire(_sql, _argCount)

        var _argIndex = 1

        for (_item in ids) {

            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindLong(_argIndex, _item.toLong())
            }

            _argIndex++
        }

        val _cancellationSignal: CancellationSignal = CancellationSignal()

        return CoroutinesRoom.execute(
            database,
            false,
            _cancellationSignal,
            LayoutsQueryCallable(this, _statement)
        )
    }

    /**
     * Récupère uniquement les identifiants de layouts.
     */
    override suspend fun getIdsByIds(ids: List<Int?>): List<Int> {

        val _stringBuilder = StringBuilder()

        // The result holds only requested ids that are stored. Missing and null ids are absent.
        _stringBuilder.append("SELECT id FROM layout WHERE id IN (")

        val _inputSize = ids.size

        appendPlaceholders(_stringBuilder, _inputSize)

        _stringBuilder.append(")")

        val _sql = _stringBuilder.toString()

        val _argCount = 0 + _inputSize

        val _statement = RoomSQLiteQuery.acquire(_sql, _argCount)

        var _argIndex = 1

        for (_item in ids) {

            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindLong(_argIndex, _item.toLong())
            }

            _argIndex++
        }

        val _cancellationSignal: CancellationSignal = CancellationSignal()

        return CoroutinesRoom.execute(
            database,
            false,
            _cancellationSignal,
            LayoutIdsQueryCallable(this, _statement)
        )
    }

    /**
     * Récupère les layouts par type.
     */
    override suspend fun getByType(type: String?): List<Layout> {

        val _sql = "SELECT * FROM layout WHERE type = ?"

        val _statement = RoomSQLiteQuery.acquire(_sql, 1)

        // "type = NULL" is never true, so a null type always returns an empty list.
        if (type == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, type)
        }

        val _cancellationSignal: CancellationSignal = CancellationSignal()

        return CoroutinesRoom.execute(
            database,
            false,
            _cancellationSignal,
            LayoutsListQueryCallable(this, _statement)
        )
    }

    /**
     * Insère ou remplace une liste de layouts.
     */
    override suspend fun insertLayouts(layouts: List<Layout>) {

        CoroutinesRoom.execute(
            database,
            true,
            InsertLayoutsCallable(this, layouts)
        )
    }

}
