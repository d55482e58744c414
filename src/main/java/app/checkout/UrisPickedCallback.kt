/*
 * Passes the URIs returned by a picker to the activity's view model. The upload runs in
 * viewModelScope, so it continues across activity recreation until that view model is cleared.
 */
package app.checkout

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import io.valribex.android.app.creation.CardCreationActivity
import kotlinx.coroutines.launch

class UrisPickedCallback(private val activity: CardCreationActivity) :
  ActivityResultCallback<List<Uri>> {
  override fun onActivityResult(input: List<Uri>) {
    val viewModel = activity.cardViewModel
    viewModel.viewModelScope.launch { viewModel.uploadPhotos(input) }
  }
}
