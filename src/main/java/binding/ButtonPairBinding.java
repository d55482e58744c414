/*
 * Holds a ConstraintLayout root and two buttons stored as given; getRoot returns the layout.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  /**
   * The constructor takes the two buttons first and the root last, unlike the field order, so
   * positional callers must pass the root as the third argument.
   */
  public ButtonPairBinding(@NonNull Button positiveButton, @NonNull Button negativeButton,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
