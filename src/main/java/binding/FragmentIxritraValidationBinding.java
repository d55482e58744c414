/*
 * Holds typed references to the validation screen's views, all looked up once from a single root
 * view when bind is called. The private constructor fills each field through find, which throws as
 * soon as one id is absent, so a returned binding never has a missing field. The club section is
 * found as a plain view and then wrapped in its own ClubDescriptionBinding.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import io.valribex.android.app.ui.views.product.ProductView;
import views.ViewFinder;

/**
 * fragment_ixritra_validation: the photobook wizard's last step, with the book's preview, its
 * recipients and groups, quantity, send date (gazettes) or options (photobooks), price lines, the
 * Club's offer and Send.
 */
public final class FragmentIxritraValidationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProductView productView;

  @NonNull
  public final TextView recipientsLabel;

  @NonNull
  public final TextView recipientsCount;

  @NonNull
  public final RecyclerView recipientsList;

  @NonNull
  public final RecyclerView groupRecipientsList;

  @NonNull
  public final View quantityContainer;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final View scheduledDateContainer;

  @NonNull
  public final TextView scheduledDate;

  @NonNull
  public final View optionsContainer;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final RecyclerView checkoutList;

  @NonNull
  public final TextView price;

  @NonNull
  public final ClubDescriptionBinding clubValribexPush;

  @NonNull
  public final Button send;

  /**
   * Lookups run in field order, and the first missing id ends construction with an exception, so
   * the views after it are never searched for.
   */
  private FragmentIxritraValidationBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.productView = find(rootView, R.id.product_view);
    this.recipientsLabel = find(rootView, R.id.recipients_header);
    this.recipientsCount = find(rootView, R.id.recipients_count);
    this.recipientsList = find(rootView, R.id.recipients_list);
    this.groupRecipientsList = find(rootView, R.id.group_recipients_list);
    this.quantityContainer = find(rootView, R.id.quantity_container);
    this.quantity = find(rootView, R.id.quantity);
    this.scheduledDateContainer = find(rootView, R.id.scheduled_date_container);
    this.scheduledDate = find(rootView, R.id.scheduled_date);
    this.optionsContainer = find(rootView, R.id.options_container);
    this.optionsList = find(rootView, R.id.options_list);
    this.checkoutList = find(rootView, R.id.checkout_list);
    this.price = find(rootView, R.id.price);
    // The club block is first found as a plain view under its id and then handed to
    // ClubDescriptionBinding.bind, which does its own lookups inside that view.
    this.clubValribexPush = ClubDescriptionBinding.bind(find(rootView, R.id.club_valribex_push));
    this.send = find(rootView, R.id.send);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIxritraValidationBinding bind(@NonNull View rootView) {
    return new FragmentIxritraValidationBinding(rootView);
  }

  /**
   * T is inferred from the field being assigned, so this method checks no type itself; a view of
   * the wrong type fails with ClassCastException where the result is assigned. A null lookup
   * result becomes a NullPointerException whose message ends with the id's resource name, e.g. a
   * layout without the send button reports the name of R.id.send.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewFinder.findChildViewById(id, rootView);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
