/*
 * Turns a Uri into an HttpURLConnection after rejecting null and any scheme other than https. It
 * sets connect and read timeouts and disables redirect following before returning the unconnected
 * connection. A single shared INSTANCE serves callers.
 */
package app.network2;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import util.Preconditions;

/**
 * Factory for HTTPS connections with secure defaults.
 */
public final class HttpsConnectionFactory implements ContactDao {
  public static final HttpsConnectionFactory INSTANCE = new HttpsConnectionFactory();

  /**
   * 15 seconds becomes 15000 ms for connecting, and the read timeout below becomes 10000 ms.
   */
  public static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15);
  public static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);

  @NonNull
  @Override
  public final HttpURLConnection openConnection2(@NonNull Uri url) throws IOException {
    if (url == null) {
      throw new NullPointerException("url must not be null");
    }

    // disallow http
    Preconditions.checkArgument(
            "https".equals(url.getScheme()), "only https connections are permitted");

    // We've already checked the scheme.
    URL juri = new URL(url.toString());
    HttpURLConnection connection = (HttpURLConnection) juri.openConnection();
    connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
    connection.setReadTimeout(READ_TIMEOUT_MS);
    // Redirects are not followed for this connection, so a 3xx response goes back to the caller
    // instead of being followed automatically, possibly to another scheme.
    connection.setInstanceFollowRedirects(false);
    return connection;
  }

}
