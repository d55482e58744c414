/*
 * Keeps typed references to an inflated layout with a ConstraintLayout root and a button inside
 * it, so callers need not look views up again. bind checks that both the button and a text view
 * exist under the root before it builds the object. If either is missing, it throws and names the
 * first id it could not find.
 */
package binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;

public final class ButtonLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button button;

  /**
   * The button comes first and the root second, the reverse of the field order. bind passes them
   * in this order.
   */
  public ButtonLabelBinding(@NonNull Button button, @NonNull ConstraintLayout rootView) {
    this.root = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ButtonLabelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block can report it.
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The label is required but not kept.
      id = R.id.textview;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      return new ButtonLabelBinding(button, (ConstraintLayout) rootView);
    }
    // getResourceName turns the int id into its package:type/entry name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
