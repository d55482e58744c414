/*
 * Binds a payment method row's layout to typed fields. inflate builds the row and passes its root
 * to bind. bind looks up the radio button and the logo by id, and either returns a binding holding
 * both or throws with the name of the first view it could not find.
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

import io.valribex.android.R;

/**
 * One payment method row (view_payment_method): its logo and its choice button.
 */
public final class ViewPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton check;

  @NonNull
  public final ImageView icon;

  private ViewPaymentMethodBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton check,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.check = check;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout parameters for that
    // parent's type, and bind still receives the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break leaves the missing view's id for the
    // message below; the check is looked up before the icon.
    missingId: {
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
      // The cast assumes the layout's root is a ConstraintLayout.
      return new ViewPaymentMethodBinding((ConstraintLayout) rootView, check, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
