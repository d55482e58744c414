/*
 * Pairs a ConstraintLayout root with one RecyclerView. bind builds the binding directly from an
 * inflated view, and getRoot returns the root.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SimpleListBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  public SimpleListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  @NonNull
  public static SimpleListBinding bind(@NonNull View rootView) {
    // Casts the root and looks up R.id.recycler with View.findViewById in one step; a root that is
    // not a ConstraintLayout throws ClassCastException.
    return new SimpleListBinding((ConstraintLayout) rootView,
        rootView.findViewById(io.valribex.android.R.id.recycler));
  }
}
