/*
 * Locates and loads the user's stamp image. getUserStampFile gives the single app-private path
 * that StampImageTask writes to. loadUserStamp reads that file, or the bundled default stamp when
 * the file is absent.
 */
package app.geometry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import androidx.fragment.app.FragmentActivity;

import io.valribex.android.R;

import java.io.File;

public final class StampFiles
{
  public static BitmapDrawable loadUserStamp(FragmentActivity activity)
  {
    File f = getUserStampFile(activity);
    Bitmap stampBg;
    if (f.exists()) {
      stampBg = BitmapFactory.decodeFile(f.getPath());
    } else {
      stampBg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_stamp);
    }
    // Returns null when neither source decodes into a bitmap.
    return stampBg != null ? new BitmapDrawable(activity.getResources(), stampBg) : null;
  }
  
  public static File getUserStampFile(Context context)
  {
    return new File(context.getFilesDir(), "userStamp.png");
  }

}
