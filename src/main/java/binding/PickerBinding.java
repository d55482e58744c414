/*
 * Binds an already inflated picker view by confirming that its body and section text views exist,
 * then keeps only the root cast to ConstraintLayout. The text views are not stored, so the binding
 * exposes nothing but the root.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

public final class PickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PickerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A missing body text reports picker_text_body, and a present body
    // with a missing section text reports picker_text_section.
    missingId: {
      id = R.id.picker_text_body;
      TextView bodyTextView = (TextView) ViewFinder.findChildViewById(R.id.picker_text_body, rootView);
      if (bodyTextView == null) {
        break missingId;
      }
      id = R.id.picker_text_section;
      TextView sectionTextView = (TextView) ViewFinder.findChildViewById(R.id.picker_text_section, rootView);
      if (sectionTextView == null) {
        break missingId;
      }

      return new PickerBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
