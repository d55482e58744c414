/*
 * Binds a layout whose root is a MultiStateView. The root holds a ViewPager2, a scrolling page
 * indicator, two floating action buttons, a second MultiStateView and a plain button. bind casts
 * the root and looks up each of the six children by id in constructor order. Callers then reach
 * every child through a typed field instead of repeating lookups.
 */
package binding;

import io.valribex.android.R;
import views.ViewFinder;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kennyc.view.MultiStateView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class PagerIndicatorBinding implements ViewBinding {
  @NonNull
  public final MultiStateView root;

  @NonNull
  public final ScrollingPagerIndicator pagerIndicator;

  /**
   * addButton and secondaryFab are both FloatingActionButton, so the id passed for each decides
   * which field it lands in.
   */
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FloatingActionButton secondaryFab;

  /**
   * This is a MultiStateView distinct from root. The two fields are set from different arguments
   * and refer to different views unless the same view is passed twice.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final Button button;

  public PagerIndicatorBinding(@NonNull MultiStateView rootView,
      @NonNull ScrollingPagerIndicator pagerIndicator, @NonNull FloatingActionButton addButton,
      @NonNull ViewPager2 pager, @NonNull FloatingActionButton secondaryFab,
      @NonNull MultiStateView stateView, @NonNull Button button) {
    this.root = rootView;
    this.pagerIndicator = pagerIndicator;
    this.addButton = addButton;
    this.pager = pager;
    this.secondaryFab = secondaryFab;
    this.stateView = stateView;
    this.button = button;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Binds fragment_posts (BasePostsFragment). */
  @NonNull
  public static PagerIndicatorBinding bind(@NonNull View rootView) {
    // The six lookups run in constructor-parameter order. Their results go into typed parameters
    // without an explicit cast, so the view under each id must be of the type that parameter
    // expects.
    return new PagerIndicatorBinding((MultiStateView) rootView,
        ViewFinder.findChildViewById(R.id.pager_indicator, rootView),
        ViewFinder.findChildViewById(R.id.add_button, rootView),
        ViewFinder.findChildViewById(R.id.pager, rootView),
        ViewFinder.findChildViewById(R.id.secondary_fab, rootView),
        ViewFinder.findChildViewById(R.id.state_view, rootView),
        ViewFinder.findChildViewById(R.id.button, rootView));
  }
}
