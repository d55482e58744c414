package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.kennyc.view.MultiStateView;

/**
 * Holds a tab layout and a ViewPager2 pager inside a MultiStateView, which getRoot() returns.
 */
public final class TabbedStateBinding implements ViewBinding {
  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The pager comes before the tab layout in the arguments.
   */
  public TabbedStateBinding(@NonNull MultiStateView rootView, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
