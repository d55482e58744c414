// Stand-in for ScrollingPagerIndicator's ViewPager2Attacher (not served): keeps the indicator's
// dots on the pager's page count and current page.
package ru.tinkoff.scrollingpagerindicator;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPager2Attacher implements ScrollingPagerIndicator.PagerAttacher<ViewPager2> {

    private ViewPager2 pager;
    private ViewPager2.OnPageChangeCallback callback;

    @Override
    public void attachToPager(ScrollingPagerIndicator indicator, ViewPager2 pager) {
        this.pager = pager;
        // The count is read once; the library's attacher also follows adapter data changes, which
        // this one does not.
        indicator.setDotCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount());
        indicator.setCurrentPosition(pager.getCurrentItem());
        callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPosition(position);
            }
        };
        pager.registerOnPageChangeCallback(callback);
    }

    @Override
    public void detachFromPager() {
        pager.unregisterOnPageChangeCallback(callback);
    }
}
