/*
 * Binds the family spaces tab. bind looks up the state view, the refresh layout, the list and the
 * two buttons under the given root, in that order, and builds the holder only when all five exist.
 * The root is kept uncast as a plain View, so the layout's root may be of any class.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * Holds the family-spaces tab: the state view around the pull-to-refresh list, and the create and
 * join buttons under it.
 */
public final class FragmentFamilySpacesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button trending;

  @NonNull
  public final Button feedback;

  private FragmentFamilySpacesBinding(@NonNull View rootView, @NonNull MultiStateView stateView,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView recyclerView,
      @NonNull Button trending, @NonNull Button feedback) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.refresh = refresh;
    this.recyclerView = recyclerView;
    this.trending = trending;
    this.feedback = feedback;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilySpacesBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the code after the labeled block can name the view that was
    // missing.
    int id;
    // Each null result breaks out before the return. For example, if refresh is absent, id is
    // R.id.refresh, and recycler_view, trending and feedback are never looked up.
    missingId: {
      id = R.id.state_view;
      MultiStateView stateView = ViewFinder.findChildViewById(id, rootView);
      if (stateView == null) {
        break missingId;
      }
      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewFinder.findChildViewById(id, rootView);
      if (refresh == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.trending;
      Button trending = ViewFinder.findChildViewById(id, rootView);
      if (trending == null) {
        break missingId;
      }
      id = R.id.feedback;
      Button feedback = ViewFinder.findChildViewById(id, rootView);
      if (feedback == null) {
        break missingId;
      }
      // rootView is passed without a cast, while the children get their types from the variables
      // they were assigned to.
      return new FragmentFamilySpacesBinding(rootView, stateView, refresh, recyclerView, trending,
          feedback);
    }
    // getResourceName turns the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
