/*
 * Holds a ConstraintLayout root with one ControlledTextInputLayout and an action button. Callers
 * build it from views they have found and use getRoot to attach or show it.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.widgets.ControlledTextInputLayout;

public final class InputActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ControlledTextInputLayout textInputLayout;

  /**
   * The input layout comes before the button here, the reverse of the field order.
   */
  public InputActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ControlledTextInputLayout textInputLayout, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
