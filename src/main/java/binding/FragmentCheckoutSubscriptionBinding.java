/*
 * Keeps the checkout screen's views in public final fields, all filled by one public constructor
 * whose parameters follow the field order. The Stripe CardMultilineWidget takes the card entry.
 * Each of the coupon and refund reduction blocks pairs a LinearLayout with a description text and
 * an amount text.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.stripe.android.view.CardMultilineWidget;

/** View binding of fragment_checkout_subscription; CheckoutSubscriptionFragment looks its views up in layout order (billing amount and description, blob, card, terms, reductions, price, subscribe, plan name, tagline). */
public final class FragmentCheckoutSubscriptionBinding implements ViewBinding {
  /**
   * Public here, so the root ConstraintLayout is reachable both directly and through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView renewalText;

  @NonNull
  public final ImageView blobImage;

  /**
   * Stripe's multi-line card entry widget, holding the card number, expiry and CVC inputs.
   */
  @NonNull
  public final CardMultilineWidget cardWidget;

  @NonNull
  public final TextView cgvText;

  @NonNull
  public final TextView couponReductionDescriptionText;

  /**
   * Container of the coupon reduction block, whose description and amount texts are the fields on
   * either side of it.
   */
  @NonNull
  public final LinearLayout couponReductionLayout;

  @NonNull
  public final TextView couponReductionAmountText;

  /**
   * The original amount is a view separate from planPriceText.
   */
  @NonNull
  public final TextView originalAmountText;

  @NonNull
  public final TextView planPriceText;

  @NonNull
  public final TextView reductionInfoText;

  @NonNull
  public final TextView reductionTitleText;

  @NonNull
  public final TextView refundReductionDescriptionText;

  /**
   * Only the refund block has an info button; the coupon block has none.
   */
  @NonNull
  public final ImageView refundReductionInfoButton;

  /**
   * Container of the refund reduction block.
   */
  @NonNull
  public final LinearLayout refundReductionLayout;

  @NonNull
  public final TextView refundReductionAmountText;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView planNameText;

  @NonNull
  public final TextView planDescriptionText;

  /**
   * Takes nineteen views after the root, in field order. Many of them are TextViews, so swapping
   * two arguments of the same type still compiles but binds the wrong view to a field.
   */
  public FragmentCheckoutSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountText,
      @NonNull TextView renewalText,
      @NonNull ImageView blobImage,
      @NonNull CardMultilineWidget cardWidget,
      @NonNull TextView cgvText,
      @NonNull TextView couponReductionDescriptionText,
      @NonNull LinearLayout couponReductionLayout,
      @NonNull TextView couponReductionAmountText,
      @NonNull TextView originalAmountText,
      @NonNull TextView planPriceText,
      @NonNull TextView reductionInfoText,
      @NonNull TextView reductionTitleText,
      @NonNull TextView refundReductionDescriptionText,
      @NonNull ImageView refundReductionInfoButton,
      @NonNull LinearLayout refundReductionLayout,
      @NonNull TextView refundReductionAmountText,
      @NonNull Button subscribeButton,
      @NonNull TextView planNameText,
      @NonNull TextView planDescriptionText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.renewalText = renewalText;
    this.blobImage = blobImage;
    this.cardWidget = cardWidget;
    this.cgvText = cgvText;
    this.couponReductionDescriptionText = couponReductionDescriptionText;
    this.couponReductionLayout = couponReductionLayout;
    this.couponReductionAmountText = couponReductionAmountText;
    this.originalAmountText = originalAmountText;
    this.planPriceText = planPriceText;
    this.reductionInfoText = reductionInfoText;
    this.reductionTitleText = reductionTitleText;
    this.refundReductionDescriptionText = refundReductionDescriptionText;
    this.refundReductionInfoButton = refundReductionInfoButton;
    this.refundReductionLayout = refundReductionLayout;
    this.refundReductionAmountText = refundReductionAmountText;
    this.subscribeButton = subscribeButton;
    this.planNameText = planNameText;
    this.planDescriptionText = planDescriptionText;
  }

  /**
   * Narrowed to ConstraintLayout, returning the same object as the public rootView field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
