package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.app.widgets.SwipeRefreshLayout;

/**
 * Like MultiStateRecyclerBinding with one RecyclerView. refreshLayout is the app's own
 * SwipeRefreshLayout, not the androidx class.
 */
public final class MultiStateRefreshBinding implements ViewBinding {
  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MultiStateView secondMultiStateView;

  /**
   * rootView and secondMultiStateView share a type, so the root must be the first argument.
   */
  public MultiStateRefreshBinding(@NonNull MultiStateView rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull MultiStateView secondMultiStateView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.secondMultiStateView = secondMultiStateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
