/*
 * Holds a TabLayout and a ViewPager2 beside their ConstraintLayout root, which getRoot returns.
 * Nothing here links the tabs to the pages.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabsPagerBinding implements ViewBinding {
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The pager is passed before the tab layout, the reverse of the field declarations.
     */
    public TabsPagerBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
