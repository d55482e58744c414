/*
 * Holds the stamp sheet's views, passed in through the public constructor and kept in final
 * fields. getRoot returns the NestedScrollView that wraps them.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The stamp sheet: its title, the delete button and the stamps grid, under a NestedScrollView.
 */
public final class FragmentBottomStampSelectionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull private final NestedScrollView rootView;
  @NonNull public final Button delete;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView textView;

  public FragmentBottomStampSelectionBinding(@NonNull NestedScrollView rootView,
      @NonNull Button delete, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.delete = delete;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  /**
   * Narrowed to NestedScrollView, so callers can scroll it without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
