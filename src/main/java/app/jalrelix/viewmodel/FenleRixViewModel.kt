package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.geometry.getAppContext
import app.post.FenleRixRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData

class FenleRixViewModel(application: Application) : AndroidViewModel(application) {
    val fenleRixRepository by lazy {
        FenleRixRepository(getAppContext())
    }
    val mutableSpaceCount = SingleEventLiveData<Result2<Int>>()
    /**
     * The same mutable instance, not a read-only view, so holders of spaceCount can also post to
     * it.
     */
    val spaceCount = mutableSpaceCount
}
