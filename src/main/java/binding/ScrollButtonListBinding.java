/*
 * Holds a NestedScrollView root with a button and a RecyclerView, stored exactly as the caller
 * passes them. It neither inflates nor looks up views; getRoot returns the scroll view.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScrollButtonListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  public ScrollButtonListBinding(@NonNull NestedScrollView rootView,
                                  @NonNull Button button,
                                  @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
