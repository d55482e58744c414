/*
 * Routes an activity result to one of two hosts chosen by the constructor's kind. Kind 0 reads the
 * result as a permission grant for the card creation activity, and any other kind reads it as a
 * result code for the family spaces fragment. The target is cast to the matching host type, so a
 * mismatched pair throws ClassCastException.
 */
package app.checkout

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment

class ActivityResultDispatcher<T>(private val kind: Int, private val target: Any) : ActivityResultCallback<T> {
  override fun onActivityResult(input: T) {
    when (kind) {
      0 -> {
        val activity = target as CardCreationActivity
        // A null input matches neither branch, so nothing happens.
        val allGranted = input as Boolean?
        if (allGranted == true) {
          activity.loadPhotos()
        } else if (allGranted == false) {
          // Opens the system settings page of this app (splitlogin.ui.c_2 kind 1, which stays out).
          activity.binding.permissionSection.requestButton.setOnClickListener {
            activity.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.packageName, null)))
          }
          val rationale = activity.binding.permissionSection.root
          // This flips the rationale: a visible section is hidden, and a hidden one is shown.
          val isAlreadyShown = rationale.visibility == View.VISIBLE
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
