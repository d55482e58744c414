/*
 * Holds a ConstraintLayout root with a button, a NumberPicker, and title and subtitle texts; the
 * constructor fills the fields, and getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NumberPickerBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * picker is the last argument but is stored second; subtitleText comes before titleText, and
   * because both are TextView, swapping them compiles.
   */
  public NumberPickerBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull NumberPicker picker) {
    this.rootView = rootView;
    this.button = button;
    this.picker = picker;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
