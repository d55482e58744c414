/*
 * Wraps fragment_ixritra_pages_edition, whose root view is itself the pages RecyclerView, so there
 * are no children to look up.
 */
package io.valribex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The photobook's global view (fragment_ixritra_pages_edition): its pages grid is the root.
 */
public final class FragmentIxritraPagesEditionBinding implements ViewBinding {
  @NonNull
  public final RecyclerView pagesList;

  private FragmentIxritraPagesEditionBinding(@NonNull RecyclerView pagesList) {
    this.pagesList = pagesList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return pagesList;
  }

  @NonNull
  public static FragmentIxritraPagesEditionBinding bind(@NonNull View rootView) {
    // Only a cast: the root is stored as pagesList and returned by getRoot, and a root of any
    // other class throws ClassCastException.
    return new FragmentIxritraPagesEditionBinding((RecyclerView) rootView);
  }
}
