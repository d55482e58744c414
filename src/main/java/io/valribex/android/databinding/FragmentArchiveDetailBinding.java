/*
 * Binds a tree whose root is itself the state view. bind checks for the recipients list under that
 * root and keeps both views. getRoot returns the MultiStateView, because the holder has no other
 * root field.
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
 * Holds the archive detail layout: the state view at its root and the recipients list.
 */
public final class FragmentArchiveDetailBinding implements ViewBinding {
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView recipientsList;

  private FragmentArchiveDetailBinding(@NonNull MultiStateView stateView,
      @NonNull RecyclerView recipientsList) {
    this.stateView = stateView;
    this.recipientsList = recipientsList;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return stateView;
  }

  @NonNull
  public static FragmentArchiveDetailBinding bind(@NonNull View rootView) {
    // The recipients list is required. When it is absent, the message names recipients_list by its
    // full resource name.
    RecyclerView recipientsList = ViewFinder.findChildViewById(R.id.recipients_list, rootView);
    if (recipientsList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recipients_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast comes after the lookup, so a root that is not a MultiStateView throws
    // ClassCastException only once the list has been found.
    return new FragmentArchiveDetailBinding((MultiStateView) rootView, recipientsList);
  }
}
