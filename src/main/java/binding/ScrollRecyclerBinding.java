/*
 * Binds a NestedScrollView root to its RecyclerView and text view. bind asks ViewFinder.requireAll
 * for both children in one call and casts the results to the constructor's types.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

public final class ScrollRecyclerBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  public ScrollRecyclerBinding(@NonNull NestedScrollView rootView,
                                @NonNull RecyclerView recyclerView,
                                @NonNull TextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** A scroll view over a title (text_view) and a list (recycler_view). */
  @NonNull
  public static ScrollRecyclerBinding bind(@NonNull View rootView) {
    // Index 0 is read as the recycler view and index 1 as the text view, matching the order the
    // ids are passed; reordering the ids without swapping the casts would cast each view to the
    // wrong type.
    View[] views = ViewFinder.requireAll(rootView, R.id.recycler_view, R.id.text_view);
    return new ScrollRecyclerBinding((NestedScrollView) rootView, (RecyclerView) views[0], (TextView) views[1]);
  }
}
