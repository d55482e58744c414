/*
 * Ties the ongoing gazette tab to typed fields: a MultiStateView root holding a
 * SwipeRefreshLayout, a posts list and two buttons. inflate builds fragment_ongoing_gazette and
 * passes it to bind. bind looks up the four children in order via ViewFinder and throws a
 * NullPointerException naming the first one missing. The state view is not looked up: the root
 * itself fills that field.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.kennyc.view.MultiStateView;
import io.valribex.android.R;
import views.ViewFinder;

/** The ongoing gazette tab: its posts, the add button and the subscribe button; the root is also the state view. */
public final class FragmentOngoingGazetteBinding implements ViewBinding {
  /**
   * rootView and stateView always reference the same object, since bind passes the root for both.
   */
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView postsList;

  @NonNull
  public final Button addPostButton;

  @NonNull
  public final Button ongoingGazetteSubscribeButton;

  private FragmentOngoingGazetteBinding(@NonNull MultiStateView rootView, @NonNull MultiStateView stateView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView postsList, @NonNull Button addPostButton, @NonNull Button ongoingGazetteSubscribeButton) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.refreshLayout = refreshLayout;
    this.postsList = postsList;
    this.addPostButton = addPostButton;
    this.ongoingGazetteSubscribeButton = ongoingGazetteSubscribeButton;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOngoingGazetteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; the view joins parent through addView just when
    // attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ongoing_gazette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOngoingGazetteBinding bind(@NonNull View rootView) {
    // id names the lookup in progress, so after a break it points at the missing view. Without
    // add_post_button, refresh_layout and posts_list are found and the message names
    // add_post_button.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewFinder.findChildViewById(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.posts_list;
      RecyclerView postsList = ViewFinder.findChildViewById(id, rootView);
      if (postsList == null) {
        break missingId;
      }
      id = R.id.add_post_button;
      Button addPostButton = ViewFinder.findChildViewById(id, rootView);
      if (addPostButton == null) {
        break missingId;
      }
      id = R.id.ongoing_gazette_subscribe_button;
      Button ongoingGazetteSubscribeButton = ViewFinder.findChildViewById(id, rootView);
      if (ongoingGazetteSubscribeButton == null) {
        break missingId;
      }
      // The root is cast twice, once for getRoot and once for stateView, so both hand out one
      // object. A root that is not a MultiStateView throws ClassCastException before anything is
      // built.
      return new FragmentOngoingGazetteBinding((MultiStateView) rootView, (MultiStateView) rootView, refreshLayout, postsList, addPostButton, ongoingGazetteSubscribeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
