/*
 * Reads and writes values in a single fixed, private preferences file.
 */
package app.geometry;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore
{
  /**
   * Must be set before getUserId is called, or that call throws.
   */
  public static Context appContext;
  
  public static String getStringPref(Context context, String key, String defaultValue)
  {
    SharedPreferences prefs;

    prefs = context.getSharedPreferences("com.alphardtechnologies.alphorm", 0);
    return prefs.getString(key, defaultValue);
  }
  
  public static int getUserId()
  {
    SharedPreferences prefs;
    // Returned when no user id has been stored.
    int i = -1;
    prefs = appContext.getSharedPreferences("com.alphardtechnologies.alphorm", 0);
    return prefs.getInt("UserDefaults:userID", i);
  }

  public static void putStringPref(Context context, String key, String value)
  {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    prefs = context.getSharedPreferences("com.alphardtechnologies.alphorm", 0);
    editor = prefs.edit();
    editor.putString(key, value);
    // commit writes synchronously, so the value is persisted before this method returns.
    editor.commit();
  }
}
