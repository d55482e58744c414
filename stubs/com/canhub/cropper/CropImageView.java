// Stand-in for the Android Image Cropper (com.vanniktech:android-image-cropper), not the real library: only the members the app reads.
package com.canhub.cropper;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the canhub cropper's view: only its result type, as the crop contract returns it. */
public class CropImageView {
  public static class CropResult {
    private final Uri uriContent;
    private final Exception error;

    public CropResult(Uri uriContent, Exception error) {
      this.uriContent = uriContent;
      this.error = error;
    }

    public Uri getUriContent() { return uriContent; }

    public Exception getError() { return error; }

    /** The chosen image copied to a file of the app's cache, whose path is returned. */
    public String getUriFilePath(Context context, boolean uniqueName) {
      File file = new File(context.getCacheDir(), uniqueName ? "cropped" + System.nanoTime() + ".png" : "cropped.png");
      try (InputStream in = context.getContentResolver().openInputStream(uriContent);
           OutputStream out = new FileOutputStream(file)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
      } catch (Exception e) {
        return null;
      }
      return file.getPath();
    }
  }
}
