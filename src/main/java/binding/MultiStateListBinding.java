/*
 * Pairs a MultiStateView root with a RecyclerView and a second MultiStateView reference, all taken
 * as given; getRoot returns the root.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

public final class MultiStateListBinding implements ViewBinding {
  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MultiStateView stateView;

  /**
   * rootView and stateView are separate parameters here, so whether they point to one view depends
   * on the caller.
   */
  public MultiStateListBinding(@NonNull MultiStateView rootView, @NonNull RecyclerView list,
      @NonNull MultiStateView stateView) {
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
