/*
 * Holds typed references to a form inside a ScrollView: three ControlledTextInputLayout fields and
 * a button. The root is kept in a field named scrollView, which getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.widgets.ControlledTextInputLayout;

public final class FormScrollBinding implements ViewBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button button;

  @NonNull
  public final ControlledTextInputLayout firstInput;

  @NonNull
  public final ControlledTextInputLayout secondInput;

  @NonNull
  public final ControlledTextInputLayout thirdInput;

  /**
   * The three inputs share a type, so their order here decides which field each one lands in. A
   * swapped call still compiles.
   */
  public FormScrollBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull ControlledTextInputLayout firstInput,
      @NonNull ControlledTextInputLayout secondInput,
      @NonNull ControlledTextInputLayout thirdInput) {
    this.scrollView = rootView;
    this.button = button;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return scrollView;
  }
}
