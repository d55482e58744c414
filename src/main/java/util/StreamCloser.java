package util;

import java.io.Closeable;

/** Closes a stream that may be null, ignoring a failure to close. */
public final class StreamCloser
{
  public static void close(Closeable closeable)
  {
    if (closeable == null) return;
    try
    {
      closeable.close();
    }
    catch (Exception ignored) { }
  }
}
