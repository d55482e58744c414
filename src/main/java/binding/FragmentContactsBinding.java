/*
 * Binds fragment_contacts. inflate inflates the layout without attaching it, attaches it itself
 * when asked, and hands the root to bind. bind looks up five required children by id and throws,
 * naming the first one it cannot find. The root must itself be a SwipeRefreshLayout; it is stored
 * both as rootView and as swipeRefreshLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.kennyc.view.MultiStateView;
import io.valribex.android.R;
import views.ViewFinder;

/**
 * fragment_contacts: the contacts tab: groups and contacts, search, pull to refresh, add row.
 */
public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final SearchView searchViewContacts;

  @NonNull
  public final View listItemAdd;

  @NonNull
  public final RecyclerView lvGroups;

  @NonNull
  public final RecyclerView lvContacts;

  private FragmentContactsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull MultiStateView multiStateView, @NonNull SearchView searchViewContacts, @NonNull View listItemAdd, @NonNull RecyclerView lvGroups, @NonNull RecyclerView lvContacts) {
    this.rootView = rootView;
    // swipeRefreshLayout is the root itself, not a looked-up child, so both fields refer to one
    // object.
    this.swipeRefreshLayout = rootView;
    this.multiStateView = multiStateView;
    this.searchViewContacts = searchViewContacts;
    this.listItemAdd = listItemAdd;
    this.lvGroups = lvGroups;
    this.lvContacts = lvContacts;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, not the parent, which is what bind
    // needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      // Passing true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the missing
    // view.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, falling through to
    // the throw.
    missingId: {
      id = R.id.multi_state_view;
      // The result is cast to MultiStateView on assignment, so a view of another class under this
      // id throws ClassCastException.
      MultiStateView multiStateView = ViewFinder.findChildViewById(id, rootView);
      if (multiStateView == null) {
        break missingId;
      }
      id = R.id.search_view_contacts;
      SearchView searchViewContacts = ViewFinder.findChildViewById(id, rootView);
      if (searchViewContacts == null) {
        break missingId;
      }
      id = R.id.list_item_add;
      View listItemAdd = ViewFinder.findChildViewById(id, rootView);
      if (listItemAdd == null) {
        break missingId;
      }
      id = R.id.lv_groups;
      RecyclerView lvGroups = ViewFinder.findChildViewById(id, rootView);
      if (lvGroups == null) {
        break missingId;
      }
      id = R.id.lv_contacts;
      RecyclerView lvContacts = ViewFinder.findChildViewById(id, rootView);
      if (lvContacts == null) {
        break missingId;
      }
      // This root cast runs only after all five lookups succeed, and it throws ClassCastException
      // if the root is not a SwipeRefreshLayout.
      return new FragmentContactsBinding((SwipeRefreshLayout) rootView, multiStateView, searchViewContacts, listItemAdd, lvGroups, lvContacts);
    }
    // getResourceName gives the package:type/name form; for example, a missing lv_groups gives a
    // message ending in id/lv_groups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
