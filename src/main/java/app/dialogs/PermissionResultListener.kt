/*
 * Reacts to the permission request. When it is granted, shows the photo options. When it is
 * refused, records that the request was made and shows the storage permission explanation.
 */
package app.dialogs

import android.view.View
import androidx.activity.result.ActivityResultCallback
import io.valribex.android.R

class PermissionResultListener(private val activity: ProfileFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(success: Boolean) {
        if (success) {
            activity.showPhotoOptions()
        } else {
            activity.permissionRequested = true
            activity.binding.writePermissionText.visibility = View.VISIBLE
            activity.binding.permissionTitle.setText(R.string.authorize_permission_storage)
        }
    }
}
