package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.CardMultilineWidget;

/**
 * Binding around a Stripe CardMultilineWidget and a save button.
 */
public final class CardPaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardMultilineWidget cardWidget;

  @NonNull
  public final Button saveButton;

  /**
   * Argument order is save button, root, then card widget, not the field order.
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
}
