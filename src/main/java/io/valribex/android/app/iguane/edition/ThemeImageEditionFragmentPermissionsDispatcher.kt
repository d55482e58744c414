/*
 * Gates opening the image picker on the write-storage permission. The check extension calls
 * openImagePicker at once when the permission is held, or asks the system under request code 2.
 * The result extension then routes that answer to the picker, the never-ask handler or the denied
 * handler.
 */
@file:JvmName("ThemeImageEditionFragmentPermissionsDispatcher")

package io.valribex.android.app.iguane.edition

import permissions.dispatcher.PermissionUtils

private const val REQUEST_OPENIMAGEPICKER = 2
private val PERMISSION_OPENIMAGEPICKER = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

fun ThemeImageEditionFragment.openImagePickerWithPermissionCheck() {
  val context = requireActivity()
  if (PermissionUtils.hasSelfPermissions(context, *PERMISSION_OPENIMAGEPICKER)) {
    openImagePicker()
  } else {
    requestPermissions(PERMISSION_OPENIMAGEPICKER, REQUEST_OPENIMAGEPICKER)
  }
}

fun ThemeImageEditionFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_OPENIMAGEPICKER -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        openImagePicker()
      } else {
        // After a denial, a false rationale flag routes to the never-ask handler; otherwise the
        // plain denied handler runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENIMAGEPICKER)) {
          onWriteStoragePermissionNeverAsk()
        } else {
          onWriteStoragePermissionDenied()
        }
      }
    }
  }
}
