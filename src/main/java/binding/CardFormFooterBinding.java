/*
 * Holds a ConstraintLayout root with a button, a text and a Stripe CardMultilineWidget. The
 * constructor fills the final fields, and getRoot returns the ConstraintLayout.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.CardMultilineWidget;

public final class CardFormFooterBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CardMultilineWidget cardWidget;

  @NonNull
  public final TextView text;

  /**
   * The root is the third argument, after the button and the text, and the card widget comes last,
   * so callers must follow this order rather than the field order.
   */
  public CardFormFooterBinding(@NonNull Button button, @NonNull TextView text,
      @NonNull ConstraintLayout rootView, @NonNull CardMultilineWidget cardWidget) {
    this.rootView = rootView;
    this.button = button;
    this.cardWidget = cardWidget;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
