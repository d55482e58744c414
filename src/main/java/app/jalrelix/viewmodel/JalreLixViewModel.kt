package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.post.FenleRixRepository
import app.session.UserRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import app.utils.ViewModelServices

class JalreLixViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each repository is built on first access of .value, not when the view model is created.
     */
    val familyRepo = lazy { FenleRixRepository(ViewModelServices.apiService(this)) }
    val draftRepo = lazy { UserRepository(ViewModelServices.apiService(this)) }

    val liveResult = SingleEventLiveData<Result2<*>>()
    val result: SingleEventLiveData<Result2<*>> = liveResult

    /**
     * Stays -1 until a caller sets it; FamilyUserLoader passes it unchanged to deleteReader.
     */
    var familyId = -1
}
