/*
 * Inflates the multiple-choice dialog layout and binds its LinearLayout root to two text views and
 * three buttons. inflate looks up each child by id in a fixed order and stops at the first one
 * that is absent. It then throws an exception naming that id, so callers get either a fully
 * populated binding or an exception.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

public final class MultipleChoiceDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button destroyButton;

  @NonNull
  public final TextView titleText;

  public MultipleChoiceDialogBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull Button confirmButton, @NonNull TextView descriptionText,
      @NonNull Button destroyButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.destroyButton = destroyButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Creates the view tree each time it is called, so every call returns a binding over new views.
   */
  @NonNull
  public static MultipleChoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's layout params from the XML are not applied here,
    // and the caller must add getRoot() to a container or dialog.
    View rootView = inflater.inflate(R.layout.dialog_multiple_choice, null, false);
    int id;
    // Lookups run close, confirm, description, destroy, title. Because id is set before each one,
    // a break reports the first missing view in that order.
    missingId: {
      id = R.id.close_button;
      // Each result is cast to its field's type, so a view found under the right id but of another
      // class throws ClassCastException, not the missing-view exception.
      Button closeButton = (Button) ViewFinder.findChildView(R.id.close_button, rootView);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = (Button) ViewFinder.findChildView(R.id.confirm_button, rootView);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = (TextView) ViewFinder.findChildView(R.id.description_text, rootView);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.destroy_button;
      Button destroyButton = (Button) ViewFinder.findChildView(R.id.destroy_button, rootView);
      if (destroyButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findChildView(R.id.title_text, rootView);
      if (titleText == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout, or this cast throws ClassCastException after all
      // five lookups have succeeded.
      return new MultipleChoiceDialogBinding((LinearLayout) rootView, closeButton, confirmButton,
          descriptionText, destroyButton, titleText);
    }
    // Resolving the name through the freshly inflated root's resources turns the failing numeric
    // id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
