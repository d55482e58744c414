/*
 * Wraps a ConstraintLayout as the only view the binding exposes, through rootView and getRoot.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewOnlyBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The root is the second argument, after a Button.
   */
  public ViewOnlyBinding(@NonNull Button viewOnly, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
