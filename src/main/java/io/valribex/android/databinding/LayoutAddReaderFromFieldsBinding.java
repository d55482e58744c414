/*
 * Binds the add-reader layout, whose root must be a FrameLayout, to its single
 * AddressableFormLayout child. bind finds form_layout among the root's children with
 * ViewBindings.findChildViewById and throws a NullPointerException naming the id if it's absent.
 * It then casts both and stores them.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.valribex.android.R;
import io.valribex.android.app.ui.views.addressable.AddressableFormLayout;

/**
 * layout_add_reader_from_fields: the add-reader screen's empty state, the reader's address form.
 */
public final class LayoutAddReaderFromFieldsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AddressableFormLayout formLayout;

  private LayoutAddReaderFromFieldsBinding(@NonNull FrameLayout rootView, @NonNull AddressableFormLayout formLayout) {
    this.rootView = rootView;
    this.formLayout = formLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddReaderFromFieldsBinding bind(@NonNull View rootView) {
    // The one-element array goes through the same loop as longer bindings. views[0] is
    // form_layout, the only index read below.
    int[] ids = {R.id.form_layout};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new LayoutAddReaderFromFieldsBinding((FrameLayout) rootView, (AddressableFormLayout) views[0]);
  }
}
