/*
 * Holds lazily created repositories and a single-event result stream for a screen that removes the
 * connected user from the space held in familyId.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.geometry.getAppContext
import app.post.FenleRixRepository
import app.session.UserRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import kotlinx.coroutines.launch

class JalreLixViewModel(application: Application) : AndroidViewModel(application) {
    val familyRepo = lazy { FenleRixRepository(getAppContext()) }
    val draftRepo = lazy { UserRepository(getAppContext()) }

    val liveResult = SingleEventLiveData<Result2<*>>()
    /**
     * result refers to the same instance as liveResult.
     */
    val result: SingleEventLiveData<Result2<*>> = liveResult

    /**
     * Starts at -1, and the loader reads it when it runs, so it must be set before deleteFenleRix
     * is called.
     */
    var familyId = -1

    /** Leaves the space for good (the delete button's merged listener, login.a_2 kind 4). */
    fun deleteFenleRix() {
        // Loading is posted before the coroutine starts, so observers see it ahead of the Success
        // or Error that the loader posts.
        liveResult.postValue(Result2.Loading<Nothing>())
        viewModelScope.launch { FamilyUserLoader(this@JalreLixViewModel).load() }
    }
}
