/*
 * Holds a MultiStateView root, a RecyclerView and a MultiStateView state reference, set as passed,
 * and getRoot returns the root.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

public final class MultiStateSecondaryListBinding implements ViewBinding {
  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MultiStateView stateView;

  /**
   * Unlike the class's own field order, the constructor signature wraps after the root, but the
   * argument order is the same: root, list, state view.
   */
  public MultiStateSecondaryListBinding(@NonNull MultiStateView rootView,
      @NonNull RecyclerView list, @NonNull MultiStateView stateView) {
    this.rootView = rootView;
    this.list = list;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
