/*
 * Holds a subscription plan card's views, the background image and the texts for months, prices
 * and title, all supplied by the public constructor without lookup. The root is exposed both
 * through getRoot and as the public rootView field.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_subscription_plan, built by SubscriptionPlanAdapter. */
public final class ItemSubscriptionPlanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView months;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView pricePerYear;

  @NonNull
  public final TextView title;

  /**
   * The five TextViews share one type, so their order in the argument list alone decides which
   * view each field refers to.
   */
  public ItemSubscriptionPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage,
      @NonNull TextView months,
      @NonNull TextView originalPrice,
      @NonNull TextView price,
      @NonNull TextView pricePerYear,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.months = months;
    this.originalPrice = originalPrice;
    this.price = price;
    this.pricePerYear = pricePerYear;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
