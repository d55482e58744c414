/*
 * Pairs a ConstraintLayout root with one button. The class has only a constructor, so whoever
 * creates it supplies both views already found.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button button;

  public ConstraintButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button) {
    this.root = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
