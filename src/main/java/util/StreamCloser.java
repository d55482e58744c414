package util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream quietly: a null stream is skipped and a failure to close is ignored.
 */
public final class StreamCloser
{
  public static void close(Closeable closeable)
  {
    if (closeable == null) return;
    try
    {
      closeable.close();
    }
    catch (IOException ignored) {
    }
  }
}
