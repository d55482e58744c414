/*
 * Collects a LinearLayout root with seven ControlledTextInputLayout fields, a CountryCodePicker
 * and a submit button into one object. Every view is stored as passed in, and getRoot returns the
 * LinearLayout.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import io.valribex.android.app.widgets.ControlledTextInputLayout;

public final class PhoneFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ControlledTextInputLayout firstInput;

  @NonNull
  public final ControlledTextInputLayout secondInput;

  /**
   * This is a third-party country code picker, and it is the only non-input, non-button child this
   * binding holds.
   */
  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ControlledTextInputLayout thirdInput;

  @NonNull
  public final ControlledTextInputLayout fourthInput;

  @NonNull
  public final ControlledTextInputLayout fifthInput;

  @NonNull
  public final ControlledTextInputLayout sixthInput;

  @NonNull
  public final ControlledTextInputLayout seventhInput;

  /**
   * The picker and the button come between the second and third inputs, so the seven inputs are
   * not contiguous in the argument list. Because the inputs share one type, swapping two of them
   * compiles without error.
   */
  public PhoneFormBinding(@NonNull LinearLayout rootView,
      @NonNull ControlledTextInputLayout firstInput,
      @NonNull ControlledTextInputLayout secondInput, @NonNull CountryCodePicker countryPicker,
      @NonNull Button submitButton, @NonNull ControlledTextInputLayout thirdInput,
      @NonNull ControlledTextInputLayout fourthInput,
      @NonNull ControlledTextInputLayout fifthInput,
      @NonNull ControlledTextInputLayout sixthInput,
      @NonNull ControlledTextInputLayout seventhInput) {
    // Assignments mirror the parameters one to one, with no null checks beyond the annotations.
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.countryPicker = countryPicker;
    this.submitButton = submitButton;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
    this.seventhInput = seventhInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
