/*
 * Holds the offers tab's views: a LinearLayout root holding a campaigns list, a formats list, a
 * MultiStateView and a SwipeRefreshLayout. inflate builds fragment_offers and hands the tree to
 * bind. bind finds the four children in a fixed order through ViewFinder and stops with a
 * NullPointerException at the first one missing; otherwise it stores all four in final fields.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * Holds the home tab's layout: the campaigns strip, and the offers list in its state view under
 * the pull-to-refresh.
 */
public final class FragmentOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView campaignsList;

  @NonNull
  public final RecyclerView formatsList;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentOffersBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView campaignsList,
      @NonNull RecyclerView formatsList, @NonNull MultiStateView multiStateView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.campaignsList = campaignsList;
    this.formatsList = formatsList;
    this.multiStateView = multiStateView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root parent's layout params without adding
    // it. The manual addView follows only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersBinding bind(@NonNull View rootView) {
    // The lookups run campaigns_list, formats_list, multi_state_view, swipe_refresh, and id keeps
    // the last one tried. If formats_list is missing, the first lookup has passed, the break
    // leaves id at R.id.formats_list, and the later two are never searched.
    int id;
    missingId: {
      id = R.id.campaigns_list;
      RecyclerView campaignsList = ViewFinder.findChildViewById(id, rootView);
      if (campaignsList == null) {
        break missingId;
      }
      id = R.id.formats_list;
      RecyclerView formatsList = ViewFinder.findChildViewById(id, rootView);
      if (formatsList == null) {
        break missingId;
      }
      id = R.id.multi_state_view;
      MultiStateView multiStateView = ViewFinder.findChildViewById(id, rootView);
      if (multiStateView == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewFinder.findChildViewById(id, rootView);
      if (swipeRefresh == null) {
        break missingId;
      }
      // Reached only when all four lookups returned non-null; a root of another class fails the
      // LinearLayout cast with ClassCastException.
      return new FragmentOffersBinding((LinearLayout) rootView, campaignsList, formatsList,
          multiStateView, swipeRefresh);
    }
    // The id is turned into its resource name for the message, so it names the layout entry rather
    // than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
