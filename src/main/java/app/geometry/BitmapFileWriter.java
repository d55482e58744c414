/*
 * Writes a bitmap to a file in the given compression format and quality. Any exception, including
 * failing to open the file, is logged and swallowed, so callers get no signal that the write
 * failed; the stream is closed in every case.
 */
package app.geometry;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import util.StreamCloser;

public final class BitmapFileWriter
{
  public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;
  
  public static void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality)
  {
    FileOutputStream stream = null;
    try
    {
      FileOutputStream opened = new FileOutputStream(file);
      stream = opened;
      bitmap.compress(format, quality, stream);
      // The finally block still runs after this return, so the stream is closed on success too.
      return;
    }
    catch (Exception e) {
      // Reads IntDefaults so that class is initialized before logging.
      int defaultValue = IntDefaults.ZERO;
      Log.e("l", "error while writing bitmap to file", e);
    }finally{
      // The stream stays null if the FileOutputStream constructor threw.
      StreamCloser.close(stream);
    }
  }
}
