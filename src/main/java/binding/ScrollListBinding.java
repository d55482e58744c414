/*
 * Pairs a NestedScrollView root with the RecyclerView it holds, both given by the caller. The
 * binding keeps only these two references, and getRoot returns the scroll view.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ScrollListBinding(@NonNull NestedScrollView rootView,
                            @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
