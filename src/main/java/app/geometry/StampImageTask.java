/*
 * Composes a stamp image off the main thread and reports where it is. The bundled stamp background
 * is scaled to 225x282, and the picture at path is stretched into the inner area. The result is
 * saved as a PNG to the user stamp file, and the source picture is then deleted. onPostExecute
 * passes the stamp file's Uri to the callback on the main thread.
 */
package app.geometry;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;

import io.valribex.android.R;

import java.io.File;

public final class StampImageTask extends AsyncTask
{
  public final Context context;
  public final String path;
  public final FileReadyListener callback;
  
  public StampImageTask(Context context, String path, FileReadyListener callback)
  {
    this.context = context;
    this.path = path;
    this.callback = callback;
  }
  
  @Override
  public final void onPreExecute() {}
  
  @Override
  public final Object doInBackground(Object[] params)
  {
    Bitmap stampBitmap = Bitmap.createBitmap(225, 282, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(stampBitmap);
    Resources resources = this.context.getResources();
    Bitmap stampBg = BitmapFactory.decodeResource(resources, R.drawable.default_stamp);
    File imageFile = new File(this.path);
    File stampFile = StampFiles.getUserStampFile(this.context);
    canvas.drawBitmap(Bitmap.createScaledBitmap(stampBg, 225, 282, false), 0.0F, 0.0F, null);
    Bitmap imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    if (imageBitmap != null)
    {
      // An inner area 183 wide and 240 tall. With a null source rect, the whole picture is
      // stretched into it, so its aspect ratio is not kept.
      Rect imageArea = new Rect(22, 21, 205, 261);
      canvas.drawBitmap(imageBitmap, null, imageArea, null);
      BitmapFileWriter.saveBitmap(stampBitmap, stampFile, BitmapFileWriter.DEFAULT_FORMAT, 100);
    }
    // The source is deleted even when it could not be decoded. In that case nothing is saved, and
    // the returned file is whatever stamp was already there, if any.
    imageFile.delete();
    return stampFile;
  }
  
  @Override
  public final void onPostExecute(Object result)
  {
    File file = (File) result;
    this.callback.onFileReady(Uri.fromFile(file));
  }
}
