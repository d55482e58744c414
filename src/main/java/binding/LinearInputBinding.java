package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.widgets.ControlledTextInputLayout;

/**
 * Holds the same views as InputActionBinding, but rooted in a LinearLayout.
 */
public final class LinearInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ControlledTextInputLayout textInputLayout;

  /**
   * The input comes before the button in the arguments, the reverse of field order.
   */
  public LinearInputBinding(@NonNull LinearLayout rootView,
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
