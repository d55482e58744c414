/*
 * Holds a single int constant that is set in a static initializer.
 */
package app.geometry;

public final class IntDefaults
{
  public static final int ZERO;

  static
  {
    ZERO = 0;
  }
}
