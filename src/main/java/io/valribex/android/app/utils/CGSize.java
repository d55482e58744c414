/*
 * A mutable float width and height pair; multiplied returns a new size scaled per axis, e.g. (4,2)
 * with {0.5,3} gives (2,6).
 */
package io.valribex.android.app.utils;

public class CGSize {
    public float width;
    public float height;

    public CGSize() {
        width = 0;
        height = 0;
    }

    public CGSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float[] toArray() {
        return new float[]{width, height};
    }

    public CGSize multiplied(float[] m) {
        return new CGSize(m[0] * width, m[1] * height);
    }

}
