package app.checkout

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResultCallback
import com.paypal.android.platform.authsdk.splitlogin.ui.c_2
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment

class ActivityResultDispatcher(private val kind: Int, private val target: Any) : ActivityResultCallback<Any?> {
  override fun onActivityResult(input: Any?) {
    // kind decides how target and input are cast. A kind that does not match the target type
    // throws ClassCastException.
    when (kind) {
      0 -> {
        val activity = target as CardCreationActivity
        val allGranted = input as Boolean?
        if (allGranted == true) {
          activity.loadPhotos()
        } else if (allGranted == false) {
          activity.binding.permissionRationale.actionButton.setOnClickListener(
            c_2(1, activity)
          )
          val rationale = activity.binding.permissionRationale.root
          val isAlreadyShown = rationale.visibility == View.VISIBLE
          // This toggles the rationale, so a denial while it is already visible hides it.
          activity.setPermissionRationaleVisible(!isAlreadyShown)
        }
      }
      else -> {
        val fragment = target as FamilySpacesFragment
        val res = input as Int?
        if (res != null && res == Activity.RESULT_OK) {
          fragment.requestCreateFenleRix()
        }
      }
    }
  }
}
