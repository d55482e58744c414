/*
 * Binds the recipients layout to typed fields in one pass. bind looks up each id of the ids array
 * under the root with ViewBindings.findChildViewById and stops with a NullPointerException naming
 * the first id that yields null. It then casts the root to LinearLayout and each found view to the
 * class of its constructor parameter. The constructor only stores them, and getRoot hands back the
 * root.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kennyc.view.MultiStateView;
import io.valribex.android.R;

/**
 * fragment_recipients: the contacts and groups to pick as recipients, with search, add and next.
 */
public final class FragmentRecipientsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final SearchView searchViewContacts;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final RecyclerView groupsList;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final Button nextButton;

  private FragmentRecipientsBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull MultiStateView multiStateView, @NonNull SearchView searchViewContacts, @NonNull TextView addButton, @NonNull RecyclerView groupsList, @NonNull RecyclerView contactsList, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.multiStateView = multiStateView;
    this.searchViewContacts = searchViewContacts;
    this.addButton = addButton;
    this.groupsList = groupsList;
    this.contactsList = contactsList;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipientsBinding bind(@NonNull View rootView) {
    // Each array position is tied by index to a cast below, e.g. position 3, add_button, becomes
    // the TextView argument. Reordering this array without the casts gives a ClassCastException or
    // wrong wiring.
    int[] ids = {R.id.refresh_layout, R.id.multi_state_view, R.id.search_view_contacts, R.id.add_button, R.id.groups_list, R.id.contacts_list, R.id.next_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // ViewBindings.findChildViewById searches inside the root's children, not the root itself,
      // and returns null when the root isn't a ViewGroup.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The casts come after every lookup has succeeded, so a missing view is reported before a root
    // of the wrong class.
    return new FragmentRecipientsBinding((LinearLayout) rootView, (SwipeRefreshLayout) views[0], (MultiStateView) views[1], (SearchView) views[2], (TextView) views[3], (RecyclerView) views[4], (RecyclerView) views[5], (Button) views[6]);
  }
}
