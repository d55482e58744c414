/*
 * Binds the families page, whose root is a MultiStateView. bind checks for the themes list under
 * that root, then stores the one root both as rootView and as stateView. getRoot and stateView
 * therefore return the same object.
 */
package io.valribex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * Holds the theme families page: the families list in its state view.
 */
public final class FragmentFamiliesBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final RecyclerView recyclerViewThemes;

  @NonNull
  public final MultiStateView stateView;

  private FragmentFamiliesBinding(@NonNull MultiStateView rootView,
      @NonNull RecyclerView recyclerViewThemes, @NonNull MultiStateView stateView) {
    this.rootView = rootView;
    this.recyclerViewThemes = recyclerViewThemes;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamiliesBinding bind(@NonNull View rootView) {
    // recycler_view_themes is the only required child. When it is absent, the message names it in
    // full, such as io.valribex.android:id/recycler_view_themes.
    int id = R.id.recycler_view_themes;
    RecyclerView recyclerViewThemes = ViewFinder.findChildViewById(id, rootView);
    if (recyclerViewThemes == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casting after the lookup means a wrong root type shows up as ClassCastException only when
    // the list exists.
    MultiStateView stateView = (MultiStateView) rootView;
    return new FragmentFamiliesBinding(stateView, recyclerViewThemes, stateView);
  }
}
