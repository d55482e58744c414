/*
 * Inflates the tabbed state layout without a parent, with a MultiStateView root holding a
 * ViewPager2 and a TabLayout. getRoot narrows its return type to MultiStateView, so callers get
 * the state view without a cast.
 */
package binding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.kennyc.view.MultiStateView;

import io.valribex.android.R;

public final class TabbedStateBinding implements ViewBinding {
  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  public TabbedStateBinding(@NonNull MultiStateView rootView, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public final MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedStateBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast assumes the layout's root element is a MultiStateView. Any other root throws
    // ClassCastException here, before either child is looked up.
    MultiStateView root = (MultiStateView) inflater.inflate(R.layout.activity_tabbed_state, null, false);
    return new TabbedStateBinding(root, root.findViewById(R.id.pager), root.findViewById(R.id.tab_layout));
  }
}
