/*
 * An immutable float point; it defaults to (0, 0).
 */
package app.geometry;

public final class ReadOnlyPoint
{
  public final float x;
  public final float y;
  
  public ReadOnlyPoint()
  {
    this.x = 0.0F;
    this.y = 0.0F;
  }
  
  public ReadOnlyPoint(float x, float y)
  {
    this.x = x;
    this.y = y;
  }
}
