/*
 * Binds an already inflated fragment_add_reader tree. bind looks up the state view, the contacts
 * list, the add button and the validate button under the root, throwing on the first absent id,
 * then casts each result by its position in the array. There is no inflate, so the caller supplies
 * the root, and it must be a ConstraintLayout.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kennyc.view.MultiStateView;
import io.valribex.android.R;

/**
 * fragment_add_reader: the contacts to pick the gazette's reader from, the add and validate buttons.
 */
public final class FragmentAddReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final FloatingActionButton addContactButton;

  @NonNull
  public final Button validateContactButton;

  private FragmentAddReaderBinding(@NonNull ConstraintLayout rootView, @NonNull MultiStateView stateView, @NonNull RecyclerView contactsList, @NonNull FloatingActionButton addContactButton, @NonNull Button validateContactButton) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.contactsList = contactsList;
    this.addContactButton = addContactButton;
    this.validateContactButton = validateContactButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddReaderBinding bind(@NonNull View rootView) {
    // The order of this array fixes each view's index in views, and the casts in the return below
    // depend on it: index 0 is the state view and index 3 is the validate button. Reordering one
    // without the other casts a view to the wrong type and throws ClassCastException.
    int[] ids = {R.id.state_view, R.id.contacts_list, R.id.add_contact_button, R.id.validate_contact_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // A null result throws right away, so the ids after it are never looked up.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The message carries the full resource name, for example
        // io.valribex.android:id/contacts_list.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new FragmentAddReaderBinding((ConstraintLayout) rootView, (MultiStateView) views[0], (RecyclerView) views[1], (FloatingActionButton) views[2], (Button) views[3]);
  }
}
