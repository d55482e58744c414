/*
 * Holds a ConstraintLayout root with a Button and a NumberPicker, stored as given, and getRoot
 * returns the layout.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NumberPickerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final NumberPicker numberPicker;

  /**
   * The parameters follow the field order: root, button, picker. No child lookup or check happens
   * here, so the caller supplies the exact views.
   */
  public NumberPickerBinding2(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull NumberPicker numberPicker) {
    this.rootView = rootView;
    this.button = button;
    this.numberPicker = numberPicker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
