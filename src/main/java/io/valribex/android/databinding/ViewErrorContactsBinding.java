/*
 * Binds the contacts error layout, whose root must be a LinearLayout, to its retry button. bind
 * searches the root's children for button with ViewBindings.findChildViewById and throws a
 * NullPointerException naming the id if it's missing. It then casts and stores both.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.valribex.android.R;

/**
 * view_error_contacts: the contacts could not be loaded, with the retry button.
 */
public final class ViewErrorContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  private ViewErrorContactsBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorContactsBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The button is cast only after the null check, so a wrong class under that id shows up as a
    // ClassCastException, not the missing-view message.
    return new ViewErrorContactsBinding((LinearLayout) rootView, (Button) views[0]);
  }
}
