/*
 * Handles a click in CreateFenleRixActivity by reading the name field, posting a loading state to
 * the view model's space count, and then starting FenleRixLoader with that name.
 */
package app.contracts

import android.view.View
import androidx.lifecycle.viewModelScope
import io.valribex.android.app.utils.getText
import app.ui.common.Result2 as Result
import io.valribex.android.app.jalrelix.view.activity.CreateFenleRixActivity
import kotlinx.coroutines.launch
import app.jalrelix.viewmodel.FenleRixLoader
import app.jalrelix.viewmodel.FenleRixViewModel

class CreateFenleRixClickListener(private val activity: CreateFenleRixActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(activity) {
            val fenleRixViewModel = viewModel.value as FenleRixViewModel
            val spaceName = binding.nameLayout.getText()
            val loading = Result.Loading<Int>()
            fenleRixViewModel.mutableSpaceCount.postValue(loading)

            // The loader runs in viewModelScope, so it is cancelled when the view model is
            // cleared, not when the activity is destroyed.
            fenleRixViewModel.viewModelScope.launch { FenleRixLoader(fenleRixViewModel, spaceName).load() }
        }
    }
}
