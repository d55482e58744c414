/*
 * Holds a single-field input form: the app's ControlledTextInputLayout, an EditText and a submit
 * button under a constraint-layout root. The caller supplies all four views; the binding stores
 * them, and getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.widgets.ControlledTextInputLayout;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ControlledTextInputLayout inputLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button submitButton;

  public InputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ControlledTextInputLayout inputLayout, @NonNull EditText editText,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.editText = editText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
