/*
 * Holds a MultiStateView root along with a RecyclerView, an action button and a separate stateView
 * field, all given by the caller. getRoot returns rootView.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

public final class ListStateBinding implements ViewBinding {
  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final MultiStateView stateView;

  /**
   * rootView and stateView share the MultiStateView type, so the caller decides whether they are
   * one view or two. Passing them in swapped order still compiles.
   */
  public ListStateBinding(@NonNull MultiStateView rootView, @NonNull RecyclerView recyclerView,
      @NonNull Button actionButton, @NonNull MultiStateView stateView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
