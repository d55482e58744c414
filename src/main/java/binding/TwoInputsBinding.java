/*
 * Holds a RelativeLayout root, a button and two ControlledTextInputLayout inputs; the constructor
 * fills the fields, and getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.widgets.ControlledTextInputLayout;

public final class TwoInputsBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button button;

  /**
   * The first of two controlled inputs.
   */
  @NonNull
  public final ControlledTextInputLayout input1;

  /**
   * The second of two controlled inputs.
   */
  @NonNull
  public final ControlledTextInputLayout input2;

  /**
   * The argument order matches the field order; input1 and input2 share a type, so swapping them
   * still compiles.
   */
  public TwoInputsBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull ControlledTextInputLayout input1, @NonNull ControlledTextInputLayout input2) {
    this.rootView = rootView;
    this.button = button;
    this.input1 = input1;
    this.input2 = input2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
