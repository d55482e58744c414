/*
 * Holds one nullable selected id, written through selectedIdResult and observed read-only through
 * selectedId.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class SelectedIdViewModel(app: Application) : AndroidViewModel(app) {

    val selectedIdResult = MutableLiveData<Int?>()
    val selectedId: LiveData<Int?> = selectedIdResult
}
