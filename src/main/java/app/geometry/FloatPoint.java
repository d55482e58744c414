/*
 * A mutable float point that can be scaled per axis, copied and printed.
 */
package app.geometry;

import androidx.annotation.NonNull;

public final class FloatPoint
{
  public float x = 0.0F;
  public float y = 0.0F;
  
  public FloatPoint() {}
  
  public FloatPoint(float x, float y)
  {
    this.x = x;
    this.y = y;
  }
  
  /**
   * Multiplies x by factors[0] and y by factors[1]; for example, (2, 3) scaled by {0.5, 2} gives
   * (1, 6). An array shorter than two elements throws.
   */
  public final FloatPoint scaleBy(float[] factors)
  {
    return new FloatPoint(factors[0] * this.x, factors[1] * this.y);
  }
  
  @Override
  public final Object clone()
    throws CloneNotSupportedException
  {
    return new FloatPoint(this.x, this.y);
  }
  
  @Override
  @NonNull
  public final String toString()
  {
    return "CGPoint(" + this.x + "," + this.y + ")";
  }
}
