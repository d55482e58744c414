// Stand-in for the Android Image Cropper (com.vanniktech:android-image-cropper), not the real library: only the members the app reads.
package com.canhub.cropper;

/**
 * Stand-in for the canhub cropper's options (com.vanniktech:android-image-cropper is not linked
 * here): only the options the profile screen sets.
 */
public class CropImageOptions {
  public int aspectRatioX = 1;
  public int aspectRatioY = 1;
  public boolean fixAspectRatio;
  public boolean imageSourceIncludeGallery = true;
  public boolean imageSourceIncludeCamera = true;
  public int activityMenuIconColor;
  public int toolbarColor;
}
