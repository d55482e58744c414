/*
 * Holds an offer card's views, with the CardView as root and an inner ConstraintLayout container,
 * each supplied by the public constructor. It does no inflating or lookup, so the card's content
 * is whatever views the caller passes.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * An offer row of the home tab (item_offer): cover, name, description, price, old price and
 * shipping line. OfferAdapter looks the views up itself.
 */
public final class ItemOfferBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView formatCover;

  @NonNull
  public final TextView formatDescription;

  @NonNull
  public final TextView formatName;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView shippingInfo;

  /**
   * The eight arguments are stored one to one. Because price and oldPrice share the TextView type,
   * swapping them at the call still compiles, and each price would then be written into the
   * other's view.
   */
  public ItemOfferBinding(@NonNull CardView rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView formatCover, @NonNull TextView formatDescription,
      @NonNull TextView formatName, @NonNull TextView oldPrice, @NonNull TextView price,
      @NonNull TextView shippingInfo) {
    this.rootView = rootView;
    this.container = container;
    this.formatCover = formatCover;
    this.formatDescription = formatDescription;
    this.formatName = formatName;
    this.oldPrice = oldPrice;
    this.price = price;
    this.shippingInfo = shippingInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
