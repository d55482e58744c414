/*
 * Supplies a ViewPager with one StickersPage per entry of the sticker page list held by
 * StickersManager, and hands each page the single choose listener given to the constructor. The
 * list is read again on every count and creation, so the pager shows whatever that list holds when
 * it asks.
 */
package io.valribex.android.app.adapter.customize;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import io.valribex.android.app.managers.StickersManager;
import io.valribex.android.app.ui.views.customize.StickersPage;

public class StickersPagerAdapter extends PagerAdapter {
    private StickersAdapter.OnStickerChooseListener mStickerChooseListener;

    public StickersPagerAdapter(StickersAdapter.OnStickerChooseListener mStickerChooseListener) {
        this.mStickerChooseListener = mStickerChooseListener;
    }

    @Override
    public int getCount() {
        return StickersManager.getSTICKER_PAGES().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key object returned by instantiateItem is the page view itself, so a plain identity
        // check pairs a view with its page.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final StickersPage stickersPage = new StickersPage(container.getContext());
        stickersPage.setStickerChooseListener(mStickerChooseListener);
        // The position indexes the same list whose size getCount reports.
        stickersPage.setStickerPage((StickersManager.Page) StickersManager.getSTICKER_PAGES().get(position));
        container.addView(stickersPage);
        return stickersPage;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the zero-based index as text, for example "0" for the first page.
        return String.valueOf(position);
    }
}
