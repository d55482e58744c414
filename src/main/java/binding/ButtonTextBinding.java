/*
 * Holds typed references to a ConstraintLayout root and its button, and checks the same two ids as
 * ButtonLabelBinding. The lookups go through ViewFinder, which takes the id first and the root
 * second. A null result counts as a missing view, and the error names the id that was last tried.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;

public final class ButtonTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button button;

  public ButtonTextBinding(@NonNull Button button, @NonNull ConstraintLayout rootView) {
    this.root = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ButtonTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      // ViewFinder takes its arguments in the opposite order to the ViewBindings call in
      // ButtonLabelBinding, so the id comes first here.
      Button button = (Button) views.ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The label is required but not kept.
      id = R.id.textview;
      if ((TextView) views.ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      return new ButtonTextBinding(button, (ConstraintLayout) rootView);
    }
    // This is reached only by a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
