/*
 * Groups a constraint-layout root with a floating action button, a plain button, a RecyclerView, a
 * SwipeRefreshLayout and a MultiStateView, all supplied by the caller. The binding only stores
 * these references and does not inflate or look anything up.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kennyc.view.MultiStateView;

public final class FabRefreshBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This field uses the androidx SwipeRefreshLayout, whereas MultiStateRecyclerBinding and
   * MultiStateRefreshBinding use the app's own widgets.SwipeRefreshLayout class.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MultiStateView multiStateView;

  public FabRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton floatingButton, @NonNull Button button,
                            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MultiStateView multiStateView) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.button = button;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.multiStateView = multiStateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
