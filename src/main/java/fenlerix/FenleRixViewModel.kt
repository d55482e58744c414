/*
 * Holds the screen's state: repositories built lazily on first use with the app context, a
 * single-event result channel, and the selected id that LoadUserFenleRixJob reads.
 */
package fenlerix

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.geometry.getAppContext
import app.post.FenleRixRepository
import app.session.UserRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData

class FenleRixViewModel(application: Application) : AndroidViewModel(application) {

    val fenleRixRepository by lazy {
        FenleRixRepository(getAppContext())
    }

    val userRepository by lazy {
        UserRepository(getAppContext())
    }

    /**
     * Single-event LiveData: LoadUserFenleRixJob posts its outcome here.
     */
    val resultLiveData: SingleEventLiveData<Result2<Nothing?>> = SingleEventLiveData()

    /**
     * Exposes the same instance as resultLiveData, so observers and posters share one channel.
     */
    val result: SingleEventLiveData<Result2<Nothing?>>
        get() {
            return resultLiveData
        }

    /**
     * Starts at -1, and LoadUserFenleRixJob passes whatever value it holds at run time unchanged
     * to deleteReader.
     */
    var selectedId = -1

    companion object {
        const val TAG = "q"
    }
}
