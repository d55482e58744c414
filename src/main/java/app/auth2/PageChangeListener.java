/*
 * Forwards each page selection from a ViewPager2 to the authentication fragment so that it can
 * update its page indicator. The fragment is held strongly for the callback's lifetime.
 */
package app.auth2;

import androidx.viewpager2.widget.ViewPager2;

import io.valribex.android.app.login.AuthenticationFragment;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final AuthenticationFragment fragment;

    @Override
    public void onPageSelected(int position) {
        this.fragment.updatePageIndicator(position);
    }

    public PageChangeListener(AuthenticationFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
