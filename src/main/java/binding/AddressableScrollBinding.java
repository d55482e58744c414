/*
 * Bundles a NestedScrollView root with an AddressableFormLayout, so one object carries both views,
 * and getRoot returns the scroll view.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.ui.views.addressable.AddressableFormLayout;

public final class AddressableScrollBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AddressableFormLayout form;

  public AddressableScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull AddressableFormLayout form) {
    this.rootView = rootView;
    this.form = form;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The scroll view is returned rather than the form, so whatever gets attached to a parent is
    // the scrolling container with the form inside it.
    return rootView;
  }

}
