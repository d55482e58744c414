package app.geometry;

import android.net.Uri;

/**
 * A listener that's called with the {@code Uri} to the processed file when the
 * image processing is finished.
 */
public interface FileReadyListener {
  /**
   * StampImageTask calls this from onPostExecute, on the UI thread.
   */
  void onFileReady(Uri fileUri);
}
