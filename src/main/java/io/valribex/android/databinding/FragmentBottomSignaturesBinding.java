/*
 * Wraps a tree that is a single RecyclerView. bind casts the given root to that type, and the same
 * list serves both as the field and as getRoot.
 */
package io.valribex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the saved signatures sheet, whose root is the signatures list.
 */
public final class FragmentBottomSignaturesBinding implements ViewBinding {
  @NonNull public final RecyclerView signaturesList;

  private FragmentBottomSignaturesBinding(@NonNull RecyclerView signaturesList) {
    this.signaturesList = signaturesList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return signaturesList;
  }

  @NonNull
  public static FragmentBottomSignaturesBinding bind(@NonNull View rootView) {
    // Nothing is looked up here, so the only failure is a ClassCastException when the root is some
    // other view type.
    return new FragmentBottomSignaturesBinding((RecyclerView) rootView);
  }
}
