// Stand-in for rotate-layout's RotateLayout (com.github.rongi:rotate-layout, not served here): a
// layout that turns its one child by a right angle, swapping the child's width and height.
package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RotateLayout extends FrameLayout {
    private int angle;

    public RotateLayout(Context context) {
        this(context, null);
    }

    /**
     * The app:angle layout attribute is never read here, unlike rotate-layout, where it sets the
     * angle; here the angle starts at 0 until setAngle.
     */
    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = ((angle % 360) + 360) % 360;
        requestLayout();
    }

    private boolean sideways() {
        return angle == 90 || angle == 270;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sideways()) super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sideways()) setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int x = (width - w) / 2, y = (height - h) / 2;
            child.layout(x, y, x + w, y + h);
            child.setRotation(angle);
        }
    }
}
