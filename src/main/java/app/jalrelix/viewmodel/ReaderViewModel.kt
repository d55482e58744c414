/*
 * Holds the reader being edited, a lazily built repository and a one-shot result stream that
 * saveReader fills. reader must be set before saveReader runs.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.geometry.getAppContext
import app.post.FenleRixRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import io.valribex.android.app.jalrelix.model.Reader

class ReaderViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The repository is built on first access with the app context.
     */
    val repository: FenleRixRepository by lazy { FenleRixRepository(getAppContext()) }
    val readerResult = SingleEventLiveData<Result2<Reader>>()
    /**
     * Observers get a read-only view of the same stream.
     */
    val readerResultLive: LiveData<Result2<Reader>> = readerResult
    lateinit var reader: Reader
    /**
     * Starts at -1, until the edit screen sets the reader's family space.
     */
    var pageIndex: Int = -1
}
