/*
 * Gates the stamp action behind the write-external-storage permission. It runs the action at once
 * when the permission is held; otherwise it requests it and, when the result arrives, either runs
 * the action or tells the fragment whether the refusal can still be retried or is permanent.
 */
package io.valribex.android.app.ui.fragments.profile;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class ProfileFragmentPermissionsDispatcher {
  private static final int REQUEST_ONCLICKONSTAMPIMAGE = 1;

  private static final String[] PERMISSION_ONCLICKONSTAMPIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private ProfileFragmentPermissionsDispatcher() {
  }

  static void onClickOnStampImageWithPermissionCheck(ProfileFragment target) {
    FragmentActivity activity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_ONCLICKONSTAMPIMAGE)) {
      target.onClickOnStampImage();
    } else {
      target.requestPermissions(PERMISSION_ONCLICKONSTAMPIMAGE, REQUEST_ONCLICKONSTAMPIMAGE);
    }
  }

  /**
   * Only request code 1 is handled, and other codes are ignored. A denial where
   * shouldShowRequestPermissionRationale is false is treated as "never ask again".
   */
  static void onRequestPermissionsResult(ProfileFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONCLICKONSTAMPIMAGE:
      {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onClickOnStampImage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONCLICKONSTAMPIMAGE)) {
            target.neverAskWrite();
          } else {
            target.onPermissionDenied();
          }
        }
        break;
      }
      default:
        break;
    }
  }
}
