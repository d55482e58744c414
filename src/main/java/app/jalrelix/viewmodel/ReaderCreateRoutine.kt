/*
 * Saves reader edits through the repository and reports the updated reader, or the exception,
 * through readerResult.
 */
package app.jalrelix.viewmodel

import app.geometry.DateUtils2.formatIsoDate
import app.ui.common.Result2
import io.valribex.android.app.data.model.Address
import java.util.Date

internal suspend fun ReaderViewModel.saveReader(
    title: String?,
    date: Date?,
    address: Address
) {
    // A null title throws at !! and becomes an Error result, as repository failures do.
    try {
        readerResult.postValue(
            Result2.Success(
                repository.updateReader(
                    reader.id,
                    title!!,
                    formatIsoDate(date),
                    address
                )
            )
        )
    } catch (e: Exception) {
        readerResult.postValue(Result2.Error(e))
    }
}
