/*
 * Binds a MultiStateView root to its buttons, two RecyclerViews, a SearchView and a
 * SwipeRefreshLayout. bind looks up each child by id in a fixed order and stops at the first null
 * result, then throws with that id's resource name. The root itself fills both rootView and
 * stateView.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.R;
import io.valribex.android.app.widgets.SwipeRefreshLayout;
import util.ViewFinder;

public final class ContactsPickerBinding implements ViewBinding {
  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final RecyclerView groupsList;

  @NonNull
  public final Button addButton;

  /**
   * When built by bind, this is the same object as rootView, since both come from casting the
   * root.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public ContactsPickerBinding(@NonNull MultiStateView rootView, @NonNull Button nextButton,
      @NonNull RecyclerView contactsList, @NonNull RecyclerView groupsList,
      @NonNull Button addButton, @NonNull MultiStateView stateView, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.contactsList = contactsList;
    this.groupsList = groupsList;
    this.addButton = addButton;
    this.stateView = stateView;
    this.searchView = searchView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the binding from an existing root, which must be a MultiStateView, or the cast at the
   * end throws ClassCastException. Each child lookup is also cast to the type its field expects,
   * so a view with the right id but the wrong class throws ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public static ContactsPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before its lookup, so a break leaves id on the view that failed. For
      // example, if btn_next and contacts_list are found but groups_list is not, the message names
      // groups_list.
      id = R.id.btn_next;
      Button nextButton = (Button) ViewFinder.findChildView(R.id.btn_next, rootView);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      RecyclerView contactsList = (RecyclerView) ViewFinder.findChildView(R.id.contacts_list, rootView);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.groups_list;
      RecyclerView groupsList = (RecyclerView) ViewFinder.findChildView(R.id.groups_list, rootView);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.list_item_add;
      Button addButton = (Button) ViewFinder.findChildView(R.id.list_item_add, rootView);
      if (addButton == null) {
        break missingId;
      }

      // This needs no lookup and no id update, because the root is reused as the state view, so
      // this step cannot trigger the missing-view path.
      MultiStateView stateView = (MultiStateView) rootView;

      id = R.id.searchViewContacts;
      SearchView searchView = (SearchView) ViewFinder.findChildView(R.id.searchViewContacts, rootView);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // This is the project's SwipeRefreshLayout class from its widgets package, so the cast
      // checks against that type.
      SwipeRefreshLayout refreshLayout =
          (SwipeRefreshLayout) ViewFinder.findChildView(R.id.swipeRefreshLayout, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as stateView.
      return new ContactsPickerBinding((MultiStateView) rootView, nextButton, contactsList,
          groupsList, addButton, stateView, searchView, refreshLayout);
    }
    // The name comes from the root's resources, so it is the id that was being looked up when the
    // break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
