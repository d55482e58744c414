/*
 * A mutable float 2D point with public fields; multiplied and clone return new points and leave
 * this one unchanged.
 */
package io.valribex.android.app.utils;

public class CGPoint {
    public float x;
    public float y;

    public CGPoint() {
        x = 0;
        y = 0;
    }

    public CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float[] toArray() {
        return new float[]{x, y};
    }

    /**
     * Scales x by m[0] and y by m[1], e.g. (2,3) with {10,0.5} gives (20,1.5); m needs at least
     * two entries.
     */
    public CGPoint multiplied(float[] m) {
        return new CGPoint(m[0] * x, m[1] * y);
    }

    public CGPoint clone() {
        return new CGPoint(x, y);
    }

    public String toString() {
        return "CGPoint(" + x + "," + y + ")";
    }
}
