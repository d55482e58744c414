/*
 * Gates initUi on read access to external storage. If access is already held, initUi runs at once;
 * otherwise access is requested. The result handler calls initUi on grant, or one of two denial
 * handlers depending on whether a rationale may still be shown.
 */
package io.valribex.android.app.ixritra.selection

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_INITUI: Int = 0

private val PERMISSION_INITUI = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

fun PhotosSelectionActivity.initUiWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_INITUI)) {
        initUi()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_INITUI, REQUEST_INITUI)
    }
}

fun PhotosSelectionActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_INITUI -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                initUi()
            } else {
                // No rationale after a denial means the user refused for good, for example by
                // choosing not to be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITUI)) {
                    onWritePermanentlyDenied()
                } else {
                    onWriteDenied()
                }
            }
        }
    }
}
