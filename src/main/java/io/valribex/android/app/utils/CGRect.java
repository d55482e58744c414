/*
 * A mutable float rectangle stored as top-left x, y plus width and height, convertible to and from
 * Android Rect and RectF. expanded, center, rectF and rect build new objects, while setCenter and
 * setSize change this one in place.
 */
package io.valribex.android.app.utils;

import android.graphics.Rect;
import android.graphics.RectF;

public class CGRect {
    public float x;
    public float y;
    public float width;
    public float height;

    public CGRect() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }

    public CGRect(RectF rectF) {
        this.x = rectF.left;
        this.y = rectF.top;
        this.width = rectF.width();
        this.height = rectF.height();
    }

    public CGRect(CGPoint center, CGSize size) {
        this();
        this.width = size.width;
        this.height = size.height;
        // The size is set before this call, since setCenter derives the corner from the current
        // width and height.
        setCenter(center.x, center.y);
    }

    public CGRect(Rect rect) {
        this(new RectF(rect));
    }

    public CGRect(CGRect rect) {
        this.x = rect.x;
        this.y = rect.y;
        this.width = rect.width;
        this.height = rect.height;
    }

    public CGRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Keeps the size and moves the corner: center (10,10) with width 4 and height 6 gives x 8, y
     * 7.
     */
    public void setCenter(float x, float y) {
        this.x = x - this.width/2;
        this.y = y - this.height/2;
    }

    public void setSize(CGSize size) {
        this.width = size.width;
        this.height = size.height;
    }

    /**
     * x moves left by dx and width grows by the same dx, so the right edge stays where it was;
     * e.g. x 0, width 10, dx 2 gives x -2, width 12, right edge still 10. The same holds
     * vertically.
     */
    public CGRect expanded(float dx, float dy) {
        CGRect expandedRect = new CGRect();
        expandedRect.x = x - dx;
        expandedRect.width = width + dx;
        expandedRect.y = y - dy;
        expandedRect.height = height + dy;
        return expandedRect;
    }

    /**
     * Points on any of the four edges count as inside.
     */
    public boolean contains(CGPoint p) {
        if (p.x < x || p.x > x + width || p.y < y || p.y > y + height)
            return false;
        return true;
    }

    public CGPoint center() {
        return new CGPoint(x + (width/2), y + (height/2));
    }

    public RectF rectF() {
        return new RectF(x, y, x + width, y + height);
    }

    /**
     * The casts truncate toward zero, so fractional edges can shift by less than one pixel.
     */
    public Rect rect() {
        return new Rect((int) x, (int) y, (int)(x + width), (int)(y + height));
    }
}
