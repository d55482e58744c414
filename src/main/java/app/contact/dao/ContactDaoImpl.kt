/*
 * Implements ContactDao by hand against a RoomDatabase, mapping each Contact onto eleven columns,
 * with its address flattened into seven address_ columns and groupIds stored as one string through
 * Converters. Writes go through three statement holders built once in init: an insertion adapter,
 * a delete-by-id adapter and a clear-table statement. Reads acquire a pooled RoomSQLiteQuery, walk
 * a cursor and rebuild each Contact by the reverse mapping. Every write runs inside a database
 * transaction through CoroutinesRoom.execute, and replaceAll nests the clear and the bulk insert
 * inside one outer transaction.
 */
package app.contact.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import io.valribex.android.app.data.model.Address
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.home.Converters
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

class ContactDaoImpl(
    val database: RoomDatabase
) : ContactDao {
    /**
     * One converter instance serves both directions: bind serializes groupIds with it, and every
     * read path parses the stored string back with the paired method.
     */
    val typeConverters: Converters = Converters()

    /**
     * Reused for every insert; its statement is INSERT OR REPLACE, so a row that conflicts with a
     * unique key is removed before the new one is written.
     */
    val insertionAdapter: EntityInsertionAdapter<Contact>

    val deleteAdapter: EntityDeletionOrUpdateAdapter<Contact>

    /**
     * Holds the table-wide DELETE; each acquire must be matched by a release, as deleteAll does in
     * its finally block.
     */
    val clearStatement: SharedSQLiteStatement

    /**
     * All three vals must be filled here before any DAO method runs, since each write path uses
     * one of them.
     */
    init {
        this.insertionAdapter = object : EntityInsertionAdapter<Contact>(database) {
            // The eleven placeholders match the column list by position, so bind below must use
            // the same 1-based indexes in the same order.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `Contact` (`id`,`birthday`,`name`,`groupIds`,`address_line1`," +
                    "`address_line2`,`address_zipCode`,`address_state`,`address_city`," +
                    "`address_country`,`address_countryCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

            // Each nullable value is bound as SQL NULL in its own branch, because bindString takes
            // only a non-null String.
            override fun bind(statement: SupportSQLiteStatement, contact: Contact) {
                statement.bindLong(1, contact.id.toLong())
                val birthday: String? = contact.birthday
                if (birthday == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, birthday)
                }
                val name: String? = contact.name
                if (name == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, name)
                }
                // groupIds occupies a single text column; whatever string Converters returns is
                // written, and a null result leaves the column NULL.
                val groupIdsConverted: String? = typeConverters.serializeIntList(contact.groupIds)
                if (groupIdsConverted == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, groupIdsConverted)
                }
                // The embedded address fills columns 5 to 11. A null address writes seven NULLs,
                // which is also what an address with every field null writes, so the two cannot be
                // told apart once stored.
                val address: Address? = contact.address
                if (address != null) {
                    val line1: String? = address.line1
                    if (line1 == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindString(5, line1)
                    }
                    val line2: String? = address.line2
                    if (line2 == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, line2)
                    }
                    val zipCode: String? = address.zipCode
                    if (zipCode == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, zipCode)
                    }
                    val state: String? = address.state
                    if (state == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindString(8, state)
                    }
                    val city: String? = address.city
                    if (city == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindString(9, city)
                    }
                    val country: String? = address.country
                    if (country == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindString(10, country)
                    }
                    val countryCode: String? = address.countryCode
                    if (countryCode == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindString(11, countryCode)
                    }
                } else {
                    statement.bindNull(5)
                    statement.bindNull(6)
                    statement.bindNull(7)
                    statement.bindNull(8)
                    statement.bindNull(9)
                    statement.bindNull(10)
                    statement.bindNull(11)
                }
            }
        }
        this.deleteAdapter = ContactDeleteAdapter(database)
        this.clearStatement = ClearContactsStatement(database)
    }

    /**
     * The finally block ends the transaction, rolling back if executeUpdateDelete threw because
     * setTransactionSuccessful was then skipped, and hands the statement back for reuse in every
     * case.
     */
    override suspend fun deleteAll() {
        CoroutinesRoom.execute(database, true, Callable<Unit> {
            val statement: SupportSQLiteStatement = clearStatement.acquire()
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                clearStatement.release(statement)
            }
        })
    }

    override suspend fun findById(id: Int): Contact? {
        // SQLite table names are case-insensitive, so `contact` here and `Contact` in the write
        // statements name the same table.
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM `contact` WHERE id = ? LIMIT 1",
            1
        )
        statement.bindLong(1, id.toLong())
        // CoroutinesRoom.execute runs the blocking cursor work off the caller's thread and resumes
        // the suspended caller with its value.
        return CoroutinesRoom.execute(
            database,
            false,
            CancellationSignal(),
            Callable<Contact?> {
                val cursor: Cursor = query(
                    database,
                    statement,
                    false
                )
                try {
                    // Columns are found by name once before any row is read, so the order SELECT *
                    // returns them in does not matter; a missing column throws.
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val birthdayIdx = getColumnIndexOrThrow(cursor, "birthday")
                    val nameIdx = getColumnIndexOrThrow(cursor, "name")
                    val groupIdsIdx = getColumnIndexOrThrow(cursor, "groupIds")
                    val line1Idx = getColumnIndexOrThrow(cursor, "address_line1")
                    val line2Idx = getColumnIndexOrThrow(cursor, "address_line2")
                    val zipCodeIdx = getColumnIndexOrThrow(cursor, "address_zipCode")
                    val stateIdx = getColumnIndexOrThrow(cursor, "address_state")
                    val cityIdx = getColumnIndexOrThrow(cursor, "address_city")
                    val countryIdx = getColumnIndexOrThrow(cursor, "address_country")
                    val countryCodeIdx = getColumnIndexOrThrow(cursor, "address_countryCode")

                    var result: Contact? = null
                    // An empty cursor makes moveToFirst return false, so result stays null and the
                    // method returns null.
                    if (cursor.moveToFirst()) {
                        val tmpId: Int = cursor.getInt(idIdx)
                        val tmpBirthday: String? =
                            if (cursor.isNull(birthdayIdx)) null else cursor.getString(birthdayIdx)
                        val tmpName: String? =
                            if (cursor.isNull(nameIdx)) null else cursor.getString(nameIdx)
                        val tmpGroupIds: List<Int>?
                        val groupIdsRaw: String? =
                            if (cursor.isNull(groupIdsIdx)) null else cursor.getString(groupIdsIdx)
                        // parseIntList receives null whenever the column is NULL; what it returns
                        // then is decided by Converters.
                        tmpGroupIds = typeConverters.parseIntList(groupIdsRaw)

                        // An Address is rebuilt when any of the seven address columns is non-null,
                        // with each absent field left null; for example, a row holding only
                        // address_city = "Lyon" gives an Address with just city set.
                        val tmpAddress: Address?
                        if (!cursor.isNull(line1Idx) || !cursor.isNull(line2Idx) ||
                            !cursor.isNull(zipCodeIdx) || !cursor.isNull(stateIdx) ||
                            !cursor.isNull(cityIdx) || !cursor.isNull(countryIdx) ||
                            !cursor.isNull(countryCodeIdx)
                        ) {
                            val tmpLine1: String? =
                                if (cursor.isNull(line1Idx)) null else cursor.getString(line1Idx)
                            val tmpLine2: String? =
                                if (cursor.isNull(line2Idx)) null else cursor.getString(line2Idx)
                            val tmpZipCode: String? =
                                if (cursor.isNull(zipCodeIdx)) null else cursor.getString(
                                    zipCodeIdx
                                )
                            val tmpState: String? =
                                if (cursor.isNull(stateIdx)) null else cursor.getString(stateIdx)
                            val tmpCity: String? =
                                if (cursor.isNull(cityIdx)) null else cursor.getString(cityIdx)
                            val tmpCountry: String? =
                                if (cursor.isNull(countryIdx)) null else cursor.getString(
                                    countryIdx
                                )
                            val tmpCountryCode: String? =
                                if (cursor.isNull(countryCodeIdx)) null else cursor.getString(
                                    countryCodeIdx
                                )
                            tmpAddress = Address(
                                tmpLine1,
                                tmpLine2,
                                tmpZipCode,
                                tmpState,
                                tmpCity,
                                tmpCountry,
                                tmpCountryCode
                            )
                        } else {
                            tmpAddress = null
                        }
                        result =
                            Contact(tmpId, tmpBirthday, tmpName!!, tmpAddress!!, tmpGroupIds)
                    }
                    // The lambda's last expression is its value, so result reaches the caller even
                    // though the finally block runs after it is computed.
                    result
                } finally {
                    // The cursor is closed before the query is released, so the pooled
                    // RoomSQLiteQuery goes back only once nothing reads from it.
                    cursor.close()
                    statement.release()
                }
            }
        )
    }

    /**
     * Unlike the suspend reads, this returns a Flow: createFlow runs the callable when collected
     * and again whenever Room reports a change to the contact table, emitting a fresh list each
     * time.
     */
    override fun observeAll(): Flow<List<Contact>> {
        // Built once for the whole life of the Flow, because every rerun of call reuses this same
        // query.
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM `contact`",
            0
        )
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf<String>("contact"),
            object : Callable<List<Contact>> {
                override fun call(): List<Contact> {
                    val cursor: Cursor = query(
                        database,
                        statement,
                        false
                    )
                    try {
                        val idIdx = getColumnIndexOrThrow(cursor, "id")
                        val birthdayIdx = getColumnIndexOrThrow(cursor, "birthday")
                        val nameIdx = getColumnIndexOrThrow(cursor, "name")
                        val groupIdsIdx = getColumnIndexOrThrow(cursor, "groupIds")
                        val line1Idx = getColumnIndexOrThrow(cursor, "address_line1")
                        val line2Idx = getColumnIndexOrThrow(cursor, "address_line2")
                        val zipCodeIdx = getColumnIndexOrThrow(cursor, "address_zipCode")
                        val stateIdx = getColumnIndexOrThrow(cursor, "address_state")
                        val cityIdx = getColumnIndexOrThrow(cursor, "address_city")
                        val countryIdx = getColumnIndexOrThrow(cursor, "address_country")
                        val countryCodeIdx = getColumnIndexOrThrow(cursor, "address_countryCode")
                        // Presizing to the row count keeps the list from growing while rows are
                        // read.
                        val result: ArrayList<Contact> = ArrayList<Contact>(cursor.count)

                        // The cursor starts before the first row, so moveToNext visits each row
                        // once; an empty table yields an empty list.
                        while (cursor.moveToNext()) {
                            val tmpId: Int = cursor.getInt(idIdx)
                            val tmpBirthday: String? =
                                if (cursor.isNull(birthdayIdx)) null else cursor.getString(birthdayIdx)
                            val tmpName: String? =
                                if (cursor.isNull(nameIdx)) null else cursor.getString(nameIdx)
                            val tmpGroupIds: List<Int>?
                            val groupIdsRaw: String? =
                                if (cursor.isNull(groupIdsIdx)) null else cursor.getString(groupIdsIdx)
                            tmpGroupIds = typeConverters.parseIntList(groupIdsRaw)

                            val tmpAddress: Address?
                            if (!cursor.isNull(line1Idx) || !cursor.isNull(line2Idx)
                                || !cursor.isNull(zipCodeIdx) || !cursor.isNull(stateIdx)
                                || !cursor.isNull(cityIdx) || !cursor.isNull(countryIdx)
                                || !cursor.isNull(countryCodeIdx)
                            ) {
                                val tmpLine1: String? =
                                    if (cursor.isNull(line1Idx)) null else cursor.getString(line1Idx)
                                val tmpLine2: String? =
                                    if (cursor.isNull(line2Idx)) null else cursor.getString(line2Idx)
                                val tmpZipCode: String? =
                                    if (cursor.isNull(zipCodeIdx)) null else cursor.getString(
                                        zipCodeIdx
                                    )
                                val tmpState: String? =
                                    if (cursor.isNull(stateIdx)) null else cursor.getString(stateIdx)
                                val tmpCity: String? =
                                    if (cursor.isNull(cityIdx)) null else cursor.getString(cityIdx)
                                val tmpCountry: String? =
                                    if (cursor.isNull(countryIdx)) null else cursor.getString(
                                        countryIdx
                                    )
                                val tmpCountryCode: String? =
                                    if (cursor.isNull(countryCodeIdx)) null else cursor.getString(
                                        countryCodeIdx
                                    )
                                tmpAddress = Address(
                                    tmpLine1,
                                    tmpLine2,
                                    tmpZipCode,
                                    tmpState,
                                    tmpCity,
                                    tmpCountry,
                                    tmpCountryCode
                                )
                            } else {
                                tmpAddress = null
                            }
                            val item =
                                Contact(tmpId, tmpBirthday, tmpName!!, tmpAddress!!, tmpGroupIds)
                            result.add(item)
                        }
                        return result
                    } finally {
                        // Only the cursor is closed here; the query has to survive for the next
                        // run of call.
                        cursor.close()
                    }
                }

                // The shared query goes back to Room's pool only when this callable is
                // garbage-collected, since the Flow may call it any number of times.
                protected fun finalize() {
                    statement.release()
                }
            }
        )
    }

    /**
     * Builds the IN list with one placeholder per element; for [3, null, 7] the SQL ends in IN
     * (?,?,?) and the bindings are 3, NULL and 7.
     */
    override suspend fun findByIds(list: List<Int?>): List<Contact> {
        val stringBuilder: StringBuilder = StringBuilder()
        stringBuilder.append("SELECT * FROM `contact` WHERE id IN (")
        val inputSize: Int = list.size
        // Writes comma-separated question marks; an empty list gets none, and SQLite evaluates an
        // empty IN list as matching no rows.
        appendPlaceholders(stringBuilder, inputSize)
        stringBuilder.append(")")
        val query: String = stringBuilder.toString()
        // The argument count must equal the placeholder count, so that every index bound in the
        // loop below exists.
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(query, 0 + inputSize)
        var argIndex: Int = 1
        for (item: Int? in list) {
            // A NULL argument never equals an id under SQL comparison, so null entries match
            // nothing; a duplicated id still returns its row once, since IN tests membership.
            if (item == null) {
                statement.bindNull(argIndex)
            } else {
                statement.bindLong(argIndex, item.toLong())
            }
            argIndex++
        }
        return CoroutinesRoom.execute(
            database,
            false,
            CancellationSignal(),
            Callable<List<Contact>> {
                val cursor: Cursor = query(
                    database,
                    statement,
                    false
                )
                try {
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val birthdayIdx = getColumnIndexOrThrow(cursor, "birthday")
                    val nameIdx = getColumnIndexOrThrow(cursor, "name")
                    val groupIdsIdx = getColumnIndexOrThrow(cursor, "groupIds")
                    val line1Idx = getColumnIndexOrThrow(cursor, "address_line1")
                    val line2Idx = getColumnIndexOrThrow(cursor, "address_line2")
                    val zipCodeIdx = getColumnIndexOrThrow(cursor, "address_zipCode")
                    val stateIdx = getColumnIndexOrThrow(cursor, "address_state")
                    val cityIdx = getColumnIndexOrThrow(cursor, "address_city")
                    val countryIdx = getColumnIndexOrThrow(cursor, "address_country")
                    val countryCodeIdx = getColumnIndexOrThrow(cursor, "address_countryCode")
                    val result: ArrayList<Contact> = ArrayList<Contact>(cursor.count)

                    // With no ORDER BY, rows come back in whatever order SQLite chooses, not in
                    // the order of the input list.
                    while (cursor.moveToNext()) {
                        val tmpId: Int = cursor.getInt(idIdx)
                        val tmpBirthday: String? =
                            if (cursor.isNull(birthdayIdx)) null else cursor.getString(birthdayIdx)
                        val tmpName: String? =
                            if (cursor.isNull(nameIdx)) null else cursor.getString(nameIdx)
                        val tmpGroupIds: List<Int>?
                        val groupIdsRaw: String? =
                            if (cursor.isNull(groupIdsIdx)) null else cursor.getString(groupIdsIdx)
                        tmpGroupIds = typeConverters.parseIntList(groupIdsRaw)

                        val tmpAddress: Address?
                        if (!cursor.isNull(line1Idx) || !cursor.isNull(line2Idx) ||
                            !cursor.isNull(zipCodeIdx) || !cursor.isNull(stateIdx) ||
                            !cursor.isNull(cityIdx) || !cursor.isNull(countryIdx) ||
                            !cursor.isNull(countryCodeIdx)
                        ) {
                            val tmpLine1: String? =
                                if (cursor.isNull(line1Idx)) null else cursor.getString(line1Idx)
                            val tmpLine2: String? =
                                if (cursor.isNull(line2Idx)) null else cursor.getString(line2Idx)
                            val tmpZipCode: String? =
                                if (cursor.isNull(zipCodeIdx)) null else cursor.getString(
                                    zipCodeIdx
                                )
                            val tmpState: String? =
                                if (cursor.isNull(stateIdx)) null else cursor.getString(stateIdx)
                            val tmpCity: String? =
                                if (cursor.isNull(cityIdx)) null else cursor.getString(cityIdx)
                            val tmpCountry: String? =
                                if (cursor.isNull(countryIdx)) null else cursor.getString(
                                    countryIdx
                                )
                            val tmpCountryCode: String? =
                                if (cursor.isNull(countryCodeIdx)) null else cursor.getString(
                                    countryCodeIdx
                                )
                            tmpAddress = Address(
                                tmpLine1,
                                tmpLine2,
                                tmpZipCode,
                                tmpState,
                                tmpCity,
                                tmpCountry,
                                tmpCountryCode
                            )
                        } else {
                            tmpAddress = null
                        }
                        val item =
                            Contact(tmpId, tmpBirthday, tmpName!!, tmpAddress!!, tmpGroupIds)
                        result.add(item)
                    }
                    result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
        )
    }

    // Runs the interface's default body inside a database transaction.
    override suspend fun replaceAll(list: List<Contact>) {
        // The inner deleteAll and insertAll transactions nest inside this outer one, so if
        // insertAll throws, the deletion rolls back as well and the table keeps its previous rows.
        database.withTransaction {
            super.replaceAll(list)
        }
    }

    override suspend fun insertArray(contacts: Array<Contact>) {
        // The whole array is written in one transaction, so a failure part-way stores none of it;
        // its end tells the observers.
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() = inTransaction { insertionAdapter.insert(contacts) }
        })
    }

    /**
     * Same path as insertArray, for one Contact: bind fills the eleven parameters and the
     * statement runs once.
     */
    override suspend fun insert(contact: Contact) {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() = inTransaction { insertionAdapter.insert(contact) }
        })
    }

    /**
     * Each element is bound and executed with the one compiled statement; an empty list executes
     * nothing but still opens and commits a transaction.
     */
    override suspend fun insertAll(list: List<Contact>) {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() = inTransaction { insertionAdapter.insert(list) }
        })
    }

    override suspend fun delete(contact: Contact) {
        // Only the id is bound, so the row removed is the one with that id whatever the other
        // fields hold; an id with no row deletes nothing, and the count from handle is dropped.
        CoroutinesRoom.execute(database, true, Callable<Unit> { inTransaction { deleteAdapter.handle(contact) } })
    }

    /** Writes as Room's generated code does: Room tells its observers when the transaction ends. */
    private fun inTransaction(write: () -> Unit) {
        // setTransactionSuccessful runs only if write returned, so a thrown exception makes
        // endTransaction roll back before the exception reaches the caller.
        database.beginTransaction()
        try {
            write()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * handle binds the entity through bind below and executes the compiled DELETE, returning the
     * number of rows removed.
     */
    class ContactDeleteAdapter(
        database: RoomDatabase
    ) : EntityDeletionOrUpdateAdapter<Contact>(database) {
        protected override fun createQuery(): String = "DELETE FROM `Contact` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, contact: Contact) {
            statement.bindLong(1, contact.id.toLong())
        }
    }

    /**
     * createQuery supplies the SQL that the shared statement compiles when first acquired.
     */
    class ClearContactsStatement(
        database: RoomDatabase
    ) : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM `contact`"
    }
}
