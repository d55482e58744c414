/*
 * Binds the info rows. inflate creates the layout, and bind looks up, in a fixed order, the
 * address, subscription and payment-error sections and their buttons under a LinearLayout root.
 * Any missing view stops the lookups and throws a NullPointerException naming that id, so a
 * returned binding always holds all five children.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/** The ongoing gazette's info rows: add an address, subscribe, payment error. */
public final class ItemOngoingGazetteInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final Button addAddressButton;

  @NonNull
  public final LinearLayout subscriptionLayout;

  @NonNull
  public final LinearLayout paymentMethodErrorLayout;

  @NonNull
  public final Button paymentMethodErrorButton;

  private ItemOngoingGazetteInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addressLayout, @NonNull Button addAddressButton, @NonNull LinearLayout subscriptionLayout, @NonNull LinearLayout paymentMethodErrorLayout, @NonNull Button paymentMethodErrorButton) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addAddressButton = addAddressButton;
    this.subscriptionLayout = subscriptionLayout;
    this.paymentMethodErrorLayout = paymentMethodErrorLayout;
    this.paymentMethodErrorButton = paymentMethodErrorButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOngoingGazetteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The rows are inflated with attachToRoot false and then added to parent only on request, so
    // the binding's root is the inflated LinearLayout itself; parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_ongoing_gazette_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOngoingGazetteInfoBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a check breaks out it still names the absent
    // view; all five checks share the one throw after the labelled block.
    int id;
    missingId: {
      id = R.id.address_layout;
      LinearLayout addressLayout = ViewFinder.findChildViewById(id, rootView);
      if (addressLayout == null) {
        break missingId;
      }
      id = R.id.add_address_button;
      Button addAddressButton = ViewFinder.findChildViewById(id, rootView);
      if (addAddressButton == null) {
        break missingId;
      }
      id = R.id.subscription_layout;
      LinearLayout subscriptionLayout = ViewFinder.findChildViewById(id, rootView);
      if (subscriptionLayout == null) {
        break missingId;
      }
      id = R.id.payment_method_error_layout;
      LinearLayout paymentMethodErrorLayout = ViewFinder.findChildViewById(id, rootView);
      if (paymentMethodErrorLayout == null) {
        break missingId;
      }
      id = R.id.payment_method_error_button;
      Button paymentMethodErrorButton = ViewFinder.findChildViewById(id, rootView);
      if (paymentMethodErrorButton == null) {
        break missingId;
      }
      // Reached only after all five lookups succeed; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new ItemOngoingGazetteInfoBinding((LinearLayout) rootView, addressLayout, addAddressButton, subscriptionLayout, paymentMethodErrorLayout, paymentMethodErrorButton);
    }
    // Worked case: with address_layout present but add_address_button absent, the second check
    // breaks with id set to add_address_button, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
