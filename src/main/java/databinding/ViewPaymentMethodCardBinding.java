/*
 * Binds the card payment row to typed fields: the Stripe multiline card form, the radio button and
 * the logo. inflate creates the row and hands it to bind. bind finds each view by id in turn, and
 * either builds the binding or throws with the name of the first missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.view.CardMultilineWidget;

import io.valribex.android.R;

/**
 * The card payment row (view_payment_method_card): the row of view_payment_method plus the card
 * form.
 */
public final class ViewPaymentMethodCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardMultilineWidget cardWidget;

  @NonNull
  public final RadioButton check;

  @NonNull
  public final ImageView icon;

  private ViewPaymentMethodCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardMultilineWidget cardWidget, @NonNull RadioButton check,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.cardWidget = cardWidget;
    this.check = check;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentMethodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with the parent, so the root gets layout
    // parameters for the parent's type and bind still receives the row's own root.
    View root = inflater.inflate(R.layout.view_payment_method_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentMethodCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run card_widget, then check, then icon, and a break leaves id at the failing lookup.
    // For example, with the card form present but no check, the message names the check's
    // resource.
    missingId: {
      id = R.id.card_widget;
      CardMultilineWidget cardWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardWidget == null) {
        break missingId;
      }
      id = R.id.check;
      RadioButton check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      return new ViewPaymentMethodCardBinding((ConstraintLayout) rootView, cardWidget, check, icon);
    }
    // getResourceName gives the id's full package:type/entry name, which the message below
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
