/*
 * Binds the card order validation page. bind hands the root to the private constructor, which
 * fetches each field through find in declaration order and builds a nested ClubDescriptionBinding
 * from the view under club_valribex_push. find throws a NullPointerException naming the first
 * absent id, so no holder is returned unless every lookup succeeds. The root is kept as a plain
 * View, so any root type is accepted.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import binding.ClubDescriptionBinding;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import io.valribex.android.R;
import io.valribex.android.app.ui.views.CardView;
import views.ViewFinder;

/**
 * fragment_card_order_validation: the card order's last page, with the card's preview, its
 * recipients and groups, send date, quantity, options, price lines, the Club's offer and Send.
 */
public final class FragmentCardOrderValidationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RotateLayout cardRotateContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView recipientsHeader;

  @NonNull
  public final RecyclerView recipients;

  @NonNull
  public final RecyclerView groups;

  @NonNull
  public final View sendDateButton;

  @NonNull
  public final TextView sendDate;

  @NonNull
  public final View quantityContainer;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView optionsHeader;

  @NonNull
  public final CompoundButton magnetic;

  @NonNull
  public final TextView magneticOldPrice;

  @NonNull
  public final TextView magneticPrice;

  @NonNull
  public final Group magneticContainer;

  @NonNull
  public final CompoundButton video;

  @NonNull
  public final TextView videoOldPrice;

  @NonNull
  public final TextView videoPrice;

  @NonNull
  public final Group videoContainer;

  @NonNull
  public final RecyclerView checkoutList;

  @NonNull
  public final ClubDescriptionBinding clubValribexPush;

  @NonNull
  public final Button send;

  private FragmentCardOrderValidationBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // find infers its view type from the field it is assigned to. Because the generic return is
    // unchecked, a view of another class fails with ClassCastException on the assignment itself.
    this.container = find(rootView, R.id.container);
    this.cardRotateContainer = find(rootView, R.id.card_rotate_container);
    this.cardView = find(rootView, R.id.card_view);
    this.recipientsHeader = find(rootView, R.id.recipients_header);
    this.recipients = find(rootView, R.id.recipients);
    this.groups = find(rootView, R.id.groups);
    // sendDateButton and quantityContainer are typed as View, so any view class under those ids is
    // accepted.
    this.sendDateButton = find(rootView, R.id.send_date_button);
    this.sendDate = find(rootView, R.id.send_date);
    this.quantityContainer = find(rootView, R.id.quantity_container);
    this.quantity = find(rootView, R.id.quantity);
    this.optionsHeader = find(rootView, R.id.options_header);
    this.magnetic = find(rootView, R.id.magnetic);
    this.magneticOldPrice = find(rootView, R.id.magnetic_old_price);
    this.magneticPrice = find(rootView, R.id.magnetic_price);
    this.magneticContainer = find(rootView, R.id.magnetic_container);
    this.video = find(rootView, R.id.video);
    this.videoOldPrice = find(rootView, R.id.video_old_price);
    this.videoPrice = find(rootView, R.id.video_price);
    this.videoContainer = find(rootView, R.id.video_container);
    this.checkoutList = find(rootView, R.id.checkout_list);
    // The club section gets its own binding, built from the view found here. find has already
    // confirmed that view exists before ClubDescriptionBinding.bind receives it.
    this.clubValribexPush = ClubDescriptionBinding.bind(find(rootView, R.id.club_valribex_push));
    this.send = find(rootView, R.id.send);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardOrderValidationBinding bind(@NonNull View rootView) {
    return new FragmentCardOrderValidationBinding(rootView);
  }

  /**
   * This is the shared lookup for the constructor. It turns a null from ViewFinder into the same
   * missing-view error used by the bind methods, naming the full resource name, such as
   * io.valribex.android:id/send.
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
