/*
 * Binds the payment-method layout to a card input widget, a text view and a button under a
 * LinearLayout root. bind looks them up with ViewBindings.findChildViewById inside a labelled
 * block and returns from inside it once all three are found. Any null breaks out to the code after
 * the block, which throws. rootView is public here, so callers can reach it directly as well as
 * through getRoot.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.stripe.android.view.CardMultilineWidget;
import io.valribex.android.R;

/** View binding of fragment_update_payment_method (the saved card and a new one). */
public final class FragmentUpdatePaymentMethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardMultilineWidget cardView;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final Button update;

  private FragmentUpdatePaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull CardMultilineWidget cardView,
      @NonNull TextView paymentMethod,
      @NonNull Button update) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.paymentMethod = paymentMethod;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatePaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so after a break it still holds the id that failed, e.g.
    // R.id.payment_method when only the card view was found.
    missingId: {
      id = R.id.card_view;
      CardMultilineWidget cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.payment_method;
      TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.update;
      Button update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      return new FragmentUpdatePaymentMethodBinding((LinearLayout) rootView, cardView, paymentMethod, update);
    }
    // Only reached through a break, because success returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
