package app.geometry;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Helper class to get all paths of the image files in the device's media storage
 */
public final class ImageFileCollector
{
  /**
   * Helper method that queries the {@code MediaStore} for the given
   * {@code Uri} and adds all image paths found to the given {@code ArrayList}.
   *
   * @param context
   *        The context to use for querying the {@code MediaStore}.
   * @param list
   *        The list to add all image paths that are queried.
   * @param uri
   *        The {@code Uri} to query.
   */
  public static void addImagePaths(Context context, ArrayList<String> list, Uri uri) {
    // Rows come newest first by date_added, so each storage's paths keep that order in the list.
    Cursor cursor = context.getContentResolver().query(uri, new String[] { "_data", "_id" }, null, null, "date_added DESC");
    // A null cursor adds nothing to the list.
    if (cursor != null) {
      for (int i = 0; i < cursor.getCount(); i++) {
        cursor.moveToPosition(i);
        String str = cursor.getString(cursor.getColumnIndex("_data"));
        // Matches the extension anywhere in the path, not just at the end, and only in all-lower
        // or all-upper case, so ".Jpg" is skipped; ".nomedia" paths are accepted too.
        if ((str != null) && ((str.contains(".jpg")) || (str.contains(".JPG")) || (str.contains(".jpeg")) || (str.contains(".JPEG")) || (str.contains(".png")) || (str.contains(".PNG")) || (str.contains(".bmp")) || (str.contains(".BMP")) || (str.contains(".nomedia")))) {
          list.add("file://" + str);
        }
      }
      cursor.close();
    }
  }

  /**
   * Returns an {@code ArrayList} containing all image paths that can be found
   * in the external storage, if it is mounted, and in the internal storage.
   *
   * @param context
   *        The context to pass to the {@code MediaStore}.
   * @return An {@code ArrayList} with all image paths that can be found in
   *         external and internal storage.
   */
  public static ArrayList<String> getAllImagePaths(Context context) {
    ArrayList<String> files = new ArrayList<String>();
    // When external storage is mounted its images come first; internal images are always appended
    // after them.
    boolean isSDPresent = Environment.getExternalStorageState().equals("mounted");
    if (isSDPresent)
      addImagePaths(context, files, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    addImagePaths(context, files, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
    return files;
  }
}
