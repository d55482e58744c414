// Stand-in for ScrollingPagerIndicator (ru.tinkoff.scrollingpagerindicator), which no registry here
// serves: a row of dots, one a page of the attached pager, the current one filled.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingPagerIndicator extends View {

    public interface PagerAttacher<T> {
        void attachToPager(ScrollingPagerIndicator indicator, T pager);
        void detachFromPager();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount;
    private int currentPosition;
    private Runnable attachAgain;
    private PagerAttacher<?> attacher;

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void attachToPager(T pager, PagerAttacher<T> attacher) {
        if (this.attacher != null) this.attacher.detachFromPager();
        this.attacher = attacher;
        attacher.attachToPager(this, pager);
        attachAgain = () -> attachToPager(pager, attacher);
    }

    /** Counts the pager's pages again, after its adapter changed. */
    public void reattach() {
        if (attachAgain != null) attachAgain.run();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int count) {
        dotCount = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.max(1, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(resolveSize(dotCount * size * 2, widthMeasureSpec), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 3f;
        for (int i = 0; i < dotCount; i++) {
            // Colors are fixed and the constructor's attrs set no style here, unlike the library,
            // which takes dot colors and sizes from its attributes and scrolls the dots when pages
            // outnumber the visible ones.
            paint.setColor(i == currentPosition ? 0xFF14213D : 0xFFB0B7C6);
            canvas.drawCircle(getHeight() * (2 * i + 1), getHeight() / 2f, radius, paint);
        }
    }
}
