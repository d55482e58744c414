package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.CardMultilineWidget;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * Binds a payment form with a ConstraintLayout root, a multi-line card input widget and a save
 * button. bind looks up the save button first and the card widget second, and builds the object
 * only when both are found. Otherwise it throws a NullPointerException that names the id whose
 * lookup came back null.
 */
public final class CardPaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardMultilineWidget cardWidget;

  @NonNull
  public final Button saveButton;

  /**
   * The parameters run save button, root, card widget, which is not the field order. bind passes
   * them in this order.
   */
  public CardPaymentBinding(@NonNull Button saveButton, @NonNull ConstraintLayout rootView,
      @NonNull CardMultilineWidget cardWidget) {
    this.root = rootView;
    this.cardWidget = cardWidget;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static CardPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The save button is checked first, so if both views are missing the message names the save
      // button's id.
      id = R.id.save_button;
      Button saveButton = ViewFinder.findChildViewById(id, rootView);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.card_widget;
      CardMultilineWidget cardWidget = ViewFinder.findChildViewById(id, rootView);
      if (cardWidget == null) {
        break missingId;
      }
      // The cast runs only after both lookups succeed. It throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new CardPaymentBinding(saveButton, (ConstraintLayout) rootView, cardWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
