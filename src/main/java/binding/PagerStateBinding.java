/*
 * Exposes a ViewPager2 and two MultiStateView instances; the first of these, stateView, is the
 * root returned by getRoot.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.kennyc.view.MultiStateView;

public final class PagerStateBinding implements ViewBinding {
    @NonNull
    public final MultiStateView secondStateView;

    @NonNull
    public final MultiStateView stateView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The pager sits between the two state views in the arguments. Passing them the other way
     * round would make the second state view the root.
     */
    public PagerStateBinding(@NonNull MultiStateView stateView,
            @NonNull ViewPager2 viewPager, @NonNull MultiStateView secondStateView) {
        this.stateView = stateView;
        this.viewPager = viewPager;
        this.secondStateView = secondStateView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return stateView;
    }
}
