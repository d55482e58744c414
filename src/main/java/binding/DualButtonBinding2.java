package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DualButtonBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final Button secondButton;

  /**
   * Arguments come buttons first and root last, not in field order. Each pair shares a type, so a
   * swap compiles unnoticed.
   */
  public DualButtonBinding2(@NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull TextView textView, @NonNull TextView secondTextView, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.textView = textView;
    this.firstButton = firstButton;
    this.secondTextView = secondTextView;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
