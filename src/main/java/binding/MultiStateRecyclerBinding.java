/*
 * Holds a MultiStateView root with two RecyclerViews, the app's own SwipeRefreshLayout widget and
 * a second MultiStateView, all passed in by the caller and stored unchanged.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.app.widgets.SwipeRefreshLayout;

public final class MultiStateRecyclerBinding implements ViewBinding {
  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Counting the root, two fields share the RecyclerView type and two share MultiStateView, so
   * only the constructor's argument order decides which view lands in which field.
   */
  @NonNull
  public final MultiStateView secondMultiStateView;

  public MultiStateRecyclerBinding(@NonNull MultiStateView rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MultiStateView secondMultiStateView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.refreshLayout = refreshLayout;
    this.secondMultiStateView = secondMultiStateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
