/*
 * Binds the empty-contacts layout, whose root must be a LinearLayout, to its FloatingActionButton.
 * bind finds fab among the root's children with ViewBindings.findChildViewById and throws a
 * NullPointerException naming the id if none is found. It then casts root and button into the
 * constructor.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import io.valribex.android.R;

/**
 * view_contact_empty: no contact yet, with the button that adds one.
 */
public final class ViewContactEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  private ViewContactEmptyBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.fab = fab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactEmptyBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.fab};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // A fab id that resolves to something other than a FloatingActionButton fails here with a
    // ClassCastException, after the null check has passed.
    return new ViewContactEmptyBinding((LinearLayout) rootView, (FloatingActionButton) views[0]);
  }
}
