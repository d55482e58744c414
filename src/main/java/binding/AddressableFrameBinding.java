/*
 * Bundles a FrameLayout root with the AddressableFormLayout it is paired with, so callers reach
 * both through one object, and getRoot returns the frame.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.ui.views.addressable.AddressableFormLayout;

public final class AddressableFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AddressableFormLayout form;

  /**
   * Both views are stored as they are passed in, with no lookup or type check, so the caller
   * decides which form goes with which root.
   */
  public AddressableFrameBinding(@NonNull FrameLayout rootView,
      @NonNull AddressableFormLayout form) {
    this.rootView = rootView;
    this.form = form;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
