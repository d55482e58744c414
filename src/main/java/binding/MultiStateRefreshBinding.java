/*
 * Binds an already inflated tree whose root is a MultiStateView holding a RecyclerView, the app's
 * SwipeRefreshLayout widget and a nested MultiStateView. bind finds the three children in a fixed
 * order and either builds the binding or throws naming the first id that was absent.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.R;
import io.valribex.android.app.widgets.SwipeRefreshLayout;

public final class MultiStateRefreshBinding implements ViewBinding {
  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MultiStateView secondMultiStateView;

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

  @NonNull
  public static MultiStateRefreshBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so a break leaves id on the view that failed.
    // Example: if recycler_view and refresh_layout exist but second_multi_state_view does not, the
    // message names R.id.second_multi_state_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.second_multi_state_view;
      MultiStateView secondMultiStateView = ViewBindings.findChildViewById(rootView, id);
      if (secondMultiStateView == null) {
        break missingId;
      }

      // The root is cast to MultiStateView only after all three lookups succeed.
      return new MultiStateRefreshBinding((MultiStateView) rootView, recyclerView, refreshLayout,
          secondMultiStateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
