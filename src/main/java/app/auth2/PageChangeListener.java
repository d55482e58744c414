package app.auth2;

import androidx.viewpager2.widget.ViewPager2;

import io.valribex.android.app.login.AuthenticationFragment;

import kotlin.reflect.KProperty;

/**
 * Passes each page position the pager reports on to the fragment's page indicator.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final AuthenticationFragment fragment;

    @Override
    public void c(int position) {

        // Reads the delegated-property table; the value is not used.
        final KProperty<Object>[] properties = AuthenticationFragment.propertyDelegates;

        this.fragment.updatePageIndicator(position);
    }

    public PageChangeListener(AuthenticationFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
